/*
 * Puts the activity's device manager into control mode and checks the result. A result other than
 * 1 sets the mode once more and logs an error, while 1 logs success. The manager is not created
 * here, so deviceManager must already be set.
 */
package com.ixtetro.icontrol;

import com.elnotra.dev.DeviceMode;
import com.ixtetro.icontrol.util.Logger;

class DeviceModeCheckRunnable implements Runnable {
    final RemoteActivity activity;

    DeviceModeCheckRunnable(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.deviceManager.setDevModel(DeviceMode.control, false);
        if (activity.deviceManager.checkDevice(DeviceMode.control) != 1) {
            activity.deviceManager.setDevModel(DeviceMode.control, false);
            Logger.e("RemoteActivity", "￥￥￥￥￥￥￥￥￥￥￥￥￥￥...红灯");
        } else {
            Logger.i("RemoteActivity", "########################...绿灯");
        }

    }
}
