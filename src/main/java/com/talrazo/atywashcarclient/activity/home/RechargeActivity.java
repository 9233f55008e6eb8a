/*
 * Recharge amount screen. It lists four fixed amounts, and a tap asks RechargePresenter to create
 * a bill for the logged-in car. When the presenter calls goToPay, it opens RechargePayActivity
 * with the bill and the amount. When that screen returns result code 101, it passes 101 back to
 * its own caller and closes.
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
import com.talrazo.atywashcarclient.baseview.home.ARechargeView;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.atywashcarclient.presenter.home.RechargePresenter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择充值金额
 */
@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends ARechargeView {
	/**
	 * Row order equals array order, so a tapped row's position indexes this array directly: row 2
	 * is "200".
	 */
	private static final String[] FEES = { "50", "100", "200", "500" };
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	@ViewInject(R.id.LVRecharge)
	private ListView LVRecharge;
	/**
	 * Kept from the tap so goToPay, which the presenter calls later, sends the same amount that
	 * the bill was made for.
	 */
	private String fee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IVFunction.setVisibility(View.INVISIBLE);
		setTitle(tvTitle, "我要充值");
		// Each row is a map whose "menu" key SimpleAdapter copies into TVEvaluation, for example
		// "50元".
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (String f : FEES) {
			HashMap<String, Object> hm = new HashMap<String, Object>();
			hm.put("menu", f + "元");
			list.add(hm);
		}
		LVRecharge.setAdapter(new SimpleAdapter(this, list, R.layout.list_evaluation,
				new String[] { "menu" }, new int[] { R.id.TVEvaluation }));
	}

	@OnClick(R.id.IVBack)
	public void back(View v) {
		finish();
	}

	@OnItemClick(R.id.LVRecharge)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fee = FEES[position];
		// Needs a logged-in user: UserCommon.USER must be non-null and hold "carNo", or this line
		// throws.
		new RechargePresenter(this).createRechargeBill(UserCommon.USER.get("carNo").toString(), fee);
	}

	@Override
	public void goToPay(String bill) {
		Intent intent = new Intent(this, RechargePayActivity.class);
		intent.putExtra("bill", bill);
		intent.putExtra("fee", fee);
		// 101 is the request code; the amount travels as the same string posted for the bill.
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 101 from the pay screen goes on up. Any other result, cancel included,
		// leaves this screen open for another choice.
		if (resultCode == 101) {
			setResult(101);
			finish();
		}
	}
}
