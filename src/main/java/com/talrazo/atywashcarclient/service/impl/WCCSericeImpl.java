/*
 * Issues three wash-company lookups as form posts through the inherited post helper: companies
 * near a coordinate filtered by area, the same filtered by name, and a single company by id. Each
 * call passes the caller's callback straight on to post.
 */
package com.talrazo.atywashcarclient.service.impl;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.service.IWashCarCompanyService;

public class WCCSericeImpl extends BaseService implements IWashCarCompanyService {
	/**
	 * String.valueOf on a Double yields text such as "116.4"; a null Double becomes the
	 * four-letter text "null" rather than an absent field.
	 */
	@Override
	public void getCarCompany(RequestCallBack<String> callBack, Double longitude, Double latitude, String area) {
		post(HttpCommon.urlCarCompany, callBack, "longitude", String.valueOf(longitude), "latitude", String.valueOf(latitude),
				"area", area);
	}

	@Override
	public void getCarCompanyName(RequestCallBack<String> callBack, Double longitude, Double latitude, String name) {
		post(HttpCommon.urlCarCompanyName, callBack, "longitude", String.valueOf(longitude), "latitude", String.valueOf(latitude),
				"name", name);
	}

	@Override
	public void getCompany(RequestCallBack<String> callBack, String id) {
		post(HttpCommon.urlCompany, callBack, "id", id);
	}
}
