/*
 * Background job that sends the scene list and the current room config through
 * IrDAManager.syncRooms. It then posts message 101, so SceneHandler dismisses the loading dialog
 * and shows the sync-done toast. Before syncing, each channel number gets its channel name from a
 * lookup by channel id among all channels loaded from the database.
 */
package com.ixtetro.icontrol;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.irda.accessory.IrDAManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ScenePushSyncTask implements Runnable {

    final SceneActivity activity;

    private final List sceneList;

    ScenePushSyncTask(SceneActivity activity, List sceneList){
        this.activity = activity;
        this.sceneList = sceneList;
    }


    @Override
    public void run() {

        // The sync still runs when the config is null or has no channel numbers; only the name
        // lookup is skipped.
        RoomConfig roomConfig = IControlApplication.getApplication().getRoomConfig();

        if ( roomConfig != null && roomConfig.getChannelNums() != null && roomConfig.getChannelNums().size() > 0 ) {

            List<Channel> all_channels = DataBaseManager.getDataBaseManager().loadAllChannels();

            if ( all_channels != null ) {
                // Channel id -> channel name
                Map channelIdMap = new HashMap();
                for ( Channel channel : all_channels ) {
                    if ( channel != null ) {
                        // Channels with a non-positive id or no name are left out of the map.
                        if ( channel.getId() > 0 && channel.getName() != null )
                            channelIdMap.put(channel.getId(), channel.getName());
                    }
                }

                for ( ChannelNum channelNum : roomConfig.getChannelNums() ) {
                    if ( channelNum != null )
                        channelNum.setChannel_name((String) channelIdMap.get(channelNum.getChannel_id()));
                }
            }

        }

        IrDAManager.getManager(activity.getApplicationContext()).syncRooms(sceneList, roomConfig);

        // obtainMessage reuses a pooled Message for the handler.
        activity.handler.sendMessage( activity.handler.obtainMessage(101) );
    }
}
