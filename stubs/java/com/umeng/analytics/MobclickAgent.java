package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent. Nothing is counted or sent: every call is a no-op.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void setAutoLocation(boolean enabled) {
	}
}
