/*
 * Turns a yyyy-MM-dd date string into its Chinese weekday name.
 */
package com.talrazo.common.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间相关工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeTools {
	/**
	 * 根据日期获取当天是星期几
	 */
	public static String getWeek(String pTime) {
		// The prefix is never returned alone, because DAY_OF_WEEK is always 1 to 7 and the checks
		// below cover each of those values.
		String Week = "星期";

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			// When parsing fails the calendar keeps the current time, so today's weekday is
			// returned.
			e.printStackTrace();
		}
		// Calendar numbers Sunday as 1 through Saturday as 7. A Monday gives 2, so the result is
		// 星期一.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "日";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}
}
