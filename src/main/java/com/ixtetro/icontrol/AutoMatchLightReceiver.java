/*
 * Reacts to the two light broadcasts for the auto-match screen. On the green-light action it
 * switches the device into control mode and checks it, and it loads matched remotes only when that
 * check returns 1 and no remotes are held yet. Either light action then redraws the screen; any
 * other action is only logged.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceMode;
import com.ixtetro.icontrol.util.Logger;

class AutoMatchLightReceiver extends BroadcastReceiver {

    final AutoMatchRemoteActivity activity;

    AutoMatchLightReceiver(final AutoMatchRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.d("AutoMatchControllerActivity", "mBroadcastReceiver...onReceive...action = " + intent.getAction());

        String action = intent.getAction();

        if (action.equals("intent_action_green_light")) {

            // 设置遥控模式，成功且尚无匹配结果时加载匹配列表
            if (activity.deviceManager == null) {
                // The device manager is fetched lazily and stored back on the activity, so later
                // broadcasts reuse it.
                activity.deviceManager = DeviceManager.getDeviceManager();
            }
            activity.deviceManager.setDevModel(DeviceMode.control, false);
            int checked = activity.deviceManager.checkDevice(DeviceMode.control);
            if (checked == 1) {
                Logger.i("AutoMatchControllerActivity", "mBroadcastReceiver......##################....设置“遥控模式”成功，亮绿灯....");
                // Loading is skipped while remotes are already held, so repeated green-light
                // broadcasts do not fetch the list again.
                if (activity.matchRemotes == null || activity.matchRemotes.size() == 0) {
                    activity.loadMatchedControllers();
                }
            } else {
                Logger.e("AutoMatchControllerActivity", "mBroadcastReceiver.....................设置模式失败!!!");
            }
            activity.initScreen();

        } else if (action.equals("intent_action_red_light")) {
            // 亮了红灯
            activity.initScreen();
        }
    }

}
