/*
 * Wraps the tl_i2c_dev native library as the single IRDevice of type LATTICE_I2C. Sending,
 * receiving and cancelling are private native methods, reached only through send, receive and
 * stopRec; open, close and isOpen stay public.
 */
package com.elnotra.dev;

import android.content.Context;

public class TLI2CDevice extends IRDevice {

	private static TLI2CDevice instance = null;
	
	static{
		System.loadLibrary("tl_i2c_dev");
	}
	
	public synchronized static TLI2CDevice getDevice(Context context) {
		if (instance == null) {
			instance = new TLI2CDevice(context);
		}
		
		return instance;
	}

	protected TLI2CDevice(Context context) {
		super(context);
		devType = DeviceType.LATTICE_I2C;
	}

	@Override
	public IControlIRData receive() {
		// 1800 is handed to the native layer as the receive timeout.
		return receiveIR(1800);
	}

	@Override
	public boolean isConnected() {
		return isOpen();
	}

	@Override
	public void destory() {
		this.close();
		// Cleared so the next getDevice builds a new instance.
		instance = null;
	}

    @Override
    public void stopRec() {
        cancel();
    }

    
    public native boolean open(String path);
    private native boolean cancel();
	private native boolean sendIR(int type, byte[] data, int length);
	private native IControlIRData receiveIR(int timeout);
	private native boolean sendCmd(int cmdId, int param);
	public native void close();
	public native boolean isOpen();


	@Override
	public boolean send(int type, byte[] random, int length) {
		return sendIR(type, random, length);
	}


	@Override
	public boolean send(int cmdId, int param) {
		return sendCmd(cmdId, param);
	}

}
