/*
 * Gives a view a click handler that performs no action.
 */
package com.ixtetro.icontrol;

import android.view.View;

class RoomChannelNumEmptyClickListener implements View.OnClickListener {

    final RoomlConfigChannelNumActivity activity;

    RoomChannelNumEmptyClickListener(RoomlConfigChannelNumActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {

    }
}
