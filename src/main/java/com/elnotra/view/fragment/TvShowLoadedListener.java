/*
 * Receives a loaded TvShow and stores it in the fragment's tvShow field. It then asks the
 * fragment's handler, with message 1001, to act on it. The message is sent only while the fragment
 * is added and not destroyed.
 */
package com.elnotra.view.fragment;

import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.tv.entity.TvShow;
import com.ixtetro.icontrol.util.Logger;

class TvShowLoadedListener implements AppSettings.TvShowCallback {
    final TvShowFragment fragment;

    TvShowLoadedListener(TvShowFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onTvShowLoaded(TvShow show) {
        Logger.e("TvShowFragment", "########################....showTv...onTvShowLoaded....>>>>>   destroyed = " + this.fragment.destroyed + "...isDetached() = " + this.fragment.isDetached() + ",isAdded() = " + this.fragment.isAdded() + ",isHidden() = " + this.fragment.isHidden());
        // The show is stored before the lifecycle check, so the field holds the latest result even
        // when no message is sent.
        this.fragment.tvShow = show;
        if (this.fragment.isAdded() && !this.fragment.destroyed) {
            this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(1001));
        } else {
            Logger.e("TvShowFragment", "showTv...........展示指定电视节目信息 ......!!!!!!!!...fragment已经停止");
        }
    }
}
