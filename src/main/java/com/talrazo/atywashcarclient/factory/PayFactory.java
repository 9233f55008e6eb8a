/*
 * Maps a payment type to an IPay: type 1 gives PayZfb for the activity, and every other type
 * returns null, which callers must check.
 */
package com.talrazo.atywashcarclient.factory;

import android.app.Activity;

import com.talrazo.atywashcarclient.pay.IPay;
import com.talrazo.atywashcarclient.util.pay.zfb.PayZfb;

/**
 * 按类型创建支付平台：1 支付宝
 */
public class PayFactory {
	public IPay createPay(int type, Activity activity) {
		switch (type) {
		case 1:
			return new PayZfb(activity);
		default:
			return null;
		}
	}
}
