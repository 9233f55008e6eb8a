/*
 * Payment screen base; subclasses go back and handle a successful recharge payment.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HttpBaseView;

public abstract class ARechargePayView extends HttpBaseView{
	public abstract void goBack();
	public abstract void rechargePaySucess();
}
