// Stand-in for Baidu navigation's log switch: the navigator it logs is not rebuilt.
package com.baidu.navisdk.adapter;

public class BNOuterLogUtil {
	public static void setLogSwitcher(boolean on) {
	}
}
