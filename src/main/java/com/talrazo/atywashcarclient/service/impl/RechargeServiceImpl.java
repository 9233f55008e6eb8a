package com.talrazo.atywashcarclient.service.impl;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.service.IRechargeService;

/**
 * Recharge service built on BaseService.post, posting to the balance and card recharge URLs.
 */
public class RechargeServiceImpl extends BaseService implements IRechargeService {
	@Override
	public void getBlance(RequestCallBack<String> callBack, String userId) {
		post(HttpCommon.urlBlance, callBack, "userId", userId);
	}

	@Override
	public void rechargeByCard(RequestCallBack<String> callBack, String cardNum, String cardPwd, String userId, String carNo) {
		// The card number, password, user id and car number are sent as four form fields.
		post(HttpCommon.urlRechargeByCard, callBack, "cardNum", cardNum, "cardPwd", cardPwd, "userId", userId, "carNo", carNo);
	}
}
