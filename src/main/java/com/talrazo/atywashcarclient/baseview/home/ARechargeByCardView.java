/*
 * Card recharge screen base; subclasses receive the result status as a string.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HttpBaseView;

public abstract class ARechargeByCardView extends HttpBaseView{
	public abstract void sucess(String status);
}
