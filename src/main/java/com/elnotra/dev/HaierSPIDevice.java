/*
 * Singleton wrapper over a native IR device library. Each public operation forwards to a native
 * method, and receive blocks in receiveIR with a fixed timeout of 1800.
 */
package com.elnotra.dev;

import android.content.Context;

public class HaierSPIDevice extends BaseIRDevice {
	static {
		System.loadLibrary("haier_dev_spi");
	}
	
	private static HaierSPIDevice instance = null;

	protected HaierSPIDevice(Context context) {
		super(context);

		this.devType = DeviceType.HAIER;

	}
	
	public static synchronized HaierSPIDevice getDevice(Context context) {
		if (instance == null) {
			instance = new HaierSPIDevice(context);
		}
		
		return instance;
	}

	public native boolean open();

	public native void close();

	public native boolean isOpen();

	public native boolean cancel();

	public native boolean sendCmd(int type, int value);

	public native boolean sendIR(int format, byte[] cmd_data, int cmd_len);

	public native IControlIRData receiveIR(int timeout);

	@Override
	public IControlIRData receive() {

		return receiveIR(1800);
	}

	@Override
	public boolean isConnected() {
		return this.isOpen();
	}

	@Override
	public void destory() {
		this.close();
		// Closing alone would leave the old object in place; clearing instance makes getDevice
		// create a new one.
		HaierSPIDevice.instance = null;
	}

	@Override
	public void stopRec() {
		// stopRec calls native cancel here, whereas the HWIRDevice version does nothing.
		this.cancel();
	}

	@Override
	public boolean send(int type, int value) {

		return this.sendCmd(type, value);
	}

	@Override
	public boolean send(int format, byte[] cmd_data, int cmd_len) {

		return this.sendIR(format, cmd_data, cmd_len);
	}

}
