package com.elnotra.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;

import com.elnotra.util.IControlApplication;
import com.elnotra.util.SendHelper;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.RemoteKey;

/**
 * 按键点击事件处理类
 */
class KeyClickListener2 implements View.OnClickListener {

    /**
     * owner
     */
    final CustomKeyAdapter owner;

    /**
     * 当前按键
     */
    private final RemoteKey key;

    KeyClickListener2(CustomKeyAdapter owner, RemoteKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        // Vibrates for 50 ms on each press when the app allows vibration.
        if (IControlApplication.getApplication().isVibratable()) {
            Vibrator vibrator = (Vibrator) owner.context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }

        // Only an air_time key with a positive protocol goes to the owner's handler, as message
        // 1111104 with the protocol in arg1 and the key under "msg_params_key", as KeyView sends
        // it. Every other key, including air_time with protocol 0 or less, is sent directly.
        if (key.getProtocol() > 0) {
            if (key.getKeyType() == KeyType.air_time) {
                Message msg = owner.handler.obtainMessage(1111104, key.getProtocol(), 0);
                Bundle b = new Bundle();
                b.putSerializable("msg_params_key", key);
                msg.setData(b);
                owner.handler.sendMessage(msg);
            } else {
                SendHelper.getSendHelper().send(owner.remoteLayout.getLayoutedRemote(), key);
            }
        } else {
            SendHelper.getSendHelper().send(owner.remoteLayout.getLayoutedRemote(), key);
        }
    }
}
