/*
 * Wraps a native IR device that is opened in the constructor with a handler, and turns its
 * asynchronous receive into a blocking call. receive starts a native receive, then waits on a
 * shared lock until wakeReceiver sets the woken flag, and only then reads the data. stopRec
 * cancels the receive and wakes the waiting thread. The lock and the flag are static, so every
 * instance shares them.
 */
package com.elnotra.dev;

import android.content.Context;
import android.os.Handler;

public final class HTCIRDevice extends BaseIRDevice {
	static {
		System.loadLibrary("htcirdev");
	}

	private final Handler handler;
	private static HTCIRDevice instance = null;

	private static java.lang.Object sendLock = new Object();
	private static java.lang.Object receiveLock = new Object();

	private static long waitTimeout = 250;

	private static boolean receiverWoken = false;


	static int receiveTimeout = 300;

	protected HTCIRDevice(Context context) {
		super(context);
		
		handler = new HTCHandler(this);

		devType = DeviceType.HTC;
		openDevice(this.context, handler);

	}

	public static HTCIRDevice getDevice(Context context) {

		if (instance == null) {
			instance = new HTCIRDevice(context);
		}

		return instance;
	}

	/**
	 * Opening happens in the constructor, so this only reports whether the native device is open.
	 */
	public boolean open() {	
		return this.isOpen();
	}

	public void close() {

        closeDevice();
        releaseResources();

        instance = null;
	}


	int rawIndex = 0;
	int rawLength = 0;


	final void releaseResources() {

	}


	private native boolean isDeviceOpen();

	public boolean isOpen() {
		return isDeviceOpen();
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
		// cancel comes first; then wakeReceiver releases a thread blocked in receive, which goes
		// on to call receiveData.
		this.cancel();
		wakeReceiver();
	}

	@Override
	public boolean send(int type, int value) {

		return this.sendCmd(type, value);
	}

	@Override
	public boolean send(int format, byte[] cmd_data, int cmd_len) {

		return this.sendIR(format, cmd_data, cmd_len);
	}

	@Override
	public IControlIRData receive() {

		synchronized (receiveLock) {
			// The flag is cleared before the native receive starts. A wake that arrives before the
			// wait below is then kept in the flag, and the loop does not block; without the flag,
			// that notify would be lost.
			receiverWoken = false;
		}
		this.receiveIR(receiveTimeout);

		IControlIRData irData = null;

		// Wait until the receiver is woken up before reading the data
		synchronized (receiveLock) {
			try {
				// This wait ends when wakeReceiver is called: on a result, when the handler stops
				// retrying, or on stopRec. An interrupt also ends it, and no data is read.
				while (!receiverWoken)
					receiveLock.wait();

			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return irData;
			}
		}

		irData = this.receiveData();

		return irData;
	}

	final void wakeReceiver() {
		synchronized (receiveLock) {
			receiverWoken = true;
			receiveLock.notify();
		}
	}

	private native boolean openDevice(Context context, Handler handler);

	public native void resetDevice();

	public native void closeDevice();

	public native int encodeData(Object data);
	
	public native boolean cancel();

	public native boolean receiveIR(int timeout);

	public native IControlIRData receiveData();

	public native boolean sendCmd(int type, int value);
	
	public native boolean sendIR(int format, byte[] cmd_data, int cmd_len);
	
}
