/*
 * Declares sending content to a mobile number, with the reply in the callback.
 */
package com.talrazo.atywashcarclient.service;

import com.lidroid.xutils.http.callback.RequestCallBack;

public interface ISMSService {
	void sendSMS(RequestCallBack<String> callBack, String mobile, String content);
}
