/*
 * Deletes an uploaded remote on the server by sending the remote id, the author id and the device
 * IMEI taken from RemoteApi, and reports 10000 only when the result type is 0.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSONArray;

class DeleteRemoteTask implements Runnable {
    final RemoteApi service;
    private final String remoteId;
    private final String authorId;
    private final RemoteApi.DeleteCallback callback;

    DeleteRemoteTask(RemoteApi service, String remoteId, String authorId, RemoteApi.DeleteCallback callback) {
        this.service = service;
        this.remoteId = remoteId;
        this.authorId = authorId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(RemoteApi.requestType);
        // Entries go in at ascending indices, as List.add(int, E) requires.
        JSONArray jsonArray = new JSONArray(3);
        jsonArray.add(0, remoteId);
        jsonArray.add(1, authorId);
        jsonArray.add(2, service.getPhoneIMEI());
        request.setData(jsonArray);
        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/remote/delete_remote");
        // A missing response, a nonzero response type or missing data all report 10003, the same
        // code as a nonzero result type.
        if (response == null || response.getResponseType() != 0 || response.getData() == null) {
            callback.onDeleted(10003);
            return;
        }

        if (response.getData().getResultType() == 0) {
            callback.onDeleted(10000);
        } else {
            callback.onDeleted(10003);
        }
    }
}
