/*
 * Runs off the UI thread to fetch and parse the version file, then reports to the helper's
 * handler. Every failure path clears helper.updating before it returns. The success path leaves
 * updating set and sends message 1.
 */
package com.elnotra.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

import java.io.File;

/**
 * 检查服务器上的最新版本。version.txt 是一个JSON对象：
 * {"newestVersionCode":int, "newestVersionName":String, "newestVersionSize":int(字节), "newestVersionNote":String}
 * 结果以消息1（Bundle里同名的四项）交给 updateHandler；arg1 为1表示后台（静默）检查。
 */
class VersionCheckTask implements Runnable {
	final AppUpgradeHelper helper;
	private final boolean isQuiet;

	VersionCheckTask(AppUpgradeHelper helper, boolean isQuiet) {
		this.helper = helper;
		this.isQuiet = isQuiet;
	}

	@Override
	public void run() {
		Handler handler = helper.updateHandler;
		// With no network, what -100 is sent and the file is not fetched.
		if (!NetworkUtil.checkNet()) {
			helper.updating = false;
			handler.sendMessage(handler.obtainMessage(-100, isQuiet ? 1 : 0, 0));
			return;
		}

		// getVersionFile reports its own failures (-1/-2) to the handler.
		File file = helper.downloader.getVersionFile(isQuiet);
		// A stop requested during the fetch ends the task silently, without a message.
		if (file == null || helper.downloader.getStopDownLoad()) {
			helper.updating = false;
			return;
		}

		JSONObject info = null;
		String text = FileUtil.loadTxt(file.getAbsolutePath());
		try {
			if (text != null) {
				// fastjson throws a runtime exception on malformed text. It is caught so that
				// malformed text, like a missing file body, ends in the -1 message below.
				info = JSON.parseObject(text.trim());
			}
		} catch (RuntimeException e) {
			Logger.e(AppUpgradeHelper.TAG, "version file unreadable: " + text);
		}
		if (info == null) {
			helper.updating = false;
			handler.sendMessage(handler.obtainMessage(-1, isQuiet ? 1 : 0, 0));
			return;
		}

		// arg1 repeats the quiet flag so the handler can tell a silent check from one the user
		// started.
		Message msg = handler.obtainMessage(1, isQuiet ? 1 : 0, 0);
		Bundle data = new Bundle();
		// getIntValue yields 0 for a missing key, so an incomplete file reports version code 0.
		data.putInt("newestVersionCode", info.getIntValue("newestVersionCode"));
		data.putString("newestVersionName", info.getString("newestVersionName"));
		data.putInt("newestVersionSize", info.getIntValue("newestVersionSize"));
		data.putString("newestVersionNote", info.getString("newestVersionNote"));
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
