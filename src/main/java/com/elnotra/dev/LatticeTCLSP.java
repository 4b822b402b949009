/*
 * Singleton over a native IR library. The private constructor makes getDevice the only way to get
 * an instance, and each operation forwards to a native method.
 */
package com.elnotra.dev;

import android.content.Context;

public class LatticeTCLSP extends BaseIRDevice {
	private static LatticeTCLSP instance = null;

	static {
		// Calling the static natives adjustFreq or encodeFPIrCommand also initializes the class,
		// so this load runs before them even when no instance exists.
		System.loadLibrary("lattice_tclsp");
	}

	private LatticeTCLSP(Context context) {
		super(context);

		this.devType = DeviceType.TCL_SP_SPI;

	}

	public static synchronized LatticeTCLSP getDevice(Context context) {

		if (instance == null) {
			instance = new LatticeTCLSP(context);
		}

		return instance;

	}

	public native boolean open(String s);

	public native void close();

	public native boolean isOpen();

	public native boolean cancel();

	public native boolean sendCmd(int type, int value);

	public native boolean sendIR(int format, byte[] cmd_data, int cmd_len);

	public native IControlIRData receiveIR(int timeout);

	@Override
	public IControlIRData receive() {
		// This blocks for a native receive with a timeout of 1800, and stopRec calls cancel.
		return receiveIR(1800);
	}

	@Override
	public boolean isConnected() {
		return this.isOpen();
	}

	@Override
	public void destory() {
		// instance is kept here, so getDevice afterwards returns this same closed object.
		this.close();
	}

	@Override
	public void stopRec() {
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

	public static native int adjustFreq(int freq);

	public static native IControlIRData encodeFPIrCommand(int rcType,
			byte[] command);

}
