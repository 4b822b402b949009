/*
 * Fetches a user's coin assets from the pay service. It delivers them as a UserCoinsInfo with code
 * 10000 when the result type is 50, and null with 10003 otherwise.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.coins.UserCoinsInfo;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

class GetUserAssetsTask implements Runnable {
    final PayService service;
    private final String userId;
    private final PayService.AssetsCallback callback;

    GetUserAssetsTask(PayService service, String userId, PayService.AssetsCallback callback) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(PayService.requestType);

        // Unlike the array-based pay tasks, the data here is the bare user id string.
        request.setData(userId);

        Logger.w("PayService", "getUserAssets....###########.........request_dto=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/pay/get_user_assets");

        if (response == null || response.getResponseType() != 0 || response.getData() == null) {
            callback.onAssetsLoaded(10003, null);
            return;
        }

        if (response.getData().getResultType() == 50) {
            UserCoinsInfo coinsInfo = null;
            // A success without a concern object still reports 10000, with null info, so callers
            // need a null check even on success.
            if (response.getData().getConcernObj() != null) {
                coinsInfo = response.getData().getConcernObj(UserCoinsInfo.class);
            }
            callback.onAssetsLoaded(10000, coinsInfo);
        } else {
            callback.onAssetsLoaded(10003, null);
        }
    }
}
