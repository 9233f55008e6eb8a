/*
 * Account calls: login, register, password recovery and change, updating car details, and checking
 * the app version by type. CarServiceImpl posts each one's arguments and returns the server's text
 * through the callback.
 */
package com.talrazo.atywashcarclient.service;

import com.lidroid.xutils.http.callback.RequestCallBack;

public interface ICarService {
	void login(RequestCallBack<String> callBack, String carNo, String mobile, String password);

	void register(RequestCallBack<String> callBack, String carNo, String broadModel, String mobile, String carOwner, String password);

	void getPassword(RequestCallBack<String> callBack, String mobile, String carNo);

	void updatePassword(RequestCallBack<String> callBack, String carNo, String mobile, String password, String newPassword);

	void updateCar(RequestCallBack<String> callBack, String carNo, String broadModel, String mobile, String id);

	void getAppVersion(RequestCallBack<String> callBack, int type);
}
