package com.umeng.socom;

import android.util.Log;

/**
 * Stand-in for the Umeng SDK's logger: writes to the Android log.
 */
public class Logger {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
