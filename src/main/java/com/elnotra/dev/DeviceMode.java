/*
 * Defines three device modes with int codes 0 to 2; getState maps a code back, and any other code
 * falls back to local.
 */
package com.elnotra.dev;

public enum DeviceMode {
	local(0), control(1), diy(2);

	private final int value;
	private DeviceMode(int i){
		value = i;
	}

	public int value(){
		return value;
	}
	public static DeviceMode getState(int state){
		switch (state){
		case 0:
			return DeviceMode.local;

		case 1:
			return DeviceMode.control;

		case 2:
			return DeviceMode.diy;

		default:
			return DeviceMode.local;
		}
	}
}
