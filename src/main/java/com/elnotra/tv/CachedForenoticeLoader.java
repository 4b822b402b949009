/*
 * Finds the programme now playing on one channel. It first searches today's cached list through
 * TvForenoticeManager, and only when no playing entry turns up does it ask TvService for today's
 * forenotices of that channel. ForenoticeFetchCallback then repeats the search on the downloaded
 * list and reports to the same listener.
 */
package com.elnotra.tv;

import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

import java.util.Date;
import java.util.List;

class CachedForenoticeLoader implements Runnable {
    /**
     * A single channel id. At 0 or below, the manager's date lookup applies no channel filter and
     * returns the whole cached day.
     */
    private final int channelIds;
    private final TvForenoticeCache.ForenoticeLoadListener callback;
    final TvForenoticeCache cacheHelper;

    CachedForenoticeLoader(TvForenoticeCache cacheHelper, TvForenoticeCache.ForenoticeLoadListener callback, int channelIds) {
        this.cacheHelper = cacheHelper;
        this.callback = callback;
        this.channelIds = channelIds;
    }

    @Override
    public void run() {
        List<TvForenotice> forenotices = TvForenoticeManager.getForeManager(IControlApplication.getAppContext()).getCachedTvForenotice(new Date(), channelIds, null);

        TvForenotice playing = cacheHelper.findPlayingForenotice(forenotices);
        if (playing != null) {
            callback.onLoaded(playing);
        } else {
            Logger.w("TvForenoticeCacheHelper", "loadPlayingForenotice...............未找到缓存的在播节目。。。。联网获取 。。.");
            TvService client = TvService.getInstance(IControlApplication.getAppContext());
            // The reply goes to ForenoticeFetchCallback, which reaches findPlayingForenotice
            // through this loader's cacheHelper field.
            client.load_tvforenotces(new Date(),
                    channelIds,
                    new ForenoticeFetchCallback(this, callback));
        }
    }
}
