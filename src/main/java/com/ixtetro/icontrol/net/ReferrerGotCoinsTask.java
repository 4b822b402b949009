/*
 * Claims referral coins for a user through the pay service by sending the user id and a code.
 * Result types 70, 72 and 73 map to 10000, -2 and -3; any other type, such as 71, and any
 * transport failure give 10003.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSONArray;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

class ReferrerGotCoinsTask implements Runnable {
    final PayService service;
    private final String userId;
    private final String code;
    private final PayService.ReferrerGotCallback callback;

    ReferrerGotCoinsTask(PayService service, String userId, String code, PayService.ReferrerGotCallback callback) {
        this.service = service;
        this.userId = userId;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(PayService.requestType);

        JSONArray jsonArray = new JSONArray(4);
        // The two entries go in at ascending indices, which List.add(int, E) requires.
        jsonArray.add(0, userId);
        jsonArray.add(1, code);
        request.setData(jsonArray);

        Logger.w("PayService", "referrer_got_coins....###########.........request_dto=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/pay/referrer_got_coins");

        // No response, a nonzero response type or missing data reports 10003 before any result
        // type is read.
        if (response == null || response.getResponseType() != 0 || response.getData() == null) {
            callback.onGot(10003);
            return;
        }

        if (response.getData().getResultType() == 70) {
            callback.onGot(10000);
        } else if (response.getData().getResultType() == 72) {
            callback.onGot(-2);
        } else if (response.getData().getResultType() == 73) {
            callback.onGot(-3);
        } else {
            callback.onGot(10003);
        }
    }
}
