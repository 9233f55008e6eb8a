/*
 * Business calls whose server reply arrives as a String in the RequestCallBack: wash and recharge
 * records by car number and page, rating a record, creating a recharge bill, and reporting a
 * bill's success.
 */
package com.talrazo.atywashcarclient.service;

import com.lidroid.xutils.http.callback.RequestCallBack;

public interface ICarBussinessService {
	void getWashCarRecord(RequestCallBack<String> callBack, String carNo, String page);

	void evaluation(RequestCallBack<String> callBack, String evaluate, String id);

	void createRechargeBill(RequestCallBack<String> callBack, String carNo, String createFee);

	void setRechargeBillSucess(RequestCallBack<String> callBack, String bill, String userId, String createFee);

	void getRechargeRecord(RequestCallBack<String> callBack, String carNo, String page);
}
