/*
 * Splits a channel number into single digits, with the sign dropped.
 */
package com.elnotra.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道号拆分
 */
class ChannelNumParser {

	/**
	 * 把频道号拆为个位数字，高位在前：123 -> [1, 2, 3]，0 -> [0]
	 */
	static List<Integer> disintegrateChannelNum(int channelNum) {
		List<Integer> digits = new ArrayList<Integer>();
		int num = Math.abs(channelNum);
		// do-while, so 0 still yields one digit.
		do {
			digits.add(0, num % 10);
			num /= 10;
		} while (num > 0);
		return digits;
	}
}
