/*
 * Reads the versionCode of an installed package through the PackageManager. A package that is not
 * installed ends in the catch.
 */
package com.talrazo.common.util;

import android.content.Context;

/**
 * 版本工具
 */
public class VersionTools {
	/**
	 * 获得已安装包的versionCode，出错返回0
	 */
	public static int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
