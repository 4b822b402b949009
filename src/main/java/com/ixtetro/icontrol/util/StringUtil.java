/*
 * Passes pinyin conversion and null-safe equality straight to PinyinUtil, and adds a cleaner for
 * whitespace in multi-line text.
 */
package com.ixtetro.icontrol.util;

/**
 * 字符串工具，拼音部分交给 PinyinUtil
 */
public final class StringUtil {

	private StringUtil() {
	}

	public static String getFullPinYin(String str) {
		return PinyinUtil.getFullPinYin(str);
	}

	public static String getFirstLetters(String str) {
		return PinyinUtil.getFirstLetters(str);
	}

	public static boolean equals(String a, String b) {
		return PinyinUtil.equals(a, b);
	}

	/** 去掉多余的空白：连续空格合成一个，每行首尾空白去掉，空行去掉 */
	public static String filteExtraBlackSpace(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String line : str.split("\n")) {
			// Runs of spaces, tabs and U+3000 become one space before trimming, so "  a\t\t b \n\n
			// c" gives "a b\nc".
			String trimmed = line.replaceAll("[ \\t\\u3000]+", " ").trim();
			if (trimmed.length() > 0) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(trimmed);
			}
		}
		return sb.toString();
	}
}
