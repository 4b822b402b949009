/*
 * Pairs HTCIRDevice for receiving with SamsungKitkatDevice for sending and presents both as one
 * IRDevice singleton. Each method refetches and opens its part if close() cleared it. The pair
 * counts as connected only while both parts are present and connected. close() also drops the
 * singleton, so the next getDevice builds and opens a new pair.
 */
package com.elnotra.dev;

import android.content.Context;

public final class HTCMixedDevice extends IRDevice {
	private static HTCMixedDevice instance = null;
	private HTCIRDevice htcDevice = null;
	private SamsungKitkatDevice sendDevice = null;

	protected HTCMixedDevice(Context context) {
		super(context);
		this.devType = DeviceType.HTC_MIXED;
		open();
	}

	public static HTCMixedDevice getDevice(Context context) {
		if (instance == null) {
			instance = new HTCMixedDevice(context);
		}
		return instance;
	}

	/*获取接收发送设备，打开接收、发送两个设备*/
	public boolean open() {

		// A part not fetched yet, or cleared by close(), is fetched and opened.
		if (htcDevice==null) {
			htcDevice = HTCIRDevice.getDevice(context);
			htcDevice.open();
		}

		if (sendDevice==null){
			sendDevice = SamsungKitkatDevice.getDevice(context);
			sendDevice.open(context);
		}
		return isOpen();
	}

	/*检查接收、发送设备是否存在并已连接*/
	public boolean isOpen() {
		return (htcDevice == null || !htcDevice.isConnected() || sendDevice== null ||  !sendDevice.isConnected() ) ? false : true;
	}

	public void close() {
		if (htcDevice!=null) {
			htcDevice.close();
			htcDevice=null;
		}
		if (sendDevice!=null) {
			sendDevice.close();
			sendDevice = null;
		}

		// After this, a later getDevice constructs a new object, while references kept to this one
		// still work by refetching parts lazily.
		instance = null;
	}

	/* 取消所有未处理(未发送或未接收)的请求 */
	public boolean cancel() {
		if (htcDevice==null) {
			htcDevice = HTCIRDevice.getDevice(context);
			htcDevice.open();
		}
		return htcDevice.cancel();
	}

	@Override
	public boolean isConnected() {
		return isOpen();
	}

	@Override
	public void destory() {
		close();
	}

	@Override
	public void stopRec() {//only htcDevice can stopRec()

		if (htcDevice==null) {
			htcDevice = HTCIRDevice.getDevice(context);
			htcDevice.open();
		}
		htcDevice.stopRec();
	}

	@Override
	public boolean send(int cmdType, int cmdId) {
		// Id-based commands are reported as sent without calling either part; only the buffer form
		// reaches sendDevice.
		return true;
	}

	@Override
	public boolean send(int freq, byte[] buffer, int cmdId) {
		if (sendDevice==null){
			sendDevice = SamsungKitkatDevice.getDevice(context);
			sendDevice.open(context);
		}

		return sendDevice.send(freq, buffer, cmdId);
	}

	@Override
	public IControlIRData receive() {
		if (htcDevice==null) {
			htcDevice = HTCIRDevice.getDevice(context);
			htcDevice.open();
		}

		return htcDevice.receive();
	}
}
