package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HttpBaseView;

/**
 * Login screen contract, including keeping the user remembered.
 */
public abstract class ALoginView extends HttpBaseView{
	public abstract void login(String loginUser,String loginPassword,String IMEI);
	
	public abstract void goMainUi();
	
	public abstract void remenberUser();
}
