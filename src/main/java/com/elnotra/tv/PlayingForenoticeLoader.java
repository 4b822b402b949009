/*
 * Runs on a thread started by loadPlayingForenotices and supplies the programmes playing now,
 * optionally narrowed to a programme attribute. It searches today's cache first. It goes to the
 * network only when the cache holds nothing for today, and the reply is handled by
 * PlayingForenoticeDownloadCallback.
 */
package com.elnotra.tv;

import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

import java.util.List;

class PlayingForenoticeLoader implements Runnable {
    final TvForenoticeManager manager;
    private final String programName;
    private final TvForenoticeManager.PlayingForenoticeListener callback;

    PlayingForenoticeLoader(TvForenoticeManager manager, String programName, TvForenoticeManager.PlayingForenoticeListener callback) {
        this.manager = manager;
        this.programName = programName;
        this.callback = callback;
    }

    @Override
    public void run() {
        TvService client = TvService.getInstance(manager.context);
        Logger.d("TvForenoticeManager", "getTvForenotice............发起请求...........");
        List<TvForenotice> forenotices = manager.getCachedTvForenotice(programName, true);
        // Null here only means today's cache is empty. An empty list, meaning nothing matched, is
        // delivered as is and does not trigger a download.
        if (forenotices != null) {
            callback.onPlayingForenoticeLoaded(forenotices);
        } else {
            // Without a network the listener receives null, so listeners must handle null as well
            // as empty lists.
            if (!NetworkUtil.checkNet()) {
                callback.onPlayingForenoticeLoaded(null);
                return;
            }
            client.load_tvforenotces_playing(programName,
                    new PlayingForenoticeDownloadCallback(this, callback, client));
        }
    }
}
