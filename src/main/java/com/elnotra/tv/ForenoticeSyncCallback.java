package com.elnotra.tv;

import android.content.Intent;

import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.Date;
import java.util.List;

/**
 * Stores a completed date download in the cache and tells listeners through a broadcast.
 */
class ForenoticeSyncCallback implements TvService.TvForenoticesCallback {
    private final Date date;
    final TvForenoticeManager manager;

    ForenoticeSyncCallback(TvForenoticeManager manager, Date date) {
        this.manager = manager;
        this.date = date;
    }

    @Override
    public void onDownloaded(int errcode, List<TvForenotice> arg1) {
        if (errcode == 10000) {
            if (arg1 != null && arg1.size() > 0) {
                TvForenoticeCache.getCacheHelper().cacheTvForenotices(date, arg1);
                // The in-memory list may already hold this date (or the on-now part cached before
                // it): the next getter rebuilds it from the cache.
                manager.clean_memory_cache();

                // Sent only after a successful, non-empty download; failures produce no broadcast.
                manager.context.sendBroadcast(new Intent("intent_action_date_tv_forenotice_loaded"));
            }
        }
    }
}
