/*
 * Wraps a mode change so it can run as a Runnable, calling setModeInternal with the given mode and
 * a second argument of 0.
 */
package com.elnotra.dev;

import com.ixtetro.icontrol.util.Logger;

class SetDevModelTask implements Runnable {

	final DeviceManager manager;
	SetDevModelTask(DeviceManager manager,DeviceMode mode){
		this.manager = manager;
		this.mode = mode;
	}
	private final DeviceMode mode;
	@Override
	public void run() {
		Logger.w("DeviceManager", "setDevModel.............................异步设置 设备模式...2");
		manager.setModeInternal(mode,0);
	}
	
}
