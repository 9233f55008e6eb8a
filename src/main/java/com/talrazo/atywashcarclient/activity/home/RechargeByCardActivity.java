/*
 * Card recharge screen. A button press sends the trimmed card number and password to
 * RechargeByCardPresenter, and the screen closes when the presenter reports success through
 * sucess.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.home.ARechargeByCardView;
import com.talrazo.atywashcarclient.presenter.home.RechargeByCardPresenter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 充值卡充值
 */
@ContentView(R.layout.activity_recharge_by_card)
public class RechargeByCardActivity extends ARechargeByCardView {
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	@ViewInject(R.id.ETCardNum)
	private EditText ETCardNum;
	@ViewInject(R.id.ETCardPwd)
	private EditText ETCardPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IVFunction.setVisibility(View.INVISIBLE);
		setTitle(tvTitle, "充值卡充值");
	}

	@OnClick(R.id.IVBack)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.BtnRecharge)
	public void recharge(View v) {
		// There is no check here, so empty fields are passed on as empty strings.
		new RechargeByCardPresenter(this).recharge(ETCardNum.getText().toString().trim(),
				ETCardPwd.getText().toString().trim());
	}

	@Override
	public void sucess(String status) {
		finish();
	}
}
