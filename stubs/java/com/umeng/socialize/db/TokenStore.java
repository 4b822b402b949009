package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SharePlatform;

/**
 * Stand-in for the Umeng share SDK's token reader: the QQ token saved by AuthTokenStore, and the QQ
 * app id (none is ever saved here).
 */
public class TokenStore {

	/** [0] token, [1] open id, [2] expiry; null when no QQ token is saved. */
	public static String[] getAccessTokenForQQ(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AuthTokenStore.PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(SharePlatform.QQ + "_token", null);
		if (token == null)
			return null;
		return new String[] { token, prefs.getString(SharePlatform.QQ + "_usid", null),
				prefs.getString(SharePlatform.QQ + "_expires", null) };
	}

	public static String getQQAppId(Context context) {
		return context.getSharedPreferences(AuthTokenStore.PREFS, Context.MODE_PRIVATE).getString("qq_appid", null);
	}
}
