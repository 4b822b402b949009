package com.umeng.socom;

import android.util.Log;

/**
 * Stand-in for the Umeng SDK's obfuscated log helper "b": writes a debug line to the Android log.
 */
public class b_2 {

	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}
}
