/*
 * Builds a new xUtils BitmapUtils loader on each call that caches images on disk but keeps none in
 * memory.
 */
package com.talrazo.atywashcarclient.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapUtil {
	public static BitmapUtils getBitmapUtil(Context ct) {
		BitmapUtils utils=new BitmapUtils(ct);
		utils.configDiskCacheEnabled(true);
		utils.configMemoryCacheEnabled(false);
		return utils;
	}
}
