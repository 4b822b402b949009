/*
 * Background task that uploads a Feedback record from GeneralService.suggest and tells
 * SuggestListener whether it was accepted. The outcome is binary: only a full response with
 * resultType 0 yields 10000, and every other case yields 10003.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.entity.Feedback;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

/**
 * 用户反馈意见的上传任务线程
 *
 */
class SuggestTask implements Runnable {

    final GeneralService service;

    private final Feedback suggestion;
    private final GeneralService.SuggestListener callback;

    /**
     * 构造函数
     *
     */
    SuggestTask(GeneralService generalService, Feedback feedback, GeneralService.SuggestListener suggestListener) {

        this.service = generalService;
        this.suggestion = feedback;
        this.callback = suggestListener;

    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(GeneralService.apiName);
        request.setData(suggestion);

        // The full request is logged as JSON at warning level before it is sent.
        Logger.w(GeneralService.TAG, "suggest........json=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/general/suggest");

        if (response == null || response.getResponseType() != 0
                || response.getData() == null
                || response.getData().getResultType() != 0) {

            callback.onSuggested(10003);
        } else {
            callback.onSuggested(10000);

        }
    }

}
