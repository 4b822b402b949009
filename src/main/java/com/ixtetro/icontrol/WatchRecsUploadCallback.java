/*
 * Handles the result of a watch-record upload. For code 10000 it deletes every cached watch record
 * and stamps the upload time on the app; any other code changes nothing.
 */
package com.ixtetro.icontrol;

import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.net.TvService;

class WatchRecsUploadCallback implements TvService.WatchRecsUploadCallback{
	
	final WatchRecsUploadRunnable parentTask;
	
	WatchRecsUploadCallback(WatchRecsUploadRunnable t){
		this.parentTask = t;
	}

	@Override
	public void onUploaded(int code) {
		if (code == 10000) {
			// 直接删除所有缓存的观看记录
			DataBaseManager.getDataBaseManager().deleteWatchRecs();
			parentTask.activity.app.setUploadWatchRecTime();
		}
	}

}
