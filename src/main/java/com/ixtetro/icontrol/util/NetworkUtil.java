/*
 * Reads device and connectivity facts from the Android framework: the SDK level, whether the
 * active network is connected, the secure Android ID, and the maker and model.
 */
package com.ixtetro.icontrol.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.elnotra.util.IControlApplication;

/**
 * 网络与设备信息
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	public static int getSystemSDKVer() {
		return Build.VERSION.SDK_INT;
	}

	/** 当前是否有可用网络 */
	public static boolean checkNet() {
		// If there is no application context or no connectivity service, the check reports no
		// network instead of throwing.
		Context context = IControlApplication.getAppContext();
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 设备标识（用作请求里的 IMEI） */
	public static String getPhoneIMEI(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing ID becomes an empty string, so this method never returns null.
		return id != null ? id : "";
	}

	/** 设备型号 */
	public static String getDevice() {
		// Maker and model are joined with one space, so maker "A" and model "B" give "A B".
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
