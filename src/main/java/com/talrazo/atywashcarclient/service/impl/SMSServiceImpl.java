package com.talrazo.atywashcarclient.service.impl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.service.ISMSService;

public class SMSServiceImpl implements ISMSService {
	@Override
	public void sendSMS(RequestCallBack<String> callBack, String mobile, String content) {
		post(HttpCommon.urlSendSMS, callBack, "mobile", mobile, "content", content);
	}

	private void post(String url, RequestCallBack<String> callBack, String... nameValues) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < nameValues.length; i += 2) {
			params.addBodyParameter(nameValues[i], nameValues[i + 1]);
		}
		new HttpUtils().send(HttpMethod.POST, url, params, callBack);
	}
}
