/*
 * Throttle checks, each keeping its own last-accepted time in a shared static array.
 */
package com.elnotra.util;

/**
 * 时间间隔判断：每个方法有自己的上次时间，在其间隔内再次调用时返回true（此次不计）
 */
public class TimeSpanUtils {

	private static final int CLICK = 0;
	private static final int REPEAT = 1;
	private static final int DEVICE_INSERT = 2;
	private static final int DEVICE_CHECK = 3;

	/**
	 * One slot for each constant 0 to 3.
	 */
	private static final long[] lastTimes = new long[4];

	/** 快速重复点击（500毫秒内） */
	public static boolean isFastDoubleClick() {
		return isInSpan(CLICK, 500);
	}

	/** 两分钟内重复 */
	public static boolean isRepeatInTwoMins() {
		return isInSpan(REPEAT, 2 * 60 * 1000L);
	}

	/** 设备插入广播重复（3秒内） */
	public static boolean isFastDeviceInsert() {
		return isInSpan(DEVICE_INSERT, 3000);
	}

	/** 设备检测请求重复（3秒内） */
	public static boolean isFastDeviceCheck() {
		return isInSpan(DEVICE_CHECK, 3000);
	}

	private static synchronized boolean isInSpan(int which, long span) {
		long now = System.currentTimeMillis();
		// A zero slot means the check was never accepted, so the first call returns false. For a
		// click accepted at 1000 ms, a call at 1300 returns true and is not stored, and a call at
		// 1600 returns false.
		if (lastTimes[which] != 0 && now - lastTimes[which] < span) {
			return true;
		}
		lastTimes[which] = now;
		return false;
	}
}
