/*
 * Sends a coin purchase-or-earn request for one user through PayService and turns the server's
 * result type into a callback code: 10000 when the result type is 10, and 10003 for anything else,
 * including no response or a response without data.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSONArray;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

class BuyOrEarnCoinsTask implements Runnable {
    final PayService service;
    private final String userId;
    private final int coins;
    private final int amount;
    private final PayService.GotCoinsCallback callback;

    BuyOrEarnCoinsTask(PayService service, String userId, int coins, int amount, PayService.GotCoinsCallback callback) {
        this.service = service;
        this.userId = userId;
        this.coins = coins;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The indexed adds must run in ascending order, because List.add(int, E) rejects an index
        // beyond the current size; the payload order is user, coins, amount.
        JSONArray jsonArray = new JSONArray(3);
        jsonArray.add(0, userId);
        jsonArray.add(1, coins);
        jsonArray.add(2, amount);

        ApiRequest request = new ApiRequest(PayService.requestType);

        request.setData(jsonArray);

        Logger.w("PayService", "buyOrEarnCoins....###########.........request_dto=" + JsonUtil
                .toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/pay/buy_or_earn_coins");

        // Any transport-level failure folds into the same 10003 code as a server-side rejection,
        // so callers cannot tell the two apart.
        if (response == null || response.getResponseType() != 0 || response.getData() == null) {
            callback.onGotCoins(10003);
            return;
        }
        if (response.getData().getResultType() == 10) {
            callback.onGotCoins(10000);
        } else {
            callback.onGotCoins(10003);
        }
    }
}
