/*
 * Broadcast receiver for the remote screen. It handles the green-light, red-light, air-remote-time
 * and login broadcasts. Green light puts the device manager into control mode, checks it and logs
 * the outcome. Both light actions then show the updating dialog. After a login it redisplays the
 * laid-out remote.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceMode;
import com.ixtetro.icontrol.util.Logger;

class RemoteStateReceiver extends BroadcastReceiver {
    final RemoteActivity activity;

    RemoteStateReceiver(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("RemoteActivity", "mBroadcastReceiver...onReceive...action = " + intent.getAction());
        String action = intent.getAction();
        if (action.equals("intent_action_green_light")) {
            // Unlike DeviceModeCheckRunnable, this creates the manager from its singleton when the
            // field is null and stores it on the activity for later use.
            if (activity.deviceManager == null) {
                activity.deviceManager = DeviceManager.getDeviceManager();
            }
            activity.deviceManager.setDevModel(DeviceMode.control, false);
            if (activity.deviceManager.checkDevice(DeviceMode.control) == 1) {
                Logger.i("RemoteActivity", "mBroadcastReceiver......##################....设置“遥控模式”成功，亮绿灯....");
            } else {
                Logger.e("RemoteActivity", "mBroadcastReceiver.....................设置模式失败!!!");
            }
            // The updating dialog is shown whether or not the mode check returned 1.
            activity.showUpdatingDialog();
        } else if (action.equals("intent_action_red_light")) {
            activity.showUpdatingDialog();
        } else if (action.equals("intent_action_air_remote_time")) {
            // nothing to do
        } else if (action.equals("action_login_ok_refrash_remote_display")) {
            Logger.i("RemoteActivity", "mBroadcastReceiver..........onReceive.........ACTION_LOGIN_SUCCESS");
            // The remote is redisplayed only when a layout and its remote exist. A login before
            // any remote is shown changes nothing here.
            if (activity.remoteLayout != null && activity.remoteLayout.getLayoutedRemote() != null) {
                activity.displayRemote(activity.remoteLayout.getLayoutedRemote());
            }
        }
    }
}
