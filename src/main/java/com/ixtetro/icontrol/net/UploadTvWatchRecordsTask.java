/*
 * Background task that uploads a list of TV watch records in a single request and reports 10000 or
 * 10003 to WatchRecsUploadCallback. The raw List is set directly as the request data. Success
 * needs a response with responseType 0, data present and resultType 0.
 */
package com.ixtetro.icontrol.net;

import java.util.List;

import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

class UploadTvWatchRecordsTask implements Runnable {

    final TvService service;

    private final TvService.WatchRecsUploadCallback callback;
    private final List records;

    /**
     * 构造函数
     */
    UploadTvWatchRecordsTask(TvService tvService, List records, TvService.WatchRecsUploadCallback callback) {

        this.service = tvService;
        this.records = records;
        this.callback = callback;

    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(TvService.apiName);
        request.setData(records);

        // The whole request, record list included, is logged as JSON before sending.
        Logger.w(TvService.TAG, "uploadTvWatchRecs........request_dto=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/tv_service/services/tv/upload_tv_watch_records");

        if (response == null || response.getResponseType() != 0
                || response.getData() == null || response.getData().getResultType() != 0) {

            callback.onUploaded(10003);
        } else {
            callback.onUploaded(10000);

        }
    }
}
