/*
 * Searches remotes local-first. When the local IR database holds more matches than the pages
 * before the requested one, it answers from there; otherwise it falls back to the cloud search
 * endpoint with a copied query whose page index is shifted past the local matches.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.SearchCriteria;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class SearchRemotesTask implements Runnable {
    final RemoteApi service;
    private final SearchCriteria searchParams;
    private final RemoteApi.SearchRemotesCallback callback;

    SearchRemotesTask(RemoteApi service, SearchCriteria searchParams, RemoteApi.SearchRemotesCallback callback) {
        this.service = service;
        this.searchParams = searchParams;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The local count decides the path. With page_size 20 and searchCount 45, page_index 2
        // gives 45 > 40, so the local query runs; page_index 3 gives 45 > 60, which fails, so the
        // cloud path is taken.
        int searchCount = LocalIrDb.getIrDb("").getSearchCount(searchParams);

        Logger.d(RemoteApi.TAG, "searchReomtes................searchCount=" + searchCount);

        //先到本地搜索
        if (searchCount > 0 && searchCount > searchParams.getPage_index() * searchParams.getPage_size()) {
            List<Remote> local_remotes = LocalIrDb.getIrDb("").searchReomtes(searchParams);

            // An empty local result falls through to the cloud instead of returning, and local
            // hits always report pageOver false.
            if (local_remotes != null && local_remotes.size() > 0) {

                Logger.i(RemoteApi.TAG, "searchReomtes......#########$$$$$$$$$$$$$#########.......本地云检索完成，返回结果。。。。local_remotes.size = " + local_remotes.size());
                callback.onSearchRemotesLoaded(10000, local_remotes, false);
                return;
            }
        }

        // Offline reports 12000 with pageOver false, while a failed cloud call reports pageOver
        // true.
        if (!service.isNetworkAvailable()) {

            callback.onSearchRemotesLoaded(12000, null, false);

            return;
        }


        SearchCriteria cloudQuery = searchParams.copy();

        if (searchCount > 0) {
            // The cloud page index counts only the matches beyond the local ones, divided by a
            // fixed 50. Example: page_index 6, page_size 20 and searchCount 45 give (120 - 45) /
            // 50 = 1; page_index 0 with searchCount 60 gives -60 / 50 = -1, which is clamped to 0.
            int pindex = (searchParams.getPage_index() * searchParams.getPage_size() - searchCount) / 50;
            cloudQuery.setPage_index(pindex >= 0 ? pindex : 0);
        }

        ApiRequest request = new ApiRequest(RemoteApi.requestType);

        cloudQuery.setLangue(Language.getLocalLangue().value());

        request.setData(cloudQuery);

        Logger.w(RemoteApi.TAG, "searchReomtes.............执行管库搜索..........pageInfo = " + JsonUtil.toJSONString(cloudQuery));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.20:8080/icontrolofficial/services/remote/search_remote");

        if (response != null
                && response.getResponseType() == 0 && response.getData() != null && response.getData().getResultType() == 0) {

            List<Remote> remotes = null;

            if (response.getData().getConcernObj() != null) {
                remotes = response.getData().getConcernObj(new RemoteListType(this));
            }

            boolean pageOver = response.getData().getExtraBoolean("page_over");

            callback.onSearchRemotesLoaded(10000, remotes, pageOver);

            Logger.i(RemoteApi.TAG, "searchReomtes.............管库搜索完成....remotes = " + remotes);
        } else {

            Logger.e(RemoteApi.TAG, "searchReomtes.............管库搜索失败");
            callback.onSearchRemotesLoaded(10003, null, true);
        }
    }

}
