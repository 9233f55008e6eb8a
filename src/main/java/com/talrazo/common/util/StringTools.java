/*
 * Small string helpers: a blank check and a random number with a fixed count of digits.
 */
package com.talrazo.common.util;

import java.util.Random;

/**
 * 字符串工具
 */
public class StringTools {
	private static final Random RANDOM = new Random();

	/**
	 * 是否为空（null或只有空白）
	 */
	public static boolean isEmploy(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 生成指定位数的随机数
	 */
	public static int buildRandom(int length) {
		int min = (int) Math.pow(10, length - 1);
		// For length 4, min is 1000 and nextInt(9000) gives 0 to 8999, so the result runs from
		// 1000 to 9999 and always has exactly four digits.
		return min + RANDOM.nextInt(9 * min);
	}
}
