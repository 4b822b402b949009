/*
 * Receives the channel details requested by LoadTvChannelsRunnable and puts each one into the
 * activity's channelMap by id. It then posts what 3 so that ForenoticeGridHandler redraws the
 * grid, and saves the channels to the database.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.util.Logger;

import java.util.HashMap;
import java.util.List;

class TvChannelsDownloadCallback implements TvService.ChannelsCallback {
    final LoadTvChannelsRunnable parent;
    private final List channelIds;

    TvChannelsDownloadCallback(LoadTvChannelsRunnable parent, List channelIds) {
        this.parent = parent;
        this.channelIds = channelIds;
    }

    @Override
    public void onDownloaded(int errorCode, List<Channel> channels) {
        //insert TvChannels to database
        if (errorCode == 10000) {
            // Only code 10000, with a non-null list and at least one requested id, is processed;
            // any other reply is dropped without notice.
            if (channels != null && channelIds.size() > 0) {
                Logger.i("TvForenoticeActivity", "mTvService.load_tvchannels............onDownloaded....");
                if (parent.activity.channelMap == null) {
                    parent.activity.channelMap = new HashMap<Integer, Channel>();
                }

                for (Channel ch : channels) {
                    // A channel already in the map is replaced by the downloaded one with the same
                    // id.
                    parent.activity.channelMap.put(ch.getId(), ch);
                }
                Message msg = new Message();
                msg.what = 3;
                if (!parent.activity.isDestroyed()) {
                    parent.activity.handler.sendMessage(msg);
                }

                // The channels are saved even when the activity is destroyed; only the message
                // post is skipped.
                DataBaseManager.getDataBaseManager().saveTvChannels(channels);
            }
        }
    }
}
