/*
 * Login base with the plate picker; subclasses log in, open the main screen and remember the user.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HeaderCarNumberProxy;

public abstract class ALoginView extends HeaderCarNumberProxy{
	public abstract void login(String carNumber,String mobileNumber,String password);
	
	public abstract void goMainUi();
	
	public abstract void remenberUser();
}
