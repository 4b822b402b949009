/*
 * Same steps as RoomChannelNumRemoteCallback but holding the activity directly. For result code
 * 10000 with a non-null remote, it stores the remote and posts message 0 so the handler
 * initializes the screen. Any other result changes nothing and posts nothing.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi.DownloadListener;
import com.ixtetro.icontrol.util.Logger;

class RoomChannelNumRemoteListener implements DownloadListener {

    final RoomlConfigChannelNumActivity activity;

    RoomChannelNumRemoteListener(RoomlConfigChannelNumActivity activity){
        this.activity = activity;
    }


    @Override
    public void onDownloaded(int ret, Remote remote) {
        if ( ret == 10000 && remote != null ) {

            // Logged before assignment, so the value shown is the old remote.
            Logger.d("RoomlConfigChannelNumActivity", "load_channel_num_setting..............获取遥控器...........mRemote = " + activity.remote);
            activity.remote = remote;
            Message msg = new Message();
            msg.what = 0;

            if (!activity.isDestroyed())
                activity.handler.sendMessage(msg);
        }
    }
}
