// Stand-in for Baidu navigation's settings: the navigator they tune is not rebuilt, so they are taken and dropped.
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public class BNaviSettingManager {
	public static void setDayNightMode(int mode) {
	}

	public static void setShowTotalRoadConditionBar(int mode) {
	}

	public static void setVoiceMode(int mode) {
	}

	public static void setRealRoadCondition(int mode) {
	}

	public static void setNaviSdkParam(Bundle param) {
	}
}
