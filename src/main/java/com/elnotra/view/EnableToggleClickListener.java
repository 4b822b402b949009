/*
 * Flips whether one channel is enabled in its room config each time the row's enable button is
 * clicked.
 */
package com.elnotra.view;

import android.view.View;

import com.ixtetro.icontrol.tv.entity.ChannelNum;

class EnableToggleClickListener implements View.OnClickListener {

    final RoomConfigChannelNumAdapter adapter;

    private final ChannelNum channelNum;

    EnableToggleClickListener(RoomConfigChannelNumAdapter adapter, ChannelNum channelNum) {
        this.adapter = adapter;
        this.channelNum = channelNum;
    }

    @Override
    public void onClick(View v) {
        //修改enable状态
        boolean enable = channelNum.isEnable();
        channelNum.setEnable(!enable);
        // Rebinding every row makes getView choose the yes or no background for the new state.
        adapter.notifyDataSetChanged();
    }

}
