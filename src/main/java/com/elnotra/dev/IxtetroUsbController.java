/*
 * Drives one USB infrared device through the ixtetro_dev_usb native library, using the connection
 * and endpoints held by UsbController. Commands and IR codes are written with inEndpoint and read
 * with outEndpoint. Each receive runs a timer that calls cancel once about 30 seconds have passed.
 */
package com.elnotra.dev;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.util.Timer;
import java.util.TimerTask;

public class IxtetroUsbController extends UsbController{
	
	static {
		System.loadLibrary("ixtetro_dev_usb");

	}

	public IxtetroUsbController(Context context) {
		super(context);
	}
	
	private String devVersion;

	@Override
	public String getDevVersion() {
		return devVersion;
	}

	@Override
	public void setDevVersion(String devVersion) {
		this.devVersion = devVersion;
	}



	@Override
	public boolean isTargetUSBDevice(UsbDevice usbDevice) {
		boolean isTarget = false;
		if(usbDevice!=null){
			int vid = usbDevice.getVendorId();
			int pid = usbDevice.getProductId();
			// Accepts vendor 0x10c4 or 0x45e, each only together with product 0x8468; a null
			// device is never a target.
			if ((0x10c4 == vid || 0x45e == vid)  && 0x8468 == pid){
				isTarget = true;
			}
		}
		return isTarget;
	}
	
	

	@Override
	public boolean open() {
		return usbOpen();
	}

	@Override
	public boolean cancel() {
		return usbCancel();
	}

	@Override
	public void close() {
		super.close();
		usbClose();
	}

	@Override
	public boolean sendCmd(int cmd, int value) {
		return usbSendCmd(usbConnection, inEndpoint, cmd, value);
	}

	@Override
	public boolean sendIR(int type, byte[] random, int length) {
		return usbSendIR(usbConnection, inEndpoint, type, random, length);
	}

	
	/**
	 * Counts receives that returned data; reads that return null leave it unchanged.
	 */
	private int receiveCount;
	
	/**
	 * Scheduled at 0 s and then every second, adding 1000 per tick. The tick at 0 s sets 1000 and
	 * the one at 29 s reaches 30000. From 30 s on, every tick calls cancel until the timer is
	 * stopped.
	 */
	private class ReceiveTimeoutTask extends TimerTask{
		
		private int timeout = 0;
		@Override
		public void run() {
			if (timeout >= 30000){
				IxtetroUsbController.this.cancel();
			}else{
				timeout += 1000;
			}
				
		}
		
	}
	
	@Override
	public void stopReceive() {
		cancel();
	}

	@Override
	public IControlIRData receive() {
		//监控接收超时
		Timer timer = new Timer();
		timer.schedule(new ReceiveTimeoutTask(), 0, 1000);
		//开始接收数据
		IControlIRData irData = usbReceiveIR(usbConnection, outEndpoint); 
		if (irData != null)
			receiveCount += 1;
		
		// Stopped after every read, with or without data; otherwise the timer thread would keep
		// ticking and calling cancel.
		timer.cancel();
		
		return irData;
	}
	
	private native boolean usbOpen();
	private native boolean usbCancel();
	private native void usbClose();
	private native boolean usbSendCmd(UsbDeviceConnection conn, UsbEndpoint endpoint, int command, int value);
	private native boolean usbSendIR(UsbDeviceConnection conn, UsbEndpoint endpoint, int type, byte[] random, int length);
	private native IControlIRData usbReceiveIR(UsbDeviceConnection conn, UsbEndpoint endpoint);
	

}
