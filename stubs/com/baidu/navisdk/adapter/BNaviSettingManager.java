// Stand-in for Baidu navigation's settings: keeps the values the app sets.
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public class BNaviSettingManager {
	private static int dayNightMode;
	private static int showTotalRoadConditionBar;
	private static int voiceMode;
	private static int realRoadCondition;
	private static Bundle naviSdkParam;

	public static void setDayNightMode(int mode) {
		dayNightMode = mode;
	}

	public static void setShowTotalRoadConditionBar(int mode) {
		showTotalRoadConditionBar = mode;
	}

	public static void setVoiceMode(int mode) {
		voiceMode = mode;
	}

	public static void setRealRoadCondition(int mode) {
		realRoadCondition = mode;
	}

	public static void setNaviSdkParam(Bundle param) {
		naviSdkParam = param;
	}
}
