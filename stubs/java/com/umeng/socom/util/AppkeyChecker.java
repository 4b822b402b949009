package com.umeng.socom.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the Umeng SDK's app key check: logs an error when the key is missing.
 */
public class AppkeyChecker {

	public static void check(String appkey) {
		if (TextUtils.isEmpty(appkey))
			Log.e("AppkeyChecker", "no Umeng app key set");
	}
}
