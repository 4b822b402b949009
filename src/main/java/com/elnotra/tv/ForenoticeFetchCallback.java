/*
 * Receives the network reply started by CachedForenoticeLoader and makes one listener call for it:
 * either the playing forenotice chosen by the loader's cache helper, or null.
 */
package com.elnotra.tv;

import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class ForenoticeFetchCallback implements TvService.TvForenoticesCallback {
    final CachedForenoticeLoader loader;
    private final TvForenoticeCache.ForenoticeLoadListener callback;

    ForenoticeFetchCallback(CachedForenoticeLoader loader, TvForenoticeCache.ForenoticeLoadListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onDownloaded(int errcode, List<TvForenotice> arg1) {
        Logger.d("TvForenoticeCacheHelper", "loadPlayingForenotice..................onDownloaded................errcode = " + errcode + ",forenotices = " + arg1);
        // Any other errcode, a null list or an empty list is reported as null, so the listener
        // hears back in every case.
        if (errcode == 10000 && arg1 != null && arg1.size() > 0) {
            callback.onLoaded(loader.cacheHelper.findPlayingForenotice(arg1));
        } else {
            callback.onLoaded(null);
        }
    }
}
