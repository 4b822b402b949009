/*
 * Completes a download started by PlayingForenoticeLoader. It caches the received list under
 * today's date, hands the list to the listener and closes the client. It then starts a full sync
 * of today's forenotices through the manager, so that the cache also holds programmes that are not
 * playing now.
 */
package com.elnotra.tv;

import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.Date;
import java.util.List;

class PlayingForenoticeDownloadCallback implements TvService.TvForenoticesCallback {
    final PlayingForenoticeLoader loader;
    private final TvForenoticeManager.PlayingForenoticeListener callback;
    private final TvService client;

    PlayingForenoticeDownloadCallback(PlayingForenoticeLoader loader, TvForenoticeManager.PlayingForenoticeListener callback, TvService client) {
        this.loader = loader;
        this.callback = callback;
        this.client = client;
    }

    @Override
    public void onDownloaded(int arg0, List<TvForenotice> arg1) {
        loader.manager.cacheHelper.cacheTvForenotices(new Date(), arg1);
        callback.onPlayingForenoticeLoaded(arg1);
        // The follow-up sync does not reuse this client; it obtains a TvService through
        // getInstance again.
        client.close();

        //下载今天的节目预报并缓存，用于搜索所有的节目。
        loader.manager.ayncLoadAndSaveTvForenotices(new Date());
    }
}
