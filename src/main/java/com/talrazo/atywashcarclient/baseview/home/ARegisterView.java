/*
 * Registration base with the plate picker: subclasses send an SMS code, check the entered code,
 * register the car and owner, and go back.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HeaderCarNumberProxy;

public abstract class ARegisterView extends HeaderCarNumberProxy {
	public abstract String sendSMSCode(String mobileNumber,String carNumber,String name);
	public abstract void register(String carNumber, String broadModel, String mobileNumber, String carOwner,String password);
	public abstract Boolean isMatchSecurityCode();
	public abstract void goBack();
}
