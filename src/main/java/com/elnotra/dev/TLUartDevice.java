/*
 * Wraps the tl_uart_dev native library as the single IRDevice of type LATTICE_UART. open takes a
 * device path and setBaudrate is exposed. send, receive, stopRec and isConnected forward to native
 * methods. destory closes the device and forgets the shared instance.
 */
package com.elnotra.dev;

import android.content.Context;

public class TLUartDevice extends IRDevice {

	private static TLUartDevice instance = null;
	
	static{
		// Loaded once with the class; if the library is missing, the first use of TLUartDevice
		// fails with UnsatisfiedLinkError.
		System.loadLibrary("tl_uart_dev");
	}
	
	public synchronized static TLUartDevice getDevice(Context context) {
		if (instance == null) {
			instance = new TLUartDevice(context);
		}
		
		return instance;
	}

	protected TLUartDevice(Context context) {
		super(context);
		devType = DeviceType.LATTICE_UART;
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

    
    public native boolean open(String path);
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
