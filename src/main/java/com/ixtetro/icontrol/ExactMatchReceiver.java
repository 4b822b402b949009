/*
 * Reacts to device light broadcasts for the exact-match screen. A green light switches the device
 * to control mode. If the device then checks as ready and no match list is loaded yet, it starts
 * loading exact-match remotes. Either light redraws the screen, and a red light does nothing else.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceMode;
import com.ixtetro.icontrol.util.Logger;

class ExactMatchReceiver extends BroadcastReceiver {

	final ExactMatchRemoteActivity activity;

	ExactMatchReceiver(ExactMatchRemoteActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Logger.d("ExactMatchRemoteActivity", "mBroadcastReceiver...onReceive...action = " + intent.getAction());
		String action = intent.getAction();
		if (action.equals("intent_action_green_light")) {
			// The device manager is fetched on the first green light and kept on the activity for
			// later broadcasts.
			if (activity.deviceManager == null) {
				activity.deviceManager = DeviceManager.getDeviceManager();
			}

			activity.deviceManager.setDevModel(DeviceMode.control, false);

			int deviceState = activity.deviceManager.checkDevice(DeviceMode.control);
			// Only a state of 1 counts as ready. Any other value is just logged, and the screen is
			// still redrawn below.
			if (deviceState == 1) {
				Logger.i("ExactMatchRemoteActivity", "mBroadcastReceiver......##################....设置“遥控模式”成功，亮绿灯....");

				if (activity.matchingRemotes == null || activity.matchingRemotes.size() == 0) {
					activity.loadExactMatchRemotes();

				}

			} else {
				Logger.e("ExactMatchRemoteActivity", "mBroadcastReceiver.....................设置模式失败!!!");
			}

			activity.initScreen();

		} else if (action.equals("intent_action_red_light")) {
			activity.initScreen();
		}

	}

}
