/*
 * Registers a new user from a car plate split into a header part and a number part, plus brand
 * model, mobile, name and password. The header part is chosen in a dialog built by dialogm, and
 * saving that choice fills ETCarNumberHeader. Requesting a code needs an 11-character mobile and
 * stores the value returned by sendSMSCode in authCode, which isMatchSecurityCode later compares
 * with the typed code. Register checks that no field is blank and then hands the data to
 * RegisterPresenter.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.ARegisterView;
import com.talrazo.atywashcarclient.presenter.home.RegisterPresenter;
import com.talrazo.atywashcarclient.presenter.home.SMSPresenter;
import com.talrazo.common.util.CountDownButton;
import com.talrazo.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zf.iosdialog.widget.MyAlertDialog;

@ContentView(R.layout.activity_user_regist)
@SuppressLint({ "InflateParams", "HandlerLeak"})
public class UserRegistActivity extends ARegisterView{
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	
	@ViewInject(R.id.ETCarNumber)
	private EditText etCarNumber;
	
	@ViewInject(R.id.ETCarNumberHeader)
	private EditText ETCarNumberHeader;
	
	@ViewInject(R.id.BtnTakeAuthCode)
	private CountDownButton BtnTakeAuthCode;
	
	@ViewInject(R.id.ETBrandModel)
	private EditText etBrandModel;
	@ViewInject(R.id.ETMobile)
	private EditText etMobile;
	@ViewInject(R.id.ETName)
	private EditText etName;
	@ViewInject(R.id.ETPassword)
	private EditText etPassword;
	@ViewInject(R.id.ETSecurityCode)
	private EditText ETSecurityCode;
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	
	private String authCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.initHeader();
		
		this.setTitle(tvTitle, "用户注册");
	}	
	
	private void initHeader(){
		IVFunction.setVisibility(View.INVISIBLE);
	}
	
	@OnClick(R.id.IVBack)
	public void back(View view){
		this.finish();
	}
	
	@OnClick(R.id.LLSelectHeader)
	public void selectHeader(View view){		
		View vv=this.dialogm();

		MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("请选择").
				setView(vv)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				dialog.setPositiveButton("保存", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The header is the base-class fields carNumberHeaderChText and
						// carNumberHeaderEnText, joined in that order.
						UserRegistActivity.this.ETCarNumberHeader.setText(carNumberHeaderChText+carNumberHeaderEnText);
					}
				});
				dialog.show();
	}
	
	@OnClick(R.id.BtnRegister)
	public void register(View view){
		if(this.validateRegister()){
			// The full plate is the trimmed header text followed directly by the trimmed number
			// text, with no separator.
			String carNumber = ETCarNumberHeader.getText().toString().trim()+etCarNumber.getText().toString().trim();
			// Mobile and password go to the presenter as typed, without trimming.
			this.register(carNumber, etBrandModel.getText().toString().trim(), 
					etMobile.getText().toString(), etName.getText().toString().trim(),
					etPassword.getText().toString());
		}else{
			SVProgressHUD.showInfoWithStatus(this, "全部内容不能为空！",SVProgressHUD.SVProgressHUDMaskType.None);
		}
	}
	
	@OnClick(R.id.BtnTakeAuthCode)
	public void takeAuthCode(View view){
		String mobileNumber=etMobile.getText().toString().trim();
		// Only the length is checked after trimming. An entry of 10 or 12 characters is rejected,
		// and any 11 characters pass.
		if(mobileNumber.length()!=11){
			SVProgressHUD.showInfoWithStatus(this, "非法的手机号！",SVProgressHUD.SVProgressHUDMaskType.None);
		}else{
			BtnTakeAuthCode.goCountDown(60, "获取验证码");	
			String carNumber = ETCarNumberHeader.getText().toString().trim()+etCarNumber.getText().toString().trim();
			authCode = this.sendSMSCode(mobileNumber, carNumber, etName.getText().toString().trim());
		}
	}
	
	// Returns false if any of the six text fields is blank after trimming. The security code field
	// is not part of this check.
	private boolean validateRegister(){		
		boolean state = true;
		if (ETCarNumberHeader.getText().toString().trim().length() == 0			
				||etCarNumber.getText().toString().trim().length() == 0 
				|| etBrandModel.getText().toString().trim().length() == 0 
				|| etMobile.getText().toString().trim().length() == 0 
				|| etName.getText().toString().trim().length() == 0
				|| etPassword.getText().toString().trim().length() == 0) {
			state = false;
		}
		return state;
	}

	@Override
	public String sendSMSCode(String mobileNumber, String carNumber, String name) {
		SMSPresenter s=new SMSPresenter(this);
		// A new presenter is created per call, and its return value becomes authCode in
		// takeAuthCode.
		return s.sendSMSCode(mobileNumber, carNumber, name);
	}

	@Override
	public void register(String carNumber, String broadModel, String mobileNumber, String carOwner,
			String password) {
		RegisterPresenter r=new RegisterPresenter(this);
		r.register(carNumber, broadModel, mobileNumber, carOwner, password);
	}

	@Override
	public void goBack() {
		this.finish();
	}

	@Override
	public Boolean isMatchSecurityCode() {		
		String secuirtyCode=this.ETSecurityCode.getText().toString().trim();
		// authCode is null before a code is requested, so equals returns false until takeAuthCode
		// has stored a value.
		return secuirtyCode.equals(this.authCode);
	}	
}
