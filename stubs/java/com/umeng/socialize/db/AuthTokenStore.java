package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;

/**
 * Stand-in for the Umeng share SDK's store of platform tokens and user ids, kept in the app's
 * preferences (TokenStore reads them back).
 */
public class AuthTokenStore {
	static final String PREFS = "umeng_socialize_tokens";

	public static void saveAccessToken(Context context, SharePlatform platform, String token, String expires) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(platform + "_token", token)
				.putString(platform + "_expires", expires).commit();
	}

	public static void setUsid(Context context, SharePlatform platform, String usid) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(platform + "_usid", usid).commit();
	}
}
