/*
 * Runs a remote search against the cloud service only, without consulting the local database, and
 * hands the resulting page of remotes and its page_over flag to the callback.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.SearchCriteria;

import java.util.List;

class CloudSearchRemotesTask implements Runnable {
    final RemoteApi service;
    private final SearchCriteria searchParams;
    private final RemoteApi.SearchRemotesCallback callback;

    CloudSearchRemotesTask(RemoteApi service, SearchCriteria searchParams, RemoteApi.SearchRemotesCallback callback) {
        this.service = service;
        this.searchParams = searchParams;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(RemoteApi.requestType);

        // Writes the local language into the caller's own SearchCriteria, so the caller's object
        // still carries that language after the task runs.
        searchParams.setLangue(Language.getLocalLangue().value());
        request.setData(searchParams);

        ApiResponse response = service.sendRequest(request, "http://203.0.113.20:8080/icontrolofficial/services/remote/search_remote");

        if (response != null
                && response.getResponseType() == 0 && response.getData() != null && response.getData().getResultType() == 0) {

            List<Remote> remotes = null;

            // A success with no concern object still reports 10000, with a null list.
            if (response.getData().getConcernObj() != null) {
                remotes = response.getData().getConcernObj(new CloudRemoteListType(this));
            }

            boolean pageOver = response.getData().getExtraBoolean("page_over");

            callback.onSearchRemotesLoaded(10000, remotes, pageOver);

        } else {

            // Failure passes a null list and reports pageOver as true.
            callback.onSearchRemotesLoaded(10003, null, true);
        }
    }

}
