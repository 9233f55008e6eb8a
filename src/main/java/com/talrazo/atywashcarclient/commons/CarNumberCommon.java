/*
 * Fixed lists of plate prefixes: 31 province abbreviations and the letters A to Z. Each getter
 * returns the same shared list every time.
 */
package com.talrazo.atywashcarclient.commons;

import java.util.Arrays;
import java.util.List;

/**
 * 车牌头：省份简称和字母
 */
public class CarNumberCommon {
	/**
	 * Arrays.asList gives a fixed-size list, so add or remove on it throws.
	 */
	private static final List<String> CH = Arrays.asList("京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖",
			"鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼");
	private static final List<String> EN = Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ".split(""));

	public static List<String> getCarNumberHeaderCh() {
		return CH;
	}

	public static List<String> getCarNumberHeaderEn() {
		return EN;
	}
}
