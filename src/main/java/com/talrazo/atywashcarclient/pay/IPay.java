/*
 * A payment platform that pays an order id and sum and reports back through IPayCallBack.
 */
package com.talrazo.atywashcarclient.pay;

/**
 * 支付平台
 */
public interface IPay {
	void pay(IPayCallBack callBack, String orderId, String sum);
}
