/*
 * Transfers coins from one user to a friend through the pay service and maps the server's result
 * type to a callback code: 60 to 10000, 62 to -2, 63 to -3 and 64 to -4, with any other type or a
 * failed call giving 10003.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSONArray;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

class ShareCoinsTask implements Runnable {
    final PayService service;
    private final String userId;
    private final String friendId;
    private final int amount;
    private final int quantity;
    private final PayService.DonatedCallback callback;

    ShareCoinsTask(PayService service, String userId, String friendId,
                   int amount, int quantity, PayService.DonatedCallback callback) {
        this.service = service;
        this.userId = userId;
        this.friendId = friendId;
        this.amount = amount;
        this.quantity = quantity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(PayService.requestType);

        // Payload order is user, friend, amount, quantity; PayService.share_coins supplies its
        // coins and sharePlatform arguments as amount and quantity.
        JSONArray jsonArray = new JSONArray(4);
        jsonArray.add(0, userId);
        jsonArray.add(1, friendId);
        jsonArray.add(2, amount);
        jsonArray.add(3, quantity);

        request.setData(jsonArray);

        Logger.w("PayService", "donate....###########.........request_dto=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/pay/share_coins");

        // Transport failures short-circuit to 10003 before the result type is read.
        if (response == null || response.getResponseType() != 0 || response.getData() == null) {
            callback.onDonated(10003);
            return;
        }

        // The branches test distinct values, so their order has no effect; 61, for example,
        // reaches the final else.
        if (response.getData().getResultType() == 60) {
            callback.onDonated(10000);
        } else if (response.getData().getResultType() == 63) {
            callback.onDonated(-3);
        } else if (response.getData().getResultType() == 62) {
            callback.onDonated(-2);
        } else if (response.getData().getResultType() == 64) {
            callback.onDonated(-4);
        } else {
            callback.onDonated(10003);
        }
    }

}
