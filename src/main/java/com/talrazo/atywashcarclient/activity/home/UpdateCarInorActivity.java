/*
 * Edits the user's car number, brand model and mobile, starting from the values held in
 * UserCommon.USER. Requesting a code starts the button countdown and stores whatever
 * SMSPresenter.sendSMSCode returns in authCode. Complete passes the trimmed fields, that stored
 * code and the typed code to UpdateCarPresenter.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.AUpdateCarView;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.atywashcarclient.presenter.home.SMSPresenter;
import com.talrazo.atywashcarclient.presenter.home.UpdateCarPresenter;
import com.talrazo.common.util.CountDownButton;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_update_car_inor)
public class UpdateCarInorActivity extends AUpdateCarView{	
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	
	@ViewInject(R.id.ETBrandModel)
	private EditText ETBrandModel;
	
	@ViewInject(R.id.ETCarNo)
	private EditText ETCarNo;
	
	@ViewInject(R.id.BtnTakeAuthCode)
	private CountDownButton BtnTakeAuthCode;
	
	@ViewInject(R.id.ETMobile)
	private EditText ETMobile;
	
	@ViewInject(R.id.ETSecurityCode)
	private EditText ETSecurityCode;

	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	
	/**
	 * Stays null until takeAuthCode runs, so pressing Complete before any request passes null.
	 */
	private String authCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		this.initHeader();
		
		this.setTitle(this.tvTitle, "修改资料");
		
		this.initET();
	}
	
	private void initET(){
		// Each of these keys must be present in UserCommon.USER, since toString is called on its
		// value.
		this.ETCarNo.setText(UserCommon.USER.get("carNo").toString());
		this.ETBrandModel.setText(UserCommon.USER.get("broadModel").toString());
		this.ETMobile.setText(UserCommon.USER.get("firstMobile").toString());
	}	
	
	private void initHeader(){
		IVFunction.setVisibility(View.INVISIBLE);
	}
	
	@OnClick(R.id.BtnComplete)
	public void updateCarInfor(View view) {
		UpdateCarPresenter ucarPresenter = new UpdateCarPresenter(this);		
		ucarPresenter.updateCar(ETCarNo.getText().toString().trim(), ETBrandModel.getText().toString().trim(),
			ETMobile.getText().toString().trim(), authCode, ETSecurityCode.getText().toString().trim());
	}	
	
	@OnClick(R.id.IVBack)
	public void back(View view) {
		this.finish();
	}
	
	@OnClick(R.id.BtnTakeAuthCode)
	public void takeAuthCode(View view){
		
		// The countdown starts before the request is made, on each press this handler receives.
		BtnTakeAuthCode.goCountDown(60, "获取验证码");	
        SMSPresenter sms=new SMSPresenter(this);
        // The request uses the mobile stored in the profile, not the number currently typed in
        // ETMobile.
        authCode = sms.sendSMSCode(UserCommon.USER.get("firstMobile").toString(), UserCommon.USER.get("carNo").toString(), UserCommon.USER.get("carOwner").toString());
	}
}
