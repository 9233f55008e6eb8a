/*
 * Chooses a root path for saved files: the external storage root when its state is MEDIA_MOUNTED,
 * otherwise the data directory plus "/data/". Either result ends in a slash so names can be
 * appended directly.
 */
package com.talrazo.common.util;

import android.os.Environment;

/**
 * 存储路径工具
 */
public class CommonUtil {
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 有SD卡时为SD卡根目录，否则为数据目录
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		return Environment.getDataDirectory().getAbsolutePath() + "/data/";
	}
}
