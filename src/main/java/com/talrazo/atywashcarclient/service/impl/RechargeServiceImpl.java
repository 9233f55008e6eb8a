package com.talrazo.atywashcarclient.service.impl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.service.IRechargeService;

public class RechargeServiceImpl implements IRechargeService {
	@Override
	public void getBlance(RequestCallBack<String> callBack, String userId) {
		post(HttpCommon.urlBlance, callBack, "userId", userId);
	}

	@Override
	public void rechargeByCard(RequestCallBack<String> callBack, String cardNum, String cardPwd, String userId, String carNo) {
		post(HttpCommon.urlRechargeByCard, callBack, "cardNum", cardNum, "cardPwd", cardPwd, "userId", userId, "carNo", carNo);
	}

	private void post(String url, RequestCallBack<String> callBack, String... nameValues) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < nameValues.length; i += 2) {
			params.addBodyParameter(nameValues[i], nameValues[i + 1]);
		}
		new HttpUtils().send(HttpMethod.POST, url, params, callBack);
	}
}
