package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HeaderCarNumberProxy;

/**
 * Registration screen with SMS code sending and plate prefix picker.
 */
public abstract class ARegisterView extends HeaderCarNumberProxy {
	public abstract String sendSMSCode(String phone,String codeType,String caseCode);
	public abstract void register(String phone, String msgCode, String password, String repasswrod,String type);
	/**
	 * Tells whether the entered SMS code matches the sent one.
	 */
	public abstract Boolean isMatchSecurityCode();
	public abstract void goBack();
}
