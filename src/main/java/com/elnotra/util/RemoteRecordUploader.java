/*
 * Runs on its own thread, reading the application's locally saved download records and uploading
 * them only when the list is non-empty. RecordUploadCallback clears them after a successful
 * upload.
 */
package com.elnotra.util;

import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class RemoteRecordUploader implements Runnable {

	@Override
	public void run() {
		List recs =
			IControlApplication.getApplication().getLocalRemoteDownLoadedRecords();
		Logger.d("RemoteDownLoadRecHepler","upload_remote_dowloaded_rec..............recs = " + recs);
		if(recs != null && recs.size() > 0){
			RemoteApi.getInstance(IControlApplication.getAppContext()).upload_local_cloud_remotes_used_rec(recs, new RecordUploadCallback(this));
		}
	}

}
