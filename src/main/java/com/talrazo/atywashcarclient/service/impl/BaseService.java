/*
 * Shared helper for the service classes. It turns alternating name and value strings into form
 * body parameters and sends them asynchronously with a new HttpUtils.
 */
package com.talrazo.atywashcarclient.service.impl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 以表单方式 POST 到服务器，参数为名、值交替
 */
public class BaseService {
	protected void post(String url, RequestCallBack<String> callBack, String... nameValues) {
		RequestParams params = new RequestParams();
		// Pairs are read two at a time: "carNo","A1","page","2" gives carNo=A1 and page=2. An odd
		// count throws on the last name.
		for (int i = 0; i < nameValues.length; i += 2) {
			params.addBodyParameter(nameValues[i], nameValues[i + 1]);
		}
		new HttpUtils().send(HttpMethod.POST, url, params, callBack);
	}
}
