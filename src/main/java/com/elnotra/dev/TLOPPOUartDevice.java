/*
 * Wraps the lattice_dev_uart_oppo native library as the single IRDevice of type LATTICE_OPPO. open
 * takes no device path and setBaudrate is exposed to callers. send, receive and stopRec forward to
 * the native sendIR, sendCmd, receiveIR and cancel.
 */
package com.elnotra.dev;

import android.content.Context;

public class TLOPPOUartDevice extends IRDevice {

	private static TLOPPOUartDevice instance = null;
	
	static{
		System.loadLibrary("lattice_dev_uart_oppo");
	}
	
	public synchronized static TLOPPOUartDevice getDevice(Context context) {
		if (instance == null) {
			instance = new TLOPPOUartDevice(context);
		}
		
		return instance;
	}

	/**
	 * Protected rather than private, so code in this package or a subclass can make instances
	 * beside the shared one.
	 */
	protected TLOPPOUartDevice(Context context) {
		super(context);
		devType = DeviceType.LATTICE_OPPO;
	}

	@Override
	public IControlIRData receive() {
		return receiveIR(1800);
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
    public void stopRec() {
        cancel();
    }

    
    public native boolean open();
	public native boolean setBaudrate(int baudrate);
    public native boolean cancel();
	public native boolean sendIR(int type, byte[] data, int length);
	public native IControlIRData receiveIR(int timeout);
	public native boolean sendCmd(int cmdId, int param);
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
