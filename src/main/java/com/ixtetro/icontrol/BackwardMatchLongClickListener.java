/*
 * On a long press with the device connected, creates the shared AutoMatcher if needed and starts
 * continuous backward matching when its running flag is true. A disconnected device only gets a
 * toast.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.Toast;

import com.elnotra.dev.DeviceManager;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class BackwardMatchLongClickListener implements View.OnLongClickListener {

    final AutoMatchRemoteActivity activity;

    BackwardMatchLongClickListener(AutoMatchRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {

        if (!DeviceManager.getDeviceManager().isDevConnected()) {
            Toast.makeText(activity.getApplicationContext(), R.string.DiyStepTwoActivity_notice_device_not_connected, Toast.LENGTH_SHORT).show();
        } else {
            if (activity.autoMatcher == null) {
                activity.autoMatcher = activity.new AutoMatcher();
            }

            // A false running flag is only logged; nothing is started.
            if (activity.autoMatcher.running) {

                Logger.i("AutoMatchControllerHandler", "onLongClick#########################开始匹配   <=====");
                activity.autoMatcher.startMatch(AutoMatchRemoteActivity.MatchDirection.BACKWARD);
            } else {
                Logger.w("AutoMatchControllerHandler", "onLongClick#########################已经在匹配状态，不重复多线程匹配 <=====");
            }
        }
        // Returning false leaves the long press unconsumed, so the view's ordinary click handling
        // on release is not suppressed.
        return false;
    }
}
