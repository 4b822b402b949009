/*
 * Checks the DIY device in the background. It switches the device manager to DIY mode, checks the
 * device and posts the outcome to the activity's uiHandler2 as MSG_INIT or MSG_ERROR, with the
 * status in arg1.
 */
package com.ixtetro.icontrol;

import android.os.Looper;
import android.os.Message;

import com.elnotra.dev.DeviceMode;

class DiyDeviceCheckTask implements Runnable {
    final DiyStepTwoActivity activity;

    DiyDeviceCheckTask(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void run() {
        // A Looper is prepared only when the running thread lacks one, because Looper.prepare
        // throws if called twice on a thread.
        if(Looper.myLooper() == null)
            Looper.prepare();
        activity.deviceManager.setDevModel(DeviceMode.diy, false);
        int status = activity.deviceManager.checkDevice(DeviceMode.diy);
        Message message = new Message();
        // 1 means the DIY device is ready; anything else is passed on as the error code
        if(status == 1) {
            message.what = DiyStepTwoActivity.MSG_INIT;
        } else {
            message.arg1 = status;
            message.what = DiyStepTwoActivity.MSG_ERROR;
        }
        if(!activity.isDestroyed())
            activity.uiHandler2.sendMessage(message);
    }
}
