/*
 * Sends an AQuery ajax request that expects a JSON reply, after showing the shared loading dialog.
 * AQuery then invokes the method named by methodCallback on the context object with the response.
 */
package com.talrazo.common.util;

import android.content.Context;

import com.androidquery.AQuery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * AQuery方式发起http请求
 */
public class AQueryHttpPost {
	public static void sendHttpPost(Context context, String url, String methodCallback, int method,HashMap<Object, Object> map) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		try {
			Iterator iter = map.entrySet().iterator();  
	        while (iter.hasNext()) {  
	            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iter.next(); 
	            params.put(entry.getKey(), entry.getValue());
	        }  	
		} catch (Exception e) {
			// Any exception while copying the entries shows a toast and returns before the dialog
			// is shown or the request is sent.
			Reminder.showMessage(context, "系统异常!");
			return;
		}
		
		// Nothing in this method dismisses the dialog once the response arrives.
		Reminder.showProgressDialog(context, "加载数据...");
		
		AQuery aq = new AQuery(context);
		aq.ajax(url, params, JSONObject.class, context, methodCallback);
	}
}
