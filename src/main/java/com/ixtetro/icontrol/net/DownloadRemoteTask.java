/*
 * Downloads one remote by id from the cloud service, attaching the device location JSON and the
 * IMEI from the service to the request. On success it stores a local download record for the
 * remote and then hands the parsed Remote to the listener. Result types 2 and 3 become 20002 and
 * 20001, and everything else becomes 10003.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSONArray;
import com.elnotra.util.RemoteRecordHelper;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.location.LocationHelper;

class DownloadRemoteTask implements Runnable {
    final RemoteApi service;
    private final String remoteId;
    private final String languageCode;
    private final RemoteApi.DownloadListener callback;

    DownloadRemoteTask(RemoteApi service, String remoteId, String languageCode, RemoteApi.DownloadListener callback) {
        this.service = service;
        this.remoteId = remoteId;
        this.languageCode = languageCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(RemoteApi.requestType);

        JSONArray jsonArray = new JSONArray(3);
        jsonArray.add(0, remoteId);
        // A null languageCode is swapped out so that index 1 never holds null.
        jsonArray.add(1, languageCode == null ? "" : languageCode);
        jsonArray.add(2, service.getPhoneIMEI());
        // Location comes from the LocationHelper manager keyed by RemoteApi.requestType and
        // travels on the request alongside the data array.
        request.setLocation_json(LocationHelper.getLocManager(RemoteApi.requestType).getLocationInfoJson());

        request.setData(jsonArray);

        ApiResponse response = service.sendRequest(request, "http://203.0.113.20:8080/icontrolofficial/services/remote/download_remote");

        if (response == null || response.getResponseType() != 0 || response.getData() == null) {
            callback.onDownloaded(10003, null);
            return;
        }

        if (response.getData().getResultType() == 0) {
            Remote remote = response.getData().getConcernObj(Remote.class);
            // kept until the app's exit uploads it (RemoteRecordHelper.upload_remote_dowloaded_rec)
            if (remote != null && remote.getMachine() != null && remote.getMachine().getMachineType() != null) {
                RemoteRecordHelper.saveLocalRemoteDownLoadedRecord(remote.getId(), remote.getMachine().getMachineType().value());
            }
            callback.onDownloaded(10000, remote);
        } else if (response.getData().getResultType() == 2) {
            callback.onDownloaded(20002, null);
        } else if (response.getData().getResultType() == 3) {
            callback.onDownloaded(20001, null);
        } else {
            callback.onDownloaded(10003, null);
        }
    }

}
