/*
 * Exposes a native IR device as a lazily created singleton, where open, close, sending and
 * receiving are all native calls.
 */
package com.elnotra.dev;

import android.content.Context;

public class HWIRDevice extends BaseIRDevice {
	static {
		System.loadLibrary("hwirdev");
	}
	
	private static HWIRDevice instance = null;

	protected HWIRDevice(Context context) {
		super(context);

		this.devType = DeviceType.HUAWEI;

	}
	
	public static synchronized HWIRDevice getDevice(Context context) {
		if (instance == null) {
			instance = new HWIRDevice(context);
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
		// This blocks in native receiveIR with a timeout of 1800. stopRec is empty in this class,
		// so nothing here cuts the wait short.
		return receiveIR(1800);
	}

	@Override
	public boolean isConnected() {
		return this.isOpen();
	}

	@Override
	public void destory() {
		this.close();
		// Clearing the singleton makes the next getDevice build a new object.
		HWIRDevice.instance = null;
	}

	@Override
	public void stopRec() {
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
