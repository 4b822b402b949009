/*
 * Loads an app notice from the general service, sending the given string as data, and reports a
 * parsed AppPromotion with 10000 only when the result type is 400. The listener takes the
 * promotion first and the code second.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.entity.AppPromotion;

class NoticeLoadTask implements Runnable {

    final GeneralService api;
    private final String requestData;
    private final GeneralService.IxtetroNoticeListener listener;

    NoticeLoadTask(GeneralService api, String requestData, GeneralService.IxtetroNoticeListener listener) {
        this.api = api;
        this.requestData = requestData;
        this.listener = listener;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(GeneralService.requestType);
        request.setData(requestData);
        ApiResponse response = api.sendRequest(request, "http://203.0.113.20:8080/icontrolofficial/services/remote/load_app_notice");
        // Transport failure and a non-400 result both report null with 10003, checked in two
        // separate steps.
        if (response == null || response.getResponseType() != 0) {
            listener.onIxtetroNoticeLoaded(null, 10003);
            return;
        }
        ApiResponse.ResponseData resp = response.getData();
        if (resp == null || resp.getResultType() != 400) {
            listener.onIxtetroNoticeLoaded(null, 10003);
            return;
        }

        AppPromotion appPromotion = null;

        // Result 400 with no concern object still reports 10000, with a null promotion.
        if (resp.getConcernObj() != null) {
            appPromotion = resp.getConcernObj(AppPromotion.class);
        }

        listener.onIxtetroNoticeLoaded(appPromotion, 10000);
    }

}
