/*
 * Upload callback from RemoteRecordUploader. Result code 10000 clears the local download records;
 * any other code keeps them for a later upload.
 */
package com.elnotra.util;

import com.ixtetro.icontrol.net.RemoteApi;

class RecordUploadCallback  implements RemoteApi.UploadCallback {

	final RemoteRecordUploader uploader;

	RecordUploadCallback(RemoteRecordUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void onUploaded(int resultCode) {
		if(resultCode == 10000){
			IControlApplication.getApplication().clearLocalRemoteDownLoadedRecords();
		}
	}

}
