/*
 * Sends a SettingsSync to the scene settings endpoint and reports only a code: 10000 when the
 * response has type 0, data and result type 0, otherwise 10003.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.model.SettingsSync;

class UploadSceneRemoteSettingsTask implements Runnable {
    final RemoteApi service;
    private final SettingsSync settings;
    private final RemoteApi.SceneSettingsUploadCallback callback;

    UploadSceneRemoteSettingsTask(RemoteApi service, SettingsSync settings, RemoteApi.SceneSettingsUploadCallback callback) {
        this.service = service;
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(RemoteApi.requestType);
        request.setData(settings);
        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/remote/upload_scene_remote_settings");
        // All four failure conditions fold into one check, so no response, a nonzero response type
        // and a server rejection all look the same to the callback.
        if (response == null
                || response.getResponseType() != 0 || response.getData() == null || response.getData().getResultType() != 0) {
            callback.onUploaded(10003);
            return;
        }
        callback.onUploaded(10000);
    }
}
