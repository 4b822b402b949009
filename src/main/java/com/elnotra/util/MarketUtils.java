/*
 * Builds the intent that opens this app's store page, keyed by the package name.
 */
package com.elnotra.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用市场
 */
public class MarketUtils {

	/**
	 * 打开本应用在应用市场里的详情页（去评分）
	 */
	public static Intent getMarketIntent(Context context) {
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// This flag lets a non-Activity context start the intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
