/*
 * Edits one channel's number through the row's EditText by reacting to focus changes. When the
 * field gains focus, a shown "0" is cleared for typing. When it loses focus, the trimmed text is
 * parsed into the ChannelNum, which is then marked changed. Empty text on leaving is put back as
 * "0" and leaves the ChannelNum untouched.
 */
package com.elnotra.view;

import android.view.View;
import android.widget.EditText;

import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.util.Logger;

class ChannelNumFocusListener implements View.OnFocusChangeListener {

    final RoomConfigChannelNumAdapter adapter;

    private final EditText editText;

    private final ChannelNum channelNum;

    private final Channel channel;

    ChannelNumFocusListener(RoomConfigChannelNumAdapter adapter, EditText editText, ChannelNum channelNum, Channel channel) {
        this.adapter = adapter;
        this.editText = editText;
        this.channelNum = channelNum;
        this.channel = channel;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String num_str = editText.getEditableText().toString().trim();
        if (!hasFocus) {

            if (num_str.length() > 0) {

                // Text that is not a whole number within int range, such as "12a", throws here and
                // is ignored. The ChannelNum then keeps its old number and its changed flag.
                try {
                    channelNum.setNum(Integer.parseInt(num_str));
                    channelNum.setChanged(true);
                    Logger.v("RoomConfigChannelNumAdapter", "频道 -> "
                            + channel.getName() + " 的号码配置已经改变 ："
                            + channelNum.getNum());
                } catch (NumberFormatException e) {
                }
            } else {
                editText.setText("0");

            }
        } else {
            if (num_str.equals("0")) {
                editText.setText("");
            }
        }

    }

}
