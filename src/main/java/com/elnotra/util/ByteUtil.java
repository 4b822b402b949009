/*
 * Static helpers that format bytes, file sizes and string lengths for logs and display. None of
 * them keep state.
 */
package com.elnotra.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 字节与字符串长度相关的工具
 */
public class ByteUtil {

	/**
	 * 字节数组转为十六进制字符串（日志用），如 {0x0a,0x1b} -> "0A 1B"
	 */
	public static String bytes2str(byte[] bytes) {
		if (bytes == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			// Masking with 0xff stops a negative byte from being sign-extended, so -1 prints as
			// "FF".
			sb.append(String.format("%02X", bytes[i] & 0xff));
		}
		return sb.toString();
	}

	/**
	 * 文件大小（字节）转为显示文字：512B, 12.5K, 3.25M
	 */
	public static String getSizeStr(int bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1024 * 1024) {
			// 12800 bytes is 12.5 KiB, which prints as "12.5K". Units step by 1024, not 1000.
			return new DecimalFormat("0.0").format(bytes / 1024.0) + "K";
		}
		return new DecimalFormat("0.00").format(bytes / (1024.0 * 1024.0)) + "M";
	}

	/**
	 * 字符串按UTF-8编码的字节长度（汉字计3）
	 */
	public static int getStringLengthBig(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return str.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			// Falls back to the UTF-16 char count.
			return str.length();
		}
	}

	/**
	 * 字符串的显示长度：ASCII字符计1，其它（汉字等宽字符）计2
	 */
	public static int getStringLengthSmall(String str) {
		if (str == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// Both halves of a surrogate pair are at least 0x80, so one such character counts 4.
			length += str.charAt(i) < 0x80 ? 1 : 2;
		}
		return length;
	}

	/**
	 * 升序排列（就地）
	 */
	public static void sortArr(int[] arr) {
		if (arr != null) {
			Arrays.sort(arr);
		}
	}
}
