package com.umeng.socom.util;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;

/**
 * Stand-in for the Umeng SDK's share statistics. Nothing is counted or sent: a no-op.
 */
public class StatisticsUtils {

	public static void addStatisticsData(Context context, SharePlatform platform, int action) {
	}
}
