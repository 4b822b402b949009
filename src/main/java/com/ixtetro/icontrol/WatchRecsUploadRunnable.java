/*
 * Reads the cached watch records from the database and, when there is at least one, uploads them
 * through TvService. The upload is given a WatchRecsUploadCallback that clears the records on code
 * 10000, and an upload event is reported.
 */
package com.ixtetro.icontrol;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.UmengEvents;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class WatchRecsUploadRunnable implements Runnable{
	final WelcomeActivity activity;
	
	WatchRecsUploadRunnable(WelcomeActivity a){
		this.activity = a;
	}

	@Override
	public void run() {
			List recs = DataBaseManager.getDataBaseManager()
					.getCachedWatchRecs();
			if (recs != null && recs.size() > 0) {
				Logger.d("WelcomeActivity",
						"uploadWatchRecs.........上传....recs.size = " + recs.size());
				
				TvService.getInstance(activity.getApplicationContext()).uploadTvWatchRecs(
						recs, new WatchRecsUploadCallback(this));
				UmengEvents.onUploadTvRecords(activity.getApplicationContext());
			}
	}
	
}
