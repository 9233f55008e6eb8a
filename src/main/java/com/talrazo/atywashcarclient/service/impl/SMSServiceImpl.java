/*
 * Forwards an SMS request as a form post through the inherited post helper, sending the mobile
 * number and message text under the keys mobile and content, and handing over the caller's
 * callback.
 */
package com.talrazo.atywashcarclient.service.impl;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.atywashcarclient.service.ISMSService;

public class SMSServiceImpl extends BaseService implements ISMSService {
	@Override
	public void sendSMS(RequestCallBack<String> callBack, String mobile, String content) {
		post(HttpCommon.urlSendSMS, callBack, "mobile", mobile, "content", content);
	}
}
