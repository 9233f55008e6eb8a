/*
 * Car wash company lookups by position and area, by position and name, and of one company by id,
 * each answered as text in the callback.
 */
package com.talrazo.atywashcarclient.service;

import com.lidroid.xutils.http.callback.RequestCallBack;

public interface IWashCarCompanyService {
	void getCarCompany(RequestCallBack<String> callBack, Double longitude, Double latitude, String area);

	void getCarCompanyName(RequestCallBack<String> callBack, Double longitude, Double latitude, String name);

	void getCompany(RequestCallBack<String> callBack, String id);
}
