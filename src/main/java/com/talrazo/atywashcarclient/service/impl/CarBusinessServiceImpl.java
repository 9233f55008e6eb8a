package com.talrazo.atywashcarclient.service.impl;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.service.ICarBussinessService;

/**
 * Business service built on BaseService.post. Each method posts its arguments to the matching
 * HttpCommon business URL under fixed form names and leaves the reply to the callback.
 */
public class CarBusinessServiceImpl extends BaseService implements ICarBussinessService {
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
		// createFee is the amount text, such as "200" from RechargeActivity.
		post(HttpCommon.urlCreateRechargeBill, callBack, "carNo", carNo, "createFee", createFee);
	}

	@Override
	public void setRechargeBillSucess(RequestCallBack<String> callBack, String bill, String userId, String createFee) {
		// The bill, user id and amount go together under three form names.
		post(HttpCommon.urlRechargeBillSucess, callBack, "bill", bill, "userId", userId, "createFee", createFee);
	}

	@Override
	public void getRechargeRecord(RequestCallBack<String> callBack, String carNo, String page) {
		post(HttpCommon.urlRechargeRecord, callBack, "carNo", carNo, "page", page);
	}
}
