/*
 * Recharge screen base; subclasses move to payment with the chosen price as text.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HttpBaseView;

public abstract class ARechargeView extends HttpBaseView{
	public abstract void goToPay(String chargePrice);
}
