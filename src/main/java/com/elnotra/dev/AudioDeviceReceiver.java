/*
 * Turns broadcast intents into calls on one AudioDevice. A headset plug event opens the device and
 * reports attach or detach, and four app-defined actions change maximum volume, channel order,
 * sensitivity and device type. Each intent reaches at most one branch, chosen by its action
 * string.
 */
package com.elnotra.dev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AudioDeviceReceiver extends BroadcastReceiver {
	final AudioDevice device;

	AudioDeviceReceiver(AudioDevice device) {
		this.device = device;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
			// A missing state extra counts as 1, so a plug intent without it opens the device and
			// reports attached.
			int state = intent.getIntExtra("state", 1);
			int microphone = intent.getIntExtra("microphone", 1);
			String name = intent.getStringExtra("name");
			if (state == 1) {
				device.open();
				device.sendAttachBroadcast(true);
			} else {
				device.sendAttachBroadcast(false);
			}
		} else if (action
				.equals("com.elnotra.dev.audiodevice.action.zaza_max_volume_cahnged")) {
			int max_volume = intent.getIntExtra(
					"com.elnotra.dev.audiodevice.action.zaza_max_volume", 0);
			device.setAppMaxVolume(max_volume);
		} else if (action
				.equals("com.elnotra.dev.audiodevice.action.zaza_audio_track_cahnged")) {
			device.reverseChannel();
		} else if (action
				.equals("com.elnotra.dev.audiodevice.action.zaza_sensivity_cahnged")) {
			int sensivity = intent.getIntExtra(
					"com.elnotra.dev.audiodevice.action.zaza_sensivity", Sensitivity.HIGHEST.value());
			device.setZaZaSensitivity(Sensitivity.getSensivity(sensivity));
		} else if (action
				.equals("com.elnotra.dev.audiodevice.action.zaza_type_cahnged")){
			// The extra key here has an intent.action prefix unlike the action itself, so senders
			// must use exactly this key or SMART_ZAZA is applied.
			int zaza_type = intent.getIntExtra("com.elnotra.dev.audiodevice.intent.action.zaza_type",DeviceType.SMART_ZAZA.value());
			device.setZaZaType(DeviceType.getType(zaza_type));
		}
	}
}
