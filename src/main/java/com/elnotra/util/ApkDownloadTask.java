package com.elnotra.util;

/**
 * 读取apk地址并下载新版本。进度（消息2）和完成（消息3, "apkPath"）由 ApkUpdater 发给 updateHandler。
 */
class ApkDownloadTask implements Runnable {
	final AppUpgradeHelper helper;

	ApkDownloadTask(AppUpgradeHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		String apkUrl = helper.downloader.getApkUrl();
		// getApkUrl reports its own failures and then returns "".
		if (apkUrl != null && apkUrl.trim().length() > 0 && !helper.downloader.getStopDownLoad()) {
			helper.downloader.downLoadApk(apkUrl.trim());
		}
		helper.updating = false;
	}
}
