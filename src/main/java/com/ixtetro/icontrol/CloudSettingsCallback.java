/*
 * Receives the outcome of a cloud settings download for SceneRemoteSettingSyncActivity. On code
 * 10000 with a settings object, it stores the room config settings on the activity. Otherwise it
 * posts to the activity's handler: -1 for code 12000, and 12 for a null setting or any other code.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.UserRoomSettings;
import com.ixtetro.icontrol.util.Logger;

class CloudSettingsCallback implements TvService.SettingsDownloadCallback {
	CloudSettingsCallback(SceneRemoteSettingSyncActivity ac) {
		activity = ac;
	}

	@Override
	public void onSettingsDownloaded(UserRoomSettings setting, int errcode) {
		Logger.w("SceneRemoteSettingSyncActivity", "loadCloudSettings........errcode = " + errcode + ",setting = " + setting);
		if (errcode == 10000) {
			if (setting != null) {
				// No message is sent on this path, so the activity gets no handler notification
				// from here.
				activity.cloudChannelSettings = setting.getRoomConfigSettings();
			} else {
				Message result = activity.handler.obtainMessage(12);
				activity.handler.sendMessage(result);
			}
		} else if (errcode == 12000) {
			Message result = activity.handler.obtainMessage(-1);
			activity.handler.sendMessage(result);
		} else {
			Message result = activity.handler.obtainMessage(12);
			activity.handler.sendMessage(result);
		}
	}

	final SceneRemoteSettingSyncActivity activity;
}
