/*
 * Password recovery screen. The user enters a mobile number, a plate prefix and the rest of the
 * plate number. The prefix is chosen in a dialog whose view and selected parts come from the
 * inherited AForgotPasswordView. sendValidateCode checks the input. It then passes the mobile
 * number and the joined plate to getPassword, which hands them to a new PasswordPresenter. The
 * presenter reports back through the overridden callbacks: showSuccessWithStatus shows a HUD
 * message, goBack closes the screen and reportError forwards to Umeng.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.AForgotPasswordView;
import com.talrazo.atywashcarclient.presenter.home.PasswordPresenter;
import com.talrazo.common.util.Reminder;
import com.talrazo.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.zf.iosdialog.widget.MyAlertDialog;

/**
 * 忘记密码
 *
 */
@ContentView(R.layout.activity_forgot_password)
@SuppressLint("HandlerLeak")
public class ForgotPasswordActivity extends AForgotPasswordView {
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	@ViewInject(R.id.ETMobile)
	private EditText ETMobile;
	@ViewInject(R.id.ETCarNumber)
	private EditText ETCarNumber;
	@ViewInject(R.id.ETCarNumberHeader)
	private EditText ETCarNumberHeader;
	
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHeader();
		setTitle(tvTitle, "找回密码");
	}
	
	private void initHeader(){
		IVFunction.setVisibility(View.INVISIBLE);
	}
	
	@OnClick(R.id.BTNBack)
	public void back(View v){
		finish();
	}
	
	/**
	 * The prefix field works as a button. Tapping it opens a dialog that wraps the inherited
	 * picker view from dialogm().
	 */
	@OnClick(R.id.ETCarNumberHeader)
	public void selectHeader(View v){
		View view = dialogm();
		 MyAlertDialog dialog1 = new MyAlertDialog(this)
		 			.builder()
		 			.setTitle("请选择")
		 			.setView(view)
					.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
		 dialog1.setPositiveButton("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving writes the inherited carNumberHeaderChText followed by
				// carNumberHeaderEnText into the prefix field. The cancel button has an empty
				// handler, so it leaves the field unchanged.
				ETCarNumberHeader.setText(carNumberHeaderChText + carNumberHeaderEnText);
			}
		});
		dialog1.show();
	}
	
	@OnClick(R.id.BTNSendCode)
	public void sendValidateCode(View v){
		String mobile = ETMobile.getText().toString().trim();
		// Only a trimmed length of exactly 11 characters passes. The content is not checked for
		// digits.
		if(mobile == null || mobile.length() != 11){
			Reminder.showMessage(this, "请填写正确的手机号");
			return;
		}
		String carNumber = ETCarNumber.getText().toString().trim();
		String carNumberHeader = ETCarNumberHeader.getText().toString().trim();
		// Both plate parts must be non-empty, because the request sends them joined as one string.
		if (carNumber == null || carNumber.length() == 0
				|| carNumberHeader == null || carNumberHeader.length() == 0) {
			Reminder.showMessage(this, "请填写车牌号");
			return;
		}
		
		// The prefix comes first. For example, a prefix of "AB" and a number of "12345" are sent
		// as "AB12345".
		getPassword(mobile, carNumberHeader + carNumber);
	}
	@Override
	public void reportError(Throwable arg0) {
		MobclickAgent.reportError(this, arg0);
	}

	@Override
	public void getPassword(String mobile, String carNumber) {
		// A new presenter is made on each request and given this activity as its view, so it calls
		// back into the overrides below.
		PasswordPresenter passwordPre = new PasswordPresenter(this);
		passwordPre.getPassword(mobile, carNumber);
	}

	@Override
	public void showSuccessWithStatus(String message) {
		SVProgressHUD.showSuccessWithStatus(this,message);
	}

	@Override
	public void goBack() {
		finish();
	}
}
