/*
 * Background task for TvService that sends a channel id and a Provider and receives that
 * provider's channel-number settings. The request data is a two-element JSON array. A successful
 * reply is unpacked from ProviderChannelNums into the reset provider and the number list, both
 * passed to ProviderChannelNumCallback. Every failed step reports 10003 with two nulls.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixtetro.icontrol.tv.entity.Provider;
import com.ixtetro.icontrol.tv.entity.ProviderChannelNums;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

/**
 * 载入厂商频道号设置的任务线程
 *
 */
class LoadProviderChannelNumSettingsTask implements Runnable {

    private final Provider channel;
    private final int channelId;
    private final TvService.ProviderChannelNumCallback callback;

    final TvService service;

    /**
     * 构造函数
     *
     * @param channel  频道实例
     * @param callback 回调函数
     */
    LoadProviderChannelNumSettingsTask(TvService tvService, int channelId, Provider channel, TvService.ProviderChannelNumCallback callback) {

        this.service = tvService;
        this.channelId = channelId;
        this.channel = channel;
        this.callback = callback;

    }

    @Override
    public void run() {

        // Slot 0 holds the channel id and slot 1 the provider converted by fastjson into a JSON
        // object; for example, channelId 7 gives [7, {provider fields}]. The server receives the
        // values in this order.
        JSONArray jsonArray = new JSONArray(2);

        jsonArray.add(0, channelId);
        jsonArray.add(1, JSON.toJSON(channel));

        ApiRequest request = new ApiRequest(TvService.apiName);
        request.setData(jsonArray);

        Logger.w(TvService.TAG, "load_provider_channel_num_settings........json=" + JsonUtil.toJSONString(request));

        ApiResponse response = service.sendRequest(request, "http://203.0.113.10:8080/tv_service/services/tv/load_provider_channel_num_settings");

        // Only resultType 0 counts as success here.
        if (response == null || response.getResponseType() != 0
                || response.getData() == null || response.getData().getResultType() != 0) {

            callback.onDownloaded(10003, null, null);
        } else {
            ProviderChannelNums nums = response.getData().getConcernObj(ProviderChannelNums.class);
            // Covers a reply whose concern object does not parse into ProviderChannelNums.
            if (nums == null) {
                callback.onDownloaded(10003, null, null);
            } else {
                callback.onDownloaded(10000, nums.getReset_provider(), nums.getNums());
            }

        }

    }
}
