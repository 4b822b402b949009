/*
 * Gives the left button layout pressed feedback: touch down sets the dark color background, and up
 * or cancel restores the list selector drawable. Returning false leaves the event unconsumed, so
 * the view's click handling still runs.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;

import com.sorce.remotel.R;

class RoomChannelNumTouchListener implements View.OnTouchListener {

    final RoomlConfigChannelNumActivity activity;

    RoomChannelNumTouchListener(RoomlConfigChannelNumActivity activity){
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.leftButtonLayout.setBackgroundResource(R.color.color_dark_1);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            activity.leftButtonLayout.setBackgroundResource(R.drawable.listview_seleted);
        return false;
    }
}
