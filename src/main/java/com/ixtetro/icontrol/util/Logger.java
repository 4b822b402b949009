/*
 * Sends each log call to the matching android.util.Log level, and String.valueOf turns a null
 * message into the text "null" so Log is never handed null.
 */
package com.ixtetro.icontrol.util;

import android.util.Log;

/**
 * 日志输出，交给 android.util.Log
 */
public final class Logger {

	private Logger() {
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * Same as d: it logs at debug level.
	 */
	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
