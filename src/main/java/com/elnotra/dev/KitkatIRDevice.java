/*
 * Abstract base for transmit-only IR devices backed by a native library. open(Context) and
 * setCodeFormat are protected for subclasses, and both send methods forward to native code.
 */
package com.elnotra.dev;

import android.content.Context;

public abstract class KitkatIRDevice extends BaseIRDevice {
	static {
		System.loadLibrary("google_irdev");
	}

	protected KitkatIRDevice(Context context) {
		super(context);
	}

	protected native boolean open(Context context);

	public native void close();

	public native boolean isOpen();

	public native boolean sendCmd(int type, int value);

	public native boolean sendIR(int format, byte[] cmd_data, int cmd_len);

	protected native void setCodeFormat(int codeno);

	@Override
	public IControlIRData receive() {

		// Receiving is not supported: this always returns null, and stopRec does nothing.
		return null;
	}

	@Override
	public boolean isConnected() {
		return this.isOpen();
	}

	@Override
	public void destory() {

		this.close();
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
