/*
 * Wraps the sirdev native library as the single IRDevice of type SAMSUNG. Unlike the other device
 * classes here, receive itself is native and takes no timeout, open takes a Context rather than a
 * path, and there is no native cancel.
 */
package com.elnotra.dev;

import android.content.Context;

public class SIRDevice extends IRDevice {

	private static SIRDevice instance = null;
	
	static {
		System.loadLibrary("sirdev");
	}
	
	private SIRDevice(Context context){
		super(context);
		devType = DeviceType.SAMSUNG;
	}
	
	public synchronized static SIRDevice getDevice(Context context){
		if (instance == null){
			instance = new SIRDevice(context);
		}
		
		return instance;
	}
	
	@Override
	public boolean isConnected() {
		return isOpen();
	}

	@Override
	public void destory() {
		this.close();
		instance = null;
	}
	@Override
	public boolean send(int type, byte[] random, int length) {
		return sendIR(type, random, length);
	}

	@Override
	public boolean send(int cmdId, int param) {
		return sendCmd(cmdId, param);
	}

	@Override
	public native IControlIRData receive();

	/**
	 * Empty, so this class offers no way to interrupt a receive already in progress.
	 */
	@Override
	public void stopRec() {
	}

	public native boolean open(Context context);
	public native void close();
	public native boolean isOpen();
	public native boolean sendIR(int type, byte[] data, int length);
	public native boolean sendCmd(int cmdId, int param);
}
