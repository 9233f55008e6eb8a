/*
 * Changes the password. takeAuthCode starts the button countdown and keeps the value returned by
 * SMSPresenter.sendSMSCode, which is built from the mobile, car number and owner stored in
 * UserCommon.USER. Complete hands the old password, the new password twice, that stored value and
 * the typed code to UpdatePasswordPresent.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.AUpdatePasswordView;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.atywashcarclient.presenter.home.SMSPresenter;
import com.talrazo.atywashcarclient.presenter.home.UpdatePasswordPresent;
import com.talrazo.common.util.CountDownButton;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_update_password)
public class UpdatePasswordActivity extends AUpdatePasswordView{
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	
	@ViewInject(R.id.ETSectoryCode)
	private EditText ETSecurityCode; 
	
	@ViewInject(R.id.BtnTakeAuthCode)
	private CountDownButton BtnTakeAuthCode;
	
	@ViewInject(R.id.ETOldPwd)
	private EditText ETOldPwd;
	
	@ViewInject(R.id.ETNewPwd)
	private EditText ETNewPwd;
	
	@ViewInject(R.id.ETNewPwdConfirm)
	private EditText ETNewPwdConfirm;
	
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	
	/**
	 * Set only by takeAuthCode, and null until a code has been requested.
	 */
	private String authCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.initHeader();
		
		this.setTitle(this.tvTitle, "修改密码");
	}
	
	private void initHeader(){
		this.IVFunction.setVisibility(View.INVISIBLE);//隐藏功能按钮,留着空间
	}
	
	@OnClick(R.id.BtnTakeAuthCode)
	public void takeAuthCode(View view){
			
		BtnTakeAuthCode.goCountDown(60, "获取验证码");	
        SMSPresenter sms=new SMSPresenter(this);
        // Each profile key used here must exist, since toString is called on its value.
        authCode = sms.sendSMSCode(UserCommon.USER.get("firstMobile").toString(), UserCommon.USER.get("carNo").toString(), UserCommon.USER.get("carOwner").toString());
	}
	@OnClick(R.id.BtnComplete)
	public void updatePassword(View view){
		// All three password fields are trimmed, so leading and trailing spaces do not reach the
		// presenter.
		String password=this.ETOldPwd.getText().toString().trim();
		String newPassword=this.ETNewPwd.getText().toString().trim();
		String confirmPassword=this.ETNewPwdConfirm.getText().toString().trim();
		
		UpdatePasswordPresent updatePasswordPresent=new UpdatePasswordPresent(this);
		// String.valueOf turns a null authCode into the text "null", so the presenter always
		// receives a non-null string for it.
		updatePasswordPresent.updatePassword(password, newPassword, confirmPassword, String.valueOf(this.authCode), this.ETSecurityCode.getText().toString().trim());
	}
	
	@OnClick(R.id.IVBack)
	public void back(View view){
		this.finish();
	}
}
