/*
 * Wraps the ixtetro_m2m_uart native library as the IRDevice of type IXTETRO_M2M_UART, mapping
 * send, receive, stopRec and isConnected onto native calls. getDevice lazily creates the shared
 * instance under the class lock. destory closes the device and clears that instance, so the next
 * getDevice builds a fresh one.
 */
package com.elnotra.dev;

import android.content.Context;

/**
 * One shared instance over the ixtetro_m2m_uart native library, with the same open, baudrate and
 * receive calls as TQUartDevice.
 */
public class IxtetroM2MUartDevice extends IRDevice {

	private static IxtetroM2MUartDevice instance = null;
	
	static {
		// Runs when the class is first loaded; if the library cannot be found, that first use
		// fails with UnsatisfiedLinkError.
		System.loadLibrary("ixtetro_m2m_uart");
	}
	
	/**
	 * Protected, so code in this package or a subclass can create instances beside the shared one.
	 */
	protected IxtetroM2MUartDevice(Context context) {
		super(context);
		devType = DeviceType.IXTETRO_M2M_UART;
	}
	
	public synchronized static IxtetroM2MUartDevice getDevice(Context context){
		if (instance == null){
			instance = new IxtetroM2MUartDevice(context);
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
