/*
 * Uploads a remote to the server after choosing its visibility and attaching the device location,
 * and returns the Brand parsed from a successful response. Visibility is public (1) only when the
 * remote passes RemoteChecker's validity and completeness checks and has no separate mender; every
 * other case makes it private (0).
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.location.LocationHelper;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.StringUtil;

class UploadRemoteTask implements Runnable {
    final RemoteApi service;
    private final Remote remote;
    private final RemoteApi.UploadCallback callback;

    UploadRemoteTask(RemoteApi service, Remote remote, RemoteApi.UploadCallback callback) {
        this.service = service;
        this.remote = remote;
        this.callback = callback;
    }

    @Override
    public void run() {
        // RemoteChecker is an inner class of RemoteApi, so it is created through this task's
        // service instance.
        RemoteApi.RemoteChecker checker = service.new RemoteChecker();

        if (checker.isValid(remote) && checker.isComplete(remote)) {
            // A null or empty mender id, or one equal to the author id, counts as the author's own
            // upload; for example, author a with mender b gives visibility 0.
            if ((remote.getMender_id() == null || remote.getMender_id().equals("")) || StringUtil.equals
                    (remote.getMender_id(), remote.getAuthor_id())) {
                Logger.i(RemoteApi.TAG, "uploadReomte..........上传后可见性  ---> 公开");
                // setVisibility changes the caller's Remote object itself, so the chosen value
                // stays on it after the upload.
                remote.setVisibility(1);
            } else {
                Logger.w(RemoteApi.TAG, "uploadReomte..........上传后可见性  ---> 私有");
                remote.setVisibility(0);
            }
        } else {
            Logger.w(RemoteApi.TAG, "uploadReomte..........上传后可见性  ---> 私有");
            remote.setVisibility(0);
        }

        Logger.e(RemoteApi.TAG, "uploadReomte-----visibility = " + remote.getVisibility());

        ApiRequest request = new ApiRequest(RemoteApi.requestType);

        request.setData(remote);
        request.setLocation_json(LocationHelper.getLocManager(RemoteApi.requestType).getLocationInfoJson());

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/remote/upload_remote");

        if (response == null || response.getResponseType() != 0 || response.getData() == null) {
            callback.onUploaded(10003, null);
            return;
        }

        if (response.getData().getResultType() == 0) {
            Brand brand = response.getData().getConcernObj(Brand.class);
            callback.onUploaded(10000, brand);
        } else {
            callback.onUploaded(10003, null);
        }
    }
}
