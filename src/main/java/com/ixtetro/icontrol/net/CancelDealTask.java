/*
 * Asks the pay service to cancel a deal and reports 10000 to the callback only when the server
 * answers with result type 20; every other outcome, including a missing response or missing data,
 * reports 10003.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSONArray;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

class CancelDealTask implements Runnable {
    final PayService service;
    private final String userId;
    private final int dealId;
    private final int amount;
    private final PayService.DealCanceledCallback callback;

    CancelDealTask(PayService service, String userId, int dealId, int amount, PayService.DealCanceledCallback callback) {
        this.service = service;
        this.userId = userId;
        this.dealId = dealId;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Payload order is user, dealId, amount; PayService.cancelDeal fills dealId from its
        // payed_coins argument and amount from got_coins.
        JSONArray jsonArray = new JSONArray(3);
        jsonArray.add(0, userId);
        jsonArray.add(1, dealId);
        jsonArray.add(2, amount);
        ApiRequest request = new ApiRequest(PayService.requestType);

        request.setData(jsonArray);

        Logger.w("PayService", "cancelDeal....###########.........request_dto=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/pay/cancel_deal");

        // A missing response, a nonzero response type or missing data short-circuits before the
        // result type is read.
        if (response == null || response.getResponseType() != 0 || response.getData() == null) {
            callback.onDealCanceled(10003);
            return;
        }
        if (response.getData().getResultType() == 20) {
            callback.onDealCanceled(10000);
        } else {
            callback.onDealCanceled(10003);
        }
    }
}
