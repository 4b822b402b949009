/*
 * Thin wrappers that send named custom events to the analytics SDK, one per user action.
 */
package com.elnotra.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟自定义统计事件
 */
public class UmengEvents {

	/** DIY了一个遥控器 */
	public static void onDIYRemote(Context context) {
		// The id string is the key the event is counted under, so changing it starts a separate
		// count.
		MobclickAgent.onEvent(context, "diy_remote");
	}

	/** 获取到了系统公告 */
	public static void onNoticeLoaded(Context context) {
		MobclickAgent.onEvent(context, "notice_loaded");
	}

	/** 从遥控器库（DIY库）下载遥控器 */
	public static void onRemoteDownloadDiyDB(Context context) {
		MobclickAgent.onEvent(context, "remote_download_diy_db");
	}

	/** 精确匹配下载遥控器 */
	public static void onRemoteDownloadExactMatch(Context context) {
		MobclickAgent.onEvent(context, "remote_download_exact_match");
	}

	/** 自动匹配下载遥控器 */
	public static void onRemoteDownloadAutoMatch(Context context) {
		MobclickAgent.onEvent(context, "remote_download_auto_match");
	}

	/** 上传遥控器 */
	public static void onUploadRemote(Context context) {
		MobclickAgent.onEvent(context, "upload_remote");
	}

	/** 上传收视记录 */
	public static void onUploadTvRecords(Context context) {
		MobclickAgent.onEvent(context, "upload_tv_records");
	}
}
