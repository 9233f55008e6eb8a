/*
 * Top-up screen. It lists two top-up methods and shows the account balance in the title. The title
 * starts at a placeholder, and BlancePresenter fills it through the IBlanceView callback
 * setBlance. Picking a method opens it with request code 101. When that screen returns,
 * onActivityResult asks for the balance again, so the title reflects any new top-up.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.HttpBaseView;
import com.talrazo.atywashcarclient.inter.IBlanceView;
import com.talrazo.atywashcarclient.presenter.home.BlancePresenter;
import com.talrazo.common.util.Reminder;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值Activity
 *
 */
@ContentView(R.layout.activity_recharge_model)
public class RechargeModelActivity extends HttpBaseView implements IBlanceView {
	@ViewInject(R.id.LVRechargeModel)
	private ListView LVModel;
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	private List<HashMap<String, Object>> listMenu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHeader();
		// The placeholder stays visible until the balance request answers, and stays if it fails.
		setTitle(tvTitle, "帐户余额为:--");
		initListMenu();
		displayListMenu();
		
		getBlance();
	}

	/**
	 * The presenter's string replaces the whole title, not just the "--" part. Failures go to the
	 * inherited reportError.
	 */
	@Override
	public void setBlance(String blance) {
		try {
			setTitle(tvTitle, blance);
		} catch (Exception e) {
			reportError(e);
		}
	}
	
	/**
	 * The switch is on requestCode, not resultCode, so the balance refreshes after every return,
	 * even a cancelled one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101: // 充值返回
			getBlance();
			break;
		}
	}
	
	@OnClick(R.id.BTNBack)
	public void back(View v){
		finish();
	}
	
	private void initHeader(){
		IVFunction.setVisibility(View.INVISIBLE);
	}
	
	private void initListMenu(){
		listMenu = new ArrayList<HashMap<String,Object>>();
		HashMap<String, Object> hashMapCard = new HashMap<String, Object>();
		hashMapCard.put("menu", "充值卡");
		// "value" is the tag switchActivity branches on, and "menu" is the label shown. Only row
		// one carries "0".
		hashMapCard.put("value", "0");
		listMenu.add(hashMapCard);
		
		HashMap<String, Object> hashMapOther = new HashMap<String, Object>();
		hashMapOther.put("menu", "其它充值方式");
		hashMapOther.put("value", "1");
		listMenu.add(hashMapOther);
	}
	
	public void getBlance(){
		new BlancePresenter(this, this).getBlance();
	}
	
	/**
	 * The null check lets this run on its own. In onCreate, initListMenu has already filled the
	 * list.
	 */
	private void displayListMenu() {
		if (listMenu == null) {
			initListMenu();
		}
		try {
			String[] from = { "menu" };
			int[] to = { R.id.TVEvaluation };

			SimpleAdapter listItemAdapter = new SimpleAdapter(this, listMenu,
					R.layout.list_evaluation, from, to);
			LVModel.setAdapter(listItemAdapter);
		} catch (Exception ex) {
			MobclickAgent.reportError(this, ex);
			Reminder.showMessage(this, ex.getMessage());
		}
	}
	
	@OnItemClick(R.id.LVRechargeModel)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getAdapter().getItem(position);
		try {
			// The value comes straight from the row map built in initListMenu, so it is either "0"
			// or "1".
			String v = ((HashMap<String, Object>) obj).get("value").toString();
			switchActivity(v);
		} catch (Exception e) {
			MobclickAgent.reportError(this, e);
			Reminder.showMessage(this, e.getMessage());
		}
	}
	
	/**
	 * "0" opens the recharge-card screen. Any other tag falls through to RechargeActivity.
	 */
	private void switchActivity(String tag){
		Intent intent = new Intent();
		switch (tag) {
		case "0":
			intent.setClass(this, RechargeByCardActivity.class);
			break;
		default:
			intent.setClass(this, RechargeActivity.class);
			break;
		}
		startActivityForResult(intent, 101);
	}
}
