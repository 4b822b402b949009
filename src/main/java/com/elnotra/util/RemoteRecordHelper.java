/*
 * Static entry points for remote download records. Upload runs RemoteRecordUploader on a new
 * thread, download calls RemoteApi with RecordDownloadCallback, and saving delegates to the
 * application.
 */
package com.elnotra.util;

import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

public class RemoteRecordHelper{
	
	public static void upload_remote_dowloaded_rec() {

		Logger.d("RemoteDownLoadRecHepler",
				"upload_remote_dowloaded_rec..............");

		// Each call starts its own thread, so the caller never waits on reading or sending the
		// records.
		RemoteRecordUploader reqSender = new RemoteRecordUploader();
		Thread thread = new Thread(reqSender);
		thread.start();

	}

	public static void download_remote_dowloaded_rec() {

		RemoteApi.getInstance(IControlApplication.getAppContext())
				.download_cloud_remotes_used_rec(new RecordDownloadCallback());
	}

	public static void saveLocalRemoteDownLoadedRecord(String remoteId,
			int machineType) {

		IControlApplication.getApplication()
				.saveLocalRemoteDownLoadedRecord(remoteId, machineType);

	}

}
