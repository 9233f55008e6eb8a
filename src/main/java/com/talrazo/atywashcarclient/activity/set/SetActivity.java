/*
 * Settings screen. On create it hides the header's function icon and sets the title. Back finishes
 * the activity, and the clear button writes false under "IsRemenber" in the private "TyWashCar"
 * preferences. The check-version button and getAppVersion both call
 * APPVersionPresenter.getAppVersion(1) with this screen as its view.
 */
package com.talrazo.atywashcarclient.activity.set;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.ASetView;
import com.talrazo.atywashcarclient.presenter.home.APPVersionPresenter;
import com.talrazo.common.util.Reminder;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_set)
public class SetActivity extends ASetView {
	@ViewInject(R.id.IVFunction)private ImageView IVFunction;

	@ViewInject(R.id.tvTitle)TextView tvTitle;
	
	private SharedPreferences sp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHeader();
		setTitle(tvTitle, "设置");
	}

	private void initHeader(){
		IVFunction.setVisibility(View.INVISIBLE);
	}

	@OnClick(R.id.IVBack)
	public void back(View v){
		finish();
	}
	
	@OnClick(R.id.clearUserBtn)
	public void clearUserInfor(View v){
		// The preferences are loaded on the first click and then cached in sp for later clicks.
		if(sp == null)
			sp = getSharedPreferences("TyWashCar", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putBoolean("IsRemenber", false);
		// commit writes synchronously, so the flag is on disk before the message shows.
		editor.commit();
		Reminder.showMessage(this, "用户清除成功");
	}
	
	@OnClick(R.id.checkVersionBtn)
	public void checkVersion(View v){
		new APPVersionPresenter(this).getAppVersion(1);
	}
	
	@Override
	public void getAppVersion() {
		new APPVersionPresenter(this).getAppVersion(1);
	}

	/**
	 * The "later" button of the update prompt in AAppVersionView calls this; it is empty, so
	 * declining keeps the user on this screen.
	 */
	@Override
	public void success() {
		
	}
	
}
