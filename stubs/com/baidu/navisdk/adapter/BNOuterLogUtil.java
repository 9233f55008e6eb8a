// Stand-in for Baidu navigation's log switch.
package com.baidu.navisdk.adapter;

public class BNOuterLogUtil {
	private static boolean logOn;

	public static void setLogSwitcher(boolean on) {
		logOn = on;
	}
}
