/*
 * Asks TvService for the details of a list of channel ids. The reply goes to
 * TvChannelsDownloadCallback, which fills the activity's channelMap.
 */
package com.ixtetro.icontrol;

import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.util.NetworkUtil;

import java.util.List;

class LoadTvChannelsRunnable implements Runnable {
    final TvForenoticeGridActivity activity;
    private final List channelIds;

    LoadTvChannelsRunnable(TvForenoticeGridActivity activity, List channelIds) {
        this.activity = activity;
        this.channelIds = channelIds;
    }

    @Override
    public void run() {
        TvService mTvService = TvService.getInstance(activity.getApplicationContext());
        //从网络获取频道信息
        if (NetworkUtil.checkNet()) {
            mTvService.load_tvchannels(channelIds, new TvChannelsDownloadCallback(this, channelIds));
        }
    }
}
