package com.umeng.socialize.common;

import android.content.Context;

import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the Umeng share SDK's share analytics. Nothing is counted or sent: a no-op.
 */
public class AnalyticsHelper {

	public static void sendAnalytic(Context context, String entityKey, String text, UMediaObject media, String platform) {
	}
}
