/*
 * Posts a remote purchase for a user through PayService and maps the server's result type to a
 * callback code. The payload is a four-entry array of user, remote, price and quantity, and it is
 * logged in full before sending.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSONArray;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

class BuyRemoteTask implements Runnable {
    final PayService service;
    private final String userId;
    private final String remoteId;
    private final int price;
    private final int quantity;
    private final PayService.BuyRemoteCallback callback;

    BuyRemoteTask(PayService service, String userId, String remoteId, int price, int quantity, PayService.BuyRemoteCallback callback) {
        this.service = service;
        this.userId = userId;
        this.remoteId = remoteId;
        this.price = price;
        this.quantity = quantity;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONArray jsonArray = new JSONArray(3);
        // Entries are added at ascending indices, which List.add(int, E) requires.
        jsonArray.add(0, userId);
        jsonArray.add(1, remoteId);
        jsonArray.add(2, price);
        jsonArray.add(3, quantity);

        ApiRequest request = new ApiRequest(PayService.requestType);

        request.setData(jsonArray);

        Logger.w("PayService", "buyRemote....###########.........request_dto=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/pay/buy_remote");

        // A null response, a nonzero response type or missing data all report 10003 without
        // reading a result type.
        if (response == null || response.getResponseType() != 0 || response.getData() == null) {
            callback.onBuyRemoteDone(10003);
            return;
        }

        // Result 30 maps to 10000 and 32 maps to -2; any other value, for example 31, falls
        // through to 10003.
        if (response.getData().getResultType() == 30) {

            callback.onBuyRemoteDone(10000);

        } else if (response.getData().getResultType() == 32) {

            callback.onBuyRemoteDone(-2);

        } else {

            callback.onBuyRemoteDone(10003);
        }
    }
}
