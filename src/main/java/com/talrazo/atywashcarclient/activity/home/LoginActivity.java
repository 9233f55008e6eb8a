/*
 * Login screen. It logs in with the plate prefix and number joined together, plus the mobile
 * number and password. When "remember" was set earlier, onCreate pre-fills these fields from the
 * "TyWashCar" preferences. login hands the values to a new LoginPresenter, and the presenter calls
 * back into remenberUser and goMainUi. goMainUi passes the caller's "p" extra back with result
 * code 102, which MainActivity uses to reopen the feature that was waiting on login. The plate
 * prefix is picked through HeaderCarNumberPresenter, which writes its choice through an
 * IHeaderCarNumber callback.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.ALoginView;
import com.talrazo.atywashcarclient.inter.IHeaderCarNumber;
import com.talrazo.atywashcarclient.presenter.home.HeaderCarNumberPresenter;
import com.talrazo.atywashcarclient.presenter.home.LoginPresenter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_login)
public class LoginActivity extends ALoginView {
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	@ViewInject(R.id.IVBack)
	private ImageView IVBack;
	@ViewInject(R.id.ETCarNumberHeader)
	private EditText ETCarNumberHeader;
	@ViewInject(R.id.ETCarNumber)
	private EditText carNumberET;
	@ViewInject(R.id.ETMobileNo)
	private EditText mobileET;
	@ViewInject(R.id.ETPassword)
	private EditText passwordET;
	@ViewInject(R.id.cbRember)
	private CheckBox CBRemenber;
	
	/**
	 * The preferences handle is created lazily and shared by initET and remenberUser. Both check
	 * it for null, because either may run first.
	 */
	private SharedPreferences sp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHeader();
		initET();
	}
	
	private void initHeader(){
		IVFunction.setVisibility(View.INVISIBLE);
		IVBack.setVisibility(View.INVISIBLE);
	}
	
	private void initET(){
		if (sp == null) {
			sp = getSharedPreferences("TyWashCar", MODE_PRIVATE);
		}
		boolean isRemonber = sp.getBoolean("IsRemenber", false);
		if (isRemonber) {
			String carNumber = sp.getString("CarNumber", "");
			// The stored plate is split only when it has exactly 7 characters: the first 2 go to
			// the prefix field and the rest to the number field. For example, "AB12345" becomes
			// "AB" and "12345". Any other length leaves both fields empty.
			if (carNumber.length() == 7) {
				ETCarNumberHeader.setText(carNumber.substring(0, 2));
				carNumberET.setText(carNumber.substring(2));
			}
			mobileET.setText(sp.getString("Mobile", ""));
			passwordET.setText(sp.getString("LoginPassword", ""));
		}
	}
	
	@OnClick(R.id.BTNToRegist)
	public void toRegist(View v){
		Intent intent = new Intent(this,UserRegistActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.BTNLogin)
	public void login(View v){
		login(ETCarNumberHeader.getText().toString().trim() 
				+ carNumberET.getText().toString().trim(), mobileET
				.getText().toString().trim(), passwordET.getText()
				.toString());
	}
	
	@OnClick(R.id.BTNForgotPassword)
	public void forgotPassword(View v) {
		Intent intent = new Intent (this,ForgotPasswordActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.ETCarNumberHeader)
	public void selectHeader(View v) {
		new HeaderCarNumberPresenter(getHeardCarNumber(), this).showDialogm();
	}
	
	private IHeaderCarNumber getHeardCarNumber(){
		return new IHeaderCarNumber() {
			
			@Override
			public void setHeader(String header) {
				ETCarNumberHeader.setText(header);
			}
		};
	}
	
	/**
	 * Every result delivered to this screen closes it, whatever the request or result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.finish();
	}

	@Override
	public void login(String carNumber, String mobileNumber, String password) {
		LoginPresenter login = new LoginPresenter(this);
		login.login(carNumber, mobileNumber, password);
	}

	/**
	 * When the box is checked, the flag, the joined plate and the mobile number are saved, and any
	 * stored "LoginPassword" is removed. When unchecked, only the flag is cleared and the other
	 * keys stay. commit writes synchronously.
	 */
	@Override
	public void remenberUser() {
		if (sp == null) {
			sp = getSharedPreferences("TyWashCar", MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = sp.edit();
		if (CBRemenber.isChecked()) {
			edit.putBoolean("IsRemenber", true);
			edit.putString("CarNumber", ETCarNumberHeader.getText().toString().trim() 
					+ carNumberET.getText().toString().trim());
			edit.putString("Mobile", mobileET.getText().toString().trim());
			edit.remove("LoginPassword");
			edit.commit();
		} else {
			edit.putBoolean("IsRemenber", false);
			edit.commit();
		}
	}

	/**
	 * The "p" extra defaults to 0 when the screen was opened without one. Result code 102 is the
	 * value MainActivity checks to resume the feature.
	 */
	@Override
	public void goMainUi() {
		Intent intent = new Intent();
		int p = getIntent().getIntExtra("p", 0);
		intent.putExtra("p", p);
		setResult(102, intent);
		finish();
	}
}
