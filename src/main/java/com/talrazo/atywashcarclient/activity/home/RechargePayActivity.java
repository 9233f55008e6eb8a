/*
 * Shows a recharge bill and amount received as the intent extras "bill" and "fee", then starts
 * payment through PayPresenter with a type taken from a radio button. The rechargePaySucess and
 * goBack overrides come from ARechargePayView. The first hands bill, user id and fee to
 * RechargePayPresenter, and the second closes the screen with result 101. The extras are read from
 * the intent again at each step rather than kept in fields.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.ARechargePayView;
import com.talrazo.atywashcarclient.commons.UserCommon;
import com.talrazo.atywashcarclient.presenter.home.PayPresenter;
import com.talrazo.atywashcarclient.presenter.home.RechargePayPresenter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_recharge_pay)
@SuppressLint("HandlerLeak")
public class RechargePayActivity extends ARechargePayView{		
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	
	@ViewInject(R.id.RBPayZfb)
	RadioButton rbPayZfb;

	@ViewInject(R.id.TVBill)
	TextView tvBill;
	
	@ViewInject(R.id.TVFee)
	TextView tvFee;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		initHeader();
		
		this.setTitle(tvTitle, "充值支付");
		
		initData();
	}
	
	private void initHeader(){
		IVFunction.setVisibility(View.INVISIBLE);
	}

	@OnClick(R.id.IVBack)
	public void back(View view){
		this.finish();
	}
	
	/**
	 * Only the displayed fee gets the label prefix. If "fee" is absent, the concatenation shows
	 * the text "null" after the label.
	 */
	private void initData(){
		Intent intent=this.getIntent();
		
		String bill=intent.getStringExtra("bill");
		
		String fee=intent.getStringExtra("fee");
		fee="充值金额:"+fee;
		
		this.tvBill.setText(bill);
		this.tvFee.setText(fee);
	}
	
	@OnClick(R.id.BtnConfirmPay)
	public void confirmPay(View view){
		// type stays 0 unless rbPayZfb is checked, which makes it 1. The raw extras, not the
		// labelled text, go to the presenter.
		int type=0;
		if(this.rbPayZfb.isChecked()){
			type=1;
		}
		PayPresenter payPresenter=new PayPresenter(this);
		payPresenter.pay(type,this.getIntent().getStringExtra("bill"),this.getIntent().getStringExtra("fee"));
	}

	@Override
	public void rechargePaySucess() {
		// The "id" entry must be present in UserCommon.USER, since toString is called on its
		// value.
		String userId = UserCommon.USER.get("id").toString();
		RechargePayPresenter rechargePayPresenter=new RechargePayPresenter(this);
		rechargePayPresenter.rechargePaySucess(this.getIntent().getStringExtra("bill"),userId,this.getIntent().getStringExtra("fee"));
	}

	@Override
	public void goBack() {				
		// A caller that started this screen with startActivityForResult receives 101 as the result
		// code.
		this.setResult(101);
		this.finish();
	}
}
