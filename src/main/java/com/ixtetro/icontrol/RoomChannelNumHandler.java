/*
 * Dispatches the channel-number screen's messages by code. Code 0 dismisses the loading dialog and
 * builds the screen, 1 shows the not-found notice, and 2113 highlights a letter. Other codes do
 * nothing.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sorce.remotel.R;

class RoomChannelNumHandler extends Handler {

    final RoomlConfigChannelNumActivity activity;

    RoomChannelNumHandler(RoomlConfigChannelNumActivity activity){
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {

        // Messages arriving after the activity is destroyed are dropped, so no UI call reaches a
        // finished activity.
        if ( activity.isDestroyed()  )
            return;

        if (msg.what == 0) {

            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }

            activity.initScreen();

        }else if (msg.what == 1)
            Toast.makeText(activity.getApplicationContext(), R.string.txt_not_fount_default_channel_num_config, Toast.LENGTH_SHORT).show();
        else if (msg.what == 2113) {

            activity.highlightLetter();
        }

    }
}
