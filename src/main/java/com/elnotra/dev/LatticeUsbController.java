/*
 * Drives one USB infrared device through the lattice_dev_usb native library, passing
 * UsbController's connection and endpoints into each native call. open hands both endpoints to the
 * native side, and sendIR writes with inEndpoint. receive uses both endpoints with a timeout of
 * 30. stopReceive and cancel both end in usbCancel.
 */
package com.elnotra.dev;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

public class LatticeUsbController extends UsbController{
	
	static{
		System.loadLibrary("lattice_dev_usb");
	}

	public LatticeUsbController(Context context) {
		super(context);
	}

	@Override
	public boolean isTargetUSBDevice(UsbDevice usbDevice) {
		boolean isTarget = false;
		if(usbDevice!=null){
			int vid = usbDevice.getVendorId();
			int pid = usbDevice.getProductId();
			// Only vendor 0x10C4 with product 0xEA80 matches; a null device never does.
			if (0x10C4 == vid && 0xEA80 == pid){
				isTarget = true;
			}
		}
		return isTarget;
	}

	@Override
	public void stopReceive() {
		cancel();
	}

	@Override
	public boolean open() {
		return usbOpen(usbConnection, inEndpoint, outEndpoint);
	}
	
	@Override
	public void close(){
		super.close();
		usbClose();
	}

	@Override
	public boolean sendCmd(int cmdId, int param) {
		return true;
	}

	@Override
	public boolean sendIR(int type, byte[] random, int length) {
		return usbSendIR(usbConnection, inEndpoint, type, random, length);
	}

	@Override
	public IControlIRData receive() {
		// The timeout of 30 is handled entirely by the native call; unlike IxtetroUsbController,
		// no Java-side timer runs here.
		return usbReceiveIR(usbConnection, inEndpoint, outEndpoint, 30);
	}

	@Override
	public boolean cancel() {
		return usbCancel();
	}
	
	private native boolean usbOpen(UsbDeviceConnection usbConnection, UsbEndpoint inEndpoint, UsbEndpoint outEndpoint);
	private native boolean usbSendIR(UsbDeviceConnection usbConnection, UsbEndpoint endpoint, int type, byte[] random, int length);
	private native IControlIRData usbReceiveIR(UsbDeviceConnection usbConnection, UsbEndpoint inEndpoint, UsbEndpoint outEndpoint, int timeout);
	private native boolean usbCancel();
	private native void usbClose();
	
	
}
