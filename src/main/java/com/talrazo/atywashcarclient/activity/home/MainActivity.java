/*
 * Home screen: a grid of features above a web view showing the URL HttpCommon.urlLunBo. A grid tap
 * maps the position to a target activity and opens it for result. Recharge and both record screens
 * need a logged-in user, so with no UserCommon.USER the login screen opens instead, carrying the
 * position in "p". When login returns result 102, onActivityResult replays switchActivity with
 * that position. Back must be pressed twice within 4 seconds to leave.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrazo.atywashcarclient.MyView.MyGridView;
import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.adapter.MyGridAdapter;
import com.talrazo.atywashcarclient.baseview.home.AWebView;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.common.util.Reminder;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

/**
 * 首页(功能界面)
 *
 */

@ContentView(R.layout.activity_main)
public class MainActivity extends AWebView {
	@ViewInject(R.id.gridview)
	private MyGridView GVFunction;
	@ViewInject(R.id.IVBack)
	private ImageView IVBack;
	
	@ViewInject(R.id.WBNew)
	private WebView WBNew;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	
	/**
	 * This starts at 0, so the first back press is always more than 4000 ms after it and only
	 * shows the hint.
	 */
	private long mExitTime;//第一次按下back键时间
	
	//实现点击两次退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturn = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second press within 4000 ms of the hint finishes the activity. A later press shows
			// the hint again and restarts the window. In both cases the event is consumed.
			if (System.currentTimeMillis() - mExitTime > 4000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
				
			} else {
				finish();
				
			}
			isReturn = true;
		} else {
			isReturn = super.onKeyDown(keyCode, event);
		}
		return isReturn;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHeader();
		
		GVFunction.setAdapter(new MyGridAdapter(this));
		
		WBNew.loadUrl(HttpCommon.urlLunBo);
		setWebView(WBNew);
	}
	
	private void initHeader(){
		setTitle(tvTitle, "泰宇洗车");
		IVBack.setVisibility(View.INVISIBLE);
	}
	
	@OnClick(R.id.ivPerCenter)
	public void toPersonalCenter(View v){
		if (UserCommon.USER == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			startActivity(new Intent(this, PersonalCenterActivity.class));
		}
	}
	
	@OnItemClick(R.id.gridview)
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		switchActivity(position);
	}
	
	/**
	 * The first switch picks the target screen. The second switch may replace it with the login
	 * screen. Positions 5 and 7 both open InsuranceActivity and differ only in the "url" extra.
	 */
	private void switchActivity(int position) {
		Intent intent = new Intent();
		switch (position) {
		case 0: // 洗车网点
			intent.setClass(this, WashCarCompanyActivity.class);
			break;
		case 1: // 我要充值
			intent.setClass(this, RechargeModelActivity.class);
			break;
		case 2: // 洗车记录
			intent.setClass(this, WashCRActivity.class);
			break;
		case 3: // 费用记录
			intent.setClass(this, RechargeRecordActivity.class);
			break;
		case 5:
			intent.setClass(this, InsuranceActivity.class);
			intent.putExtra("url", HttpCommon.urlInsurance);
			break;
		case 7:
			intent.putExtra("url", HttpCommon.urlLife);
			intent.setClass(this, InsuranceActivity.class);
			break;
		case 8: // 关于泰宇
			intent.setClass(this, AbountActivity.class);
			break;
		// Positions 4, 6 and any above 8 only show a "not yet available" message and open nothing.
		default:
			Reminder.showMessage(this, "此功能暂未开放");
			return;
		}
		// 需要登录的功能先跳转登录，登录后再回到原功能
		switch (position) {
		case 1:
		case 2:
		case 3:
			if(UserCommon.USER == null ){
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("p", position);
			}
			break;
		default:
			break;
		}
		
		// Every launch uses request code 101. The reply is told apart only by its result code.
		startActivityForResult(intent, 101);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only 102, sent by LoginActivity after a successful login, is handled. Then the stored
		// position is replayed, and since USER is now set, the real feature opens. A null data
		// intent with code 102 would throw here.
		switch (resultCode) {
		case 102:
			int position = data.getIntExtra("p",0);
			switchActivity(position);
			break;
		}
	}
}
