package com.talrazo.atywashcarclient.pay;

/**
 * 支付结果回调
 */
public interface IPayCallBack {
	<T> void sucess(T value);

	<T> void error(T value);
}
