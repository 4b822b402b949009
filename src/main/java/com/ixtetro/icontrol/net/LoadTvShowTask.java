/*
 * Background task that requests the programme data for one TV id and hands a TvShow to
 * TvShowCallback. Unlike the sibling tasks, success here requires resultType 2001. Any other
 * value, including 0, reports 10003 with no show.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.tv.entity.TvShow;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

/**
 * 载入ＴＶ频道节目的任务
 *
 */
class LoadTvShowTask implements Runnable {

    private final int tvId;
    private final TvService.TvShowCallback callback;


    final TvService service;

    /**
     * 构造函数
     */
    LoadTvShowTask(TvService service, int tvId, TvService.TvShowCallback callback) {

        this.service = service;
        this.tvId = tvId;
        this.callback = callback;

    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(TvService.apiName);
        // The payload is just the integer id.
        request.setData(tvId);

        Logger.w(TvService.TAG, "load_tvshow........json=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/tv_service/services/tv/load_tvshow");

        if (response == null || response.getResponseType() != 0
                || response.getData() == null || response.getData().getResultType() != 2001) {

            callback.onDownloaded(10003, null);
        } else {
            TvShow tvShow = response.getData().getConcernObj(TvShow.class);
            // The parsed TvShow is passed on unchecked, so a 10000 code can arrive with a null
            // show.
            callback.onDownloaded(10000, tvShow);

        }

    }

}
