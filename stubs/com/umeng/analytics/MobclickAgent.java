// Stand-in for Umeng analytics' MobclickAgent: errors go to the Android log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void reportError(Context context, Throwable error) {
		Log.e("MobclickAgent", context.getClass().getSimpleName(), error);
	}
}
