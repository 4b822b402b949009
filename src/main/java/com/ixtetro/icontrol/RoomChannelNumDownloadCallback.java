/*
 * Receives the provider's channel-number list and stores it and the provider on the activity's
 * room config. It then starts the remote download, whose RoomChannelNumRemoteCallback posts
 * message 0 to the activity handler. A null or empty list also posts message 1, which the handler
 * shows as a toast.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.Provider;

import java.util.List;

class RoomChannelNumDownloadCallback implements TvService.ProviderChannelNumCallback {

    final RoomlConfigChannelNumActivity activity;

    RoomChannelNumDownloadCallback(RoomlConfigChannelNumActivity activity){
        this.activity = activity;
    }


    @Override
    public void onDownloaded(int resultCode, Provider provider,
                             List<ChannelNum> channelNums) {

        // The list is stored even when null or empty, so the config matches the latest download.
        activity.roomConfig.setChannelNums(channelNums);

        if ( provider != null ) {
            activity.roomConfig.setProvider(provider);
            activity.roomConfig.setProvider_id(provider.getId());
        }

        if ( channelNums == null || channelNums.size() == 0 ) {

            Message msg = new Message();
            msg.what = 1;

            // Posting is skipped once the activity is destroyed.
            if (!activity.isDestroyed())
                activity.handler.sendMessage(msg);
        }

        // The notice load and the remote download run whether or not any channels were found.
        activity.loadIxtetroNotice();

        RemoteApi.getInstance(activity.getApplicationContext()).download_reomte(activity.roomConfig.getRemote_id(), null, new RoomChannelNumRemoteCallback(this));


    }
}
