/*
 * Download callback used by RemoteRecordHelper. It looks at the records only for result code 10000
 * and a non-null list.
 */
package com.elnotra.util;

import com.ixtetro.icontrol.entity.RemoteUsage;
import com.ixtetro.icontrol.net.RemoteApi;

import java.util.List;

class RecordDownloadCallback implements RemoteApi.DownloadCallback {

	@Override
	public void onDownloaded(int resultCode, List<RemoteUsage> recs) {
		
		if(resultCode == 10000){
			if(null != recs){
				recs.size();
			}
		}
		
	}

}
