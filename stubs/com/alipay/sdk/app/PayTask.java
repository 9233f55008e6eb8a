// Stand-in for Alipay's PayTask (a billing service): answers in Alipay's result format, unpaid
// unless a test has called setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	/**
	 * The activity is unused here, while the real PayTask opens Alipay's payment from it.
	 */
	public PayTask(Activity activity) {
	}

	public static void setPaid(boolean value) {
		paid = value;
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消支付};result={}";
	}
}
