/*
 * Kitkat IR device singleton of type SAMSUNG44 that selects code format 1 before the parent opens.
 */
package com.elnotra.dev;

import android.content.Context;

/**
 * 针对安卓4.4限制的三星手机适配方案<br>
 */
public class SamsungKitkatDevice extends KitkatIRDevice {

	private static SamsungKitkatDevice instance;

	private SamsungKitkatDevice(Context context) {
		super(context);
		devType = DeviceType.SAMSUNG44;
	}

	public static synchronized SamsungKitkatDevice getDevice(Context context) {
		if (instance == null) {
			instance = new SamsungKitkatDevice(context);
		}
		return instance;
	}

	@Override
	public boolean open(Context context) {
		// Set before super.open so the parent's open already runs with format 1.
		setCodeFormat(1);
		return super.open(context);
	}

	@Override
	public void destory() {
		super.destory(); 
		instance = null;
	}
	
}
