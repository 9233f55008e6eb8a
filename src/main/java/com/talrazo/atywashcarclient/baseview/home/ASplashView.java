/*
 * Splash base with the version check flow; subclasses add the move to login.
 */
package com.talrazo.atywashcarclient.baseview.home;

public abstract class ASplashView extends AAppVersionView{
	public abstract void goToLogin();
}
