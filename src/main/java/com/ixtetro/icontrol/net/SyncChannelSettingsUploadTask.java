/*
 * Background task that uploads a UserRoomSettings object to the TV server and reports to
 * UploadCallback. It reports 10000 when the reply's resultType is 0, and 10003 for a missing
 * response, a nonzero responseType, missing data or any other resultType.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.tv.entity.UserRoomSettings;

/**
 * 同步上传频道设置的任务线程
 *
 */
class SyncChannelSettingsUploadTask implements Runnable {

    private final UserRoomSettings settings;
    private final TvService.UploadCallback callback;

    final TvService service;

    /**
     * 构造函数
     *
     */
    SyncChannelSettingsUploadTask(TvService service, UserRoomSettings settings, TvService.UploadCallback callback) {

        this.service = service;
        this.settings = settings;
        this.callback = callback;

    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(TvService.apiName);
        // The settings object is sent as the request data with no conversion.
        request.setData(settings);

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/tv_service/services/tv/sync_channel_settings_upload");

        if (response == null || response.getResponseType() != 0
                || response.getData() == null || response.getData().getResultType() != 0) {

            callback.onUploaded(10003);
        } else {
            callback.onUploaded(10000);

        }

    }


}
