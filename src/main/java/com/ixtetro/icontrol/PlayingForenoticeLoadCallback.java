/*
 * Receives the currently playing forenotices from TvForenoticeManager and stores them on
 * TvForenoticeGridActivity. When a room config with channel numbers exists, entries whose channel
 * is not in that config are removed. It then collects the channel ids missing from channelMap and
 * starts a channel load for them. Finally it posts what 1 for a non-null list or 2 for a null one
 * to the activity's handler, which builds or refreshes the grid.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.tv.TvForenoticeManager;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PlayingForenoticeLoadCallback implements TvForenoticeManager.PlayingForenoticeListener {
    final TvForenoticeGridActivity activity;

    PlayingForenoticeLoadCallback(TvForenoticeGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayingForenoticeLoaded(List<TvForenotice> list) {
        Message msg = new Message();
        activity.forenotices = list;
        if (activity.forenotices != null) {
            RoomConfig roomConfig = activity.app.getRoomConfig();
            // Filtering runs only when the room config and its channel numbers are present;
            // otherwise every forenotice is kept.
            if (roomConfig != null && roomConfig.getChannelNums() != null && activity.forenotices != null) {
                Map<Integer, ChannelNum> channelNumMap = roomConfig.obtainChannelNumMap();
                // Iterating from the end keeps remove(i) from skipping the element after a removed
                // one.
                for (int i = activity.forenotices.size() - 1; i >= 0; i--) {
                    TvForenotice fore = activity.forenotices.get(i);
                    // Entries whose fid and fid2 are both zero are logged at error level and the
                    // rest at debug level; logging does not affect which entries are kept.
                    if (fore.getFid() == 0 && fore.getFid2() == 0) {
                        Logger.e("TvForenoticeActivity", "getTvForenotice.......fore -> " + JsonUtil.toJSONString(fore));
                    } else {
                        Logger.d("TvForenoticeActivity", "getTvForenotice.......fore -> " + JsonUtil.toJSONString(fore));
                    }
                    // Only forenotices whose channel id is a key of the room's channel number map
                    // survive. For example, a forenotice on channel 5 is dropped when the map
                    // holds keys 1 to 4 only.
                    if (!channelNumMap.containsKey(fore.getChannel_id())) {
                        activity.forenotices.remove(i);
                    }
                }
            }

            msg.what = 1;

            // The map is created here if needed, so the lookup below and the later channel
            // download both work on a non-null map.
            if (activity.channelMap == null) {
                activity.channelMap = new HashMap<Integer, Channel>();
            }
            // Ids are collected per forenotice without removing duplicates, so a channel shared by
            // several uncached forenotices is requested more than once.
            List<Integer> channelIds = new ArrayList<Integer>();
            for (TvForenotice fn : activity.forenotices) {
                if (activity.channelMap.get(fn.getChannel_id()) == null) {
                    channelIds.add(fn.getChannel_id());
                }
            }
            // The channel load runs only when at least one id is missing; its result arrives later
            // as a what 3 message that redraws the grid.
            if (channelIds.size() > 0) {
                activity.loadChannelsAsync(channelIds);
            }

        } else {
            msg.what = 2;
        }
        Logger.w("TvForenoticeActivity", "getTvForenotice........onDownloaded....msg.what = " + msg.what);
        // The post is skipped once the activity is destroyed.
        if (!activity.isDestroyed()) {
            activity.handler.sendMessage(msg);
        }
    }
}
