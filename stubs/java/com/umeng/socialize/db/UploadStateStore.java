package com.umeng.socialize.db;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's record of what was uploaded, kept in the app's preferences.
 */
public class UploadStateStore {

	public static void markUploaded(Context context, String what) {
		context.getSharedPreferences("umeng_socialize_uploaded", Context.MODE_PRIVATE).edit().putBoolean(what, true)
				.commit();
	}
}
