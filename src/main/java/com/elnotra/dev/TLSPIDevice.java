/*
 * Wraps the tl_spi_dev native library as the single IRDevice of type LATTICE_SPI. getDevice lazily
 * builds one instance, open takes a device path, and destory closes the device and drops the
 * instance.
 */
package com.elnotra.dev;

import android.content.Context;

public class TLSPIDevice extends IRDevice {

	private static TLSPIDevice instance = null;
	
	static{
		System.loadLibrary("tl_spi_dev");
	}
	
	private TLSPIDevice(Context context){
		super(context);
		// Tags the instance with LATTICE_SPI for any code that reads devType.
		devType = DeviceType.LATTICE_SPI;
	}
	
	public synchronized static TLSPIDevice getDevice(Context context){
		if (instance == null){
			instance = new TLSPIDevice(context);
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
	public boolean send(int type, byte[] code, int length) {
		return sendIR(type, code, length);
	}

	@Override
	public boolean send(int cmdId, int param) {
		return sendCmd(cmdId, param);
	}

	@Override
	public IControlIRData receive() {
		// Passes 1800 as the timeout; stopRec can end the wait early through native cancel.
		return receiveIR(1800);
	}

	@Override
	public void stopRec() {
		cancel();
	}

    public native boolean open(String path);
    public native void close();
    public native boolean isOpen();
    public native boolean cancel();
    public native boolean sendIR(int type, byte[] data, int length);
    public native boolean sendCmd(int cmdId, int param);
    public native IControlIRData receiveIR(int timeout);
	
}
