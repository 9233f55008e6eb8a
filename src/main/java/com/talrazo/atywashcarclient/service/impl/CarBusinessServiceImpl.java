package com.talrazo.atywashcarclient.service.impl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.service.ICarBussinessService;

public class CarBusinessServiceImpl implements ICarBussinessService {
	@Override
	public void getWashCarRecord(RequestCallBack<String> callBack, String carNo, String page) {
		post(HttpCommon.urlWashCarRecord, callBack, "carNo", carNo, "page", page);
	}

	@Override
	public void evaluation(RequestCallBack<String> callBack, String evaluate, String id) {
		post(HttpCommon.urlEvaluation, callBack, "evaluate", evaluate, "id", id);
	}

	@Override
	public void createRechargeBill(RequestCallBack<String> callBack, String carNo, String createFee) {
		post(HttpCommon.urlCreateRechargeBill, callBack, "carNo", carNo, "createFee", createFee);
	}

	@Override
	public void setRechargeBillSucess(RequestCallBack<String> callBack, String bill, String userId, String createFee) {
		post(HttpCommon.urlRechargeBillSucess, callBack, "bill", bill, "userId", userId, "createFee", createFee);
	}

	@Override
	public void getRechargeRecord(RequestCallBack<String> callBack, String carNo, String page) {
		post(HttpCommon.urlRechargeRecord, callBack, "carNo", carNo, "page", page);
	}

	private void post(String url, RequestCallBack<String> callBack, String... nameValues) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < nameValues.length; i += 2) {
			params.addBodyParameter(nameValues[i], nameValues[i + 1]);
		}
		new HttpUtils().send(HttpMethod.POST, url, params, callBack);
	}
}
