/*
 * Runs DeviceManager.initDevs on the handler's thread when message 101 arrives; other messages are
 * ignored.
 */
package com.elnotra.dev;

import android.os.Handler;
import android.os.Message;

class ManagerHandler extends Handler {

	final DeviceManager manager;
	ManagerHandler(DeviceManager manager){
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 101) {
			manager.initDevs();
		}
	}
}
