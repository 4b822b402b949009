package com.baidu.location.a.a;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the Baidu location SDK's key helper that the in-tree com.baidu.location.a.a.a calls:
 * a device key and a recorded start time (none is recorded here, so it is empty).
 */
class b {

	static String a(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	static String do__2(Context context) {
		return "";
	}
}
