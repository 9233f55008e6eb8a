/*
 * Balance lookup by user id and recharge by card number, password, user id and car number, with
 * each result in the callback.
 */
package com.talrazo.atywashcarclient.service;

import com.lidroid.xutils.http.callback.RequestCallBack;

public interface IRechargeService {
	void getBlance(RequestCallBack<String> callBack, String userId);

	void rechargeByCard(RequestCallBack<String> callBack, String cardNum, String cardPwd, String userId, String carNo);
}
