/*
 * Remote-download listener chained from RoomChannelNumDownloadCallback, reaching the activity
 * through that callback's field. When the result code is 10000 and a remote arrived, it stores the
 * remote on the activity and posts message 0. The handler then dismisses the loading dialog and
 * builds the screen.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi.DownloadListener;
import com.ixtetro.icontrol.util.Logger;

class RoomChannelNumRemoteCallback implements DownloadListener {

    final RoomChannelNumDownloadCallback outer;

    RoomChannelNumRemoteCallback(RoomChannelNumDownloadCallback outer){
        this.outer = outer;
    }


    @Override
    public void onDownloaded(int ret, Remote remote) {
        if ( ret == 10000 && remote != null ) {

            // The log runs before the assignment below, so it prints the previous remote.
            Logger.d("RoomlConfigChannelNumActivity", "load_channel_num_setting..............获取遥控器...........mRemote = " + outer.activity.remote);
            outer.activity.remote = remote;
            Message msg = new Message();
            msg.what = 0;

            if (!outer.activity.isDestroyed())
                outer.activity.handler.sendMessage(msg);
        }
    }
}
