/*
 * Wraps the skyworth_dev_spi native library as the single IRDevice of type SKYWORTH_SPI. open
 * takes no path, receive passes 1800 as the timeout, and stopRec cancels a pending receive through
 * native cancel.
 */
package com.elnotra.dev;

import android.content.Context;

public class SkyworthSPIDevice extends IRDevice{

	private static SkyworthSPIDevice instance = null;
	
	static {
		System.loadLibrary("skyworth_dev_spi");
	}
	
	/**
	 * Synchronized on the class, so two threads cannot both see null and build separate instances.
	 */
	public synchronized static SkyworthSPIDevice getDevice(Context context) {
		if(instance == null){
			instance = new SkyworthSPIDevice(context);
		}
		
		return instance;
	}
	
	private SkyworthSPIDevice(Context context){
		super(context);
		devType = DeviceType.SKYWORTH_SPI;
	}

	@Override
	public IControlIRData receive() {
        IControlIRData irData = null;
        irData = receiveIR(1800);

		return irData;
	}

	@Override
	public boolean isConnected() {
		return isOpen();
	}

	@Override
	public void destory() {
		// Clearing instance after close makes the next getDevice construct a new object.
		this.close();
		instance = null;
	}

	@Override
	public void stopRec() {
		cancel();
	}

	@Override
	public boolean send(int type, byte[] data, int length) {
		return sendIR(type, data, length);
	}

	@Override
	public boolean send(int cmdId, int param) {
		return sendCmd(cmdId, param);
	}
	
	public native boolean open();
	public native void close();
	public native boolean isOpen();
	public native IControlIRData receiveIR(int timeout);
	public native boolean cancel();
	public native boolean sendIR(int type,  byte[] data, int length);
	public native boolean sendCmd(int cmdId, int param);
	
}
