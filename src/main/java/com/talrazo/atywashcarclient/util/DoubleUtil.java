/*
 * Rounds a double to two decimal places.
 */
package com.talrazo.atywashcarclient.util;

import java.math.BigDecimal;

public class DoubleUtil {
	public static double convert(double d) {
		// Going through the decimal string keeps binary error from shifting the result: 2.675
		// becomes 267.5, rounds to 268, and comes back as 2.68.
		long l1 = Math.round(new BigDecimal(Double.toString(d)).movePointRight(2).doubleValue());//四舍五入
		return l1 / 100.0;
	}
}
