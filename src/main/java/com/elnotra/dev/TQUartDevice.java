/*
 * Maps IRDevice calls of type IXTETRO_DEVICE_G onto the ixtetro_dev_uart native library behind a
 * lazily created shared instance. receive passes 1800 to receiveIR and stopRec calls cancel.
 * destory closes the device and clears instance, so getDevice builds a new one.
 */
package com.elnotra.dev;

import android.content.Context;

/**
 * One shared instance over the ixtetro_dev_uart native library; open takes a device path, and
 * setBaudrate is available.
 */
public class TQUartDevice extends IRDevice {

	private static TQUartDevice instance = null;
	
	static {
		System.loadLibrary("ixtetro_dev_uart");
	}
	
	/**
	 * Protected, so code in this package or a subclass can build instances that getDevice does not
	 * track.
	 */
	protected TQUartDevice(Context context) {
		super(context);
		devType = DeviceType.IXTETRO_DEVICE_G;
	}
	
	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public synchronized static TQUartDevice getDevice(Context context){
		if (instance == null){
			instance = new TQUartDevice(context);
		}
		
		return instance;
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
	public void destory(){
		this.close();
		instance = null;
	}

	@Override
	public void stopRec() {
		cancel();
	}

	@Override
	public boolean send(int type, byte[] random, int length) {
		return sendIR(type, random, length);
	}

	@Override
	public boolean send(int command, int value) {
		return sendCmd(command, value);
	}
	
	public native boolean open(String devPath);
	public native void close();
	public native boolean isOpen();
	public native boolean setBaudrate(int baudrate);
	public native boolean cancel();
	public native IControlIRData receiveIR(int timeout);

	public native boolean sendIR(int type, byte[] random, int length);
	public native boolean sendCmd(int command, int value);
}
