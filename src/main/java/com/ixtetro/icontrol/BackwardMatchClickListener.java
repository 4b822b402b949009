/*
 * On a click, checks that the device is connected and creates the activity's AutoMatcher if it is
 * absent. It then runs one backward match step on a new thread when the matcher's running flag is
 * true and the send helper is not locking; otherwise it only logs.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.Toast;

import com.elnotra.dev.DeviceManager;
import com.elnotra.util.SendHelper;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class BackwardMatchClickListener implements View.OnClickListener {

    final AutoMatchRemoteActivity activity;

    BackwardMatchClickListener(AutoMatchRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!DeviceManager.getDeviceManager().isDevConnected()) {
            Toast.makeText(activity.getApplicationContext(), R.string.DiyStepTwoActivity_notice_device_not_connected, Toast.LENGTH_SHORT).show();
        } else {

            if (activity.autoMatcher == null) {
                // activity.new is required because AutoMatcher is an inner class of the activity.
                // The instance is stored on the activity, so later clicks and runnables share it.
                activity.autoMatcher = activity.new AutoMatcher();
            }

            Logger.d("AutoMatchControllerActivity", "mMatchControllerTimer.stop = " + activity.autoMatcher.running + "," + "SendHelper.getSendHelper().isLocking() = " + SendHelper.getSendHelper().isLocking());

            if (activity.autoMatcher.running && !SendHelper.getSendHelper().isLocking()) {

                Logger.i("AutoMatchControllerHandler", "onClick#########################开始匹配   <=====");
                new Thread(new BackwardMatchRunnable(this)).start();
            } else {
                Logger.w("AutoMatchControllerHandler", "onClick#########################已经在匹配状态，不重复多线程匹配 <=====");
            }
        }
    }
}
