package com.talrazo.atywashcarclient.util;

public class DoubleUtil {
	public static double convert(double d) {
		// Rounds half up to two decimals, e.g. 2.345 becomes 234.5, then 235, then 2.35; the
		// product must fit in a long.
		long l1 = Math.round(d * 100);//四舍五入
		double ret = l1 / 100.0;
		return ret;
	}
}
