/*
 * Forgot-password base with the plate picker: subclasses request a password, report success and go
 * back.
 */
package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HeaderCarNumberProxy;

public abstract class AForgotPasswordView extends HeaderCarNumberProxy{
	public abstract void getPassword(String mobile,String carNumber);
	public abstract void showSuccessWithStatus(String msg);
	public abstract void goBack();
}
