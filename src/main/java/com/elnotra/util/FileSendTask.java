package com.elnotra.util;

import com.ixtetro.icontrol.util.Logger;

/**
 * Upload thread of AppUpgradeHelper.upload(). Nothing in the app names a file or a server address
 * to send to (and nothing calls upload()), so the task only ends the uploading state, which lets
 * the next upload() start a new thread.
 */
class FileSendTask implements Runnable {
	final AppUpgradeHelper helper;

	FileSendTask(AppUpgradeHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		Logger.d(AppUpgradeHelper.TAG, "upload: no file to send");
		helper.uploading = false;
	}
}
