/*
 * Handles a tap on a channel row's info button by sending that channel as a test signal. Unless
 * SendHelper reports it is locking, the tap shows a short toast with the channel name and number,
 * then vibrates for 50 ms if the application allows vibration. Finally it passes a
 * SendTestSignalTask to ExecutorsManager.
 */
package com.elnotra.view;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.elnotra.util.ExecutorsManager;
import com.elnotra.util.SendHelper;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;

class TestChannelClickListener implements View.OnClickListener {

    final RoomConfigChannelNumAdapter adapter;

    private final Channel channel;

    private final ChannelNum channelNum;

    TestChannelClickListener(RoomConfigChannelNumAdapter adapter, Channel channel, ChannelNum channelNum) {
        this.adapter = adapter;
        this.channel = channel;
        this.channelNum = channelNum;
    }

    @Override
    public void onClick(View v) {
        // While SendHelper is locking, the tap does nothing at all: no toast, no vibration and no
        // signal.
        if (SendHelper.getSendHelper().isLocking())
            return;
        Toast toast = Toast.makeText(adapter.context,
                adapter.context.getString(R.string.txt_test_channel_num) + " "
                        + channel.getName() + " -> " + channelNum.getNum(),
                Toast.LENGTH_SHORT);
        toast.show();
        if (adapter.controlApplication.isVibratable()) {

            Vibrator vibrator = (Vibrator) adapter.context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }

        ExecutorsManager.getExecutorsManager().execute(
                new SendTestSignalTask(this, channelNum));
    }


}
