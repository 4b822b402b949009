package com.umeng.socialize.common;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's store of the platform key and secret, kept in the app's
 * preferences.
 */
public class PlatformKeyStore {
	private static final String PREFS = "umeng_socialize_platform_key";

	public static void savePlatformKey(Context context, String key) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("key", key).commit();
	}

	public static void savePlatformSecret(Context context, String secret) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("secret", secret).commit();
	}
}
