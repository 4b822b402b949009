/*
 * Background task that asks the server for the newest notice and delivers it as a Notice to
 * SysNoticeListener. Success needs a response with responseType 0, data with resultType 0, and a
 * concern object that parses into a non-null Notice. Every other outcome falls through to a single
 * null, 10003 callback at the end.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.entity.Notice;

class LoadNewestNoticeTask implements Runnable {

    final GeneralService service;

    private final String app_version;
    private final GeneralService.SysNoticeListener callback;

    /**
     * 构造函数
     *
     */
    LoadNewestNoticeTask(GeneralService generalService, String app_version, GeneralService.SysNoticeListener sysNoticeListener) {

        this.service = generalService;
        this.app_version = app_version;
        this.callback = sysNoticeListener;

    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(GeneralService.apiName);
        // A null or empty version sends the request with no data at all.
        if (app_version != null && !app_version.equals("")) {
            request.setData(app_version);
        }
        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/general/load_newest_notice");

        if (response != null && response.getResponseType() == 0) {
            ApiResponse.ResponseData response_data = response.getData();
            if (response_data != null && response_data.getResultType() == 0 && response_data.getConcernObj() != null) {
                Notice curr_notice = response_data.getConcernObj(Notice.class);
                if (curr_notice != null) {
                    callback.onSysNoticeLoaded(curr_notice, 10000);
                    // Returning here keeps the failure callback below from firing after a success.
                    return;
                }
            }
        }

        callback.onSysNoticeLoaded(null, 10003);
    }

}
