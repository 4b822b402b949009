/*
 * Closes the channel-number screen when clicked, setting RESULT_OK before finishing so the
 * launching activity receives a success result.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.view.View;

class RoomChannelNumCloseListener implements View.OnClickListener {

    final RoomlConfigChannelNumActivity activity;

    RoomChannelNumCloseListener(RoomlConfigChannelNumActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
