/*
 * Sends a channel-switch signal for one channel, using the adapter's room config and remote. It
 * runs as a Runnable that TestChannelClickListener hands to ExecutorsManager. The config and
 * remote are read through owner.adapter when run executes, not when the task is created.
 */
package com.elnotra.view;

import com.elnotra.util.SendHelper;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.util.Logger;

class SendTestSignalTask implements Runnable {

    final TestChannelClickListener owner;

    private final ChannelNum channelNum;

    SendTestSignalTask(TestChannelClickListener owner, ChannelNum channelNum) {
        this.owner = owner;
        this.channelNum = channelNum;
    }

    @Override
    public void run() {
        Logger.d("RoomConfigChannelNumAdapter",
                "getView......点击频道信息区域发送测试信号........."
                        + "cNum.getChannel_id() = "
                        + channelNum.getChannel_id() + ",mRemote = "
                        + owner.adapter.remote);

        SendHelper.getSendHelper().switchChannel(channelNum.getChannel_id(),
                owner.adapter.channelConfig, owner.adapter.remote);
    }

}
