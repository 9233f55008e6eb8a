package com.talrazo.atywashcarclient.service.impl;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.service.ICarService;

/**
 * Account service built on BaseService.post. Each method sends its string arguments under fixed
 * form names to the matching HttpCommon account URL, and the reply goes to the caller's callback.
 */
public class CarServiceImpl extends BaseService implements ICarService {
	@Override
	public void login(RequestCallBack<String> callBack, String carNo, String mobile, String password) {
		post(HttpCommon.urlLogin, callBack, "carNo", carNo, "mobile", mobile, "password", password);
	}

	@Override
	public void register(RequestCallBack<String> callBack, String carNo, String broadModel, String mobile, String carOwner, String password) {
		// The form names must match what the register endpoint reads, broadModel included.
		post(HttpCommon.urlRegister, callBack, "carNo", carNo, "broadModel", broadModel, "mobile", mobile,
				"carOwner", carOwner, "password", password);
	}

	@Override
	public void getPassword(RequestCallBack<String> callBack, String mobile, String carNo) {
		post(HttpCommon.urlGetPassword, callBack, "mobile", mobile, "carNo", carNo);
	}

	@Override
	public void updatePassword(RequestCallBack<String> callBack, String carNo, String mobile, String password, String newPassword) {
		// Both the current and the new password are sent in one request.
		post(HttpCommon.urlUpdatePassword, callBack, "carNo", carNo, "mobile", mobile, "password", password,
				"newPassword", newPassword);
	}

	@Override
	public void updateCar(RequestCallBack<String> callBack, String carNo, String broadModel, String mobile, String id) {
		post(HttpCommon.urlUpdateCar, callBack, "carNo", carNo, "broadModel", broadModel, "mobile", mobile, "id", id);
	}

	@Override
	public void getAppVersion(RequestCallBack<String> callBack, int type) {
		// post takes strings only, so the type is converted: 1 is sent as "1".
		post(HttpCommon.urlAppVersion, callBack, "type", String.valueOf(type));
	}
}
