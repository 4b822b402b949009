/*
 * Loads the list of remote ids a user has paid for from the pay service, passing the bare user id
 * as data and parsing the concern object through PaidRemoteIdsType into a List<String>.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class LoadPaidRemoteIdsTask implements Runnable {
    final PayService service;
    private final String userId;
    private final PayService.PaidRemoteIdsCallback callback;

    LoadPaidRemoteIdsTask(PayService service, String userId, PayService.PaidRemoteIdsCallback callback) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(PayService.requestType);

        request.setData(userId);

        Logger.w("PayService", "loadPaidRemoteIDs....###########.........request_dto=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/pay/load_paid_remotes");

        if (response != null && response.getResponseType() == 0 && response.getData() != null) {
            // Only result type 40 counts as success; for example, 41 reports 10003 with a null
            // list.
            if (response.getData().getResultType() == 40) {
                List<String> idList = null;
                // On success the list stays null when the response carries no concern object, so
                // 10000 can arrive together with null.
                if (response.getData().getConcernObj() != null) {
                    idList = response.getData().getConcernObj(new PaidRemoteIdsType(this));
                }
                callback.onPaidRemoteIDsLoaded(10000, idList);
            } else {
                callback.onPaidRemoteIDsLoaded(10003, null);
            }
        } else {
            callback.onPaidRemoteIDsLoaded(10003, null);
        }
    }

}
