/*
 * Runs as a background task that posts one remote-control feedback record and turns the server's
 * reply into an integer code for the CommentListener. The payload is the RemoteFeedback built by
 * GeneralService.comment. Every branch below calls the callback exactly once.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.entity.RemoteFeedback;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

class CommentTask implements Runnable {

    /**
     * Owning service; its sendRequest performs the exchange with the server.
     */
    final GeneralService service;

    private final RemoteFeedback comment;
    private final GeneralService.CommentListener callback;

    /**
     * 构造函数
     *
     * @param curr_comment 评论数据封装实例
     */
    CommentTask(GeneralService service, RemoteFeedback curr_comment, GeneralService.CommentListener callback) {

        this.service = service;
        this.comment = curr_comment;
        this.callback = callback;
    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(GeneralService.apiName);
        request.setData(comment);

        Logger.w(GeneralService.TAG, "comment........json=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/general/comment");

        // A missing response, a nonzero responseType, missing data or resultType 1 all collapse to
        // 10003. The null checks come first so that the later getResultType calls never touch a
        // null data object.
        if (response == null || response.getResponseType() != 0
                || response.getData() == null
                || response.getData().getResultType() == 1) {

            callback.onCommented(10003);

        } else if (response.getData().getResultType() == 3) {
            callback.onCommented(30002);

        } else if (response.getData().getResultType() == 2) {
            callback.onCommented(30001);

        } else if (response.getData().getResultType() == 0) {
            callback.onCommented(10000);

        } else {
            // Any resultType not handled above, for example 5, also yields 10003.
            callback.onCommented(10003);
        }

    }

}
