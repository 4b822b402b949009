/*
 * Wraps one IxtetroUsbController as a process-wide IR device of type USB_IXTETRO. getDevice builds
 * the single instance on first use. destory closes the controller's USB connection and clears that
 * instance, so the next getDevice call builds a new device with a new controller.
 */
package com.elnotra.dev;

import android.content.Context;

/**
 * IR device backed by a IxtetroUsbController. Every send, receive and state call is passed straight
 * to it.
 */
public class IxtetroUsbDevice extends IRDevice {
	private static IxtetroUsbDevice instance = null;
	private final UsbController controller;

	protected IxtetroUsbDevice(Context context) {
		super(context);
		// Creating the controller with a non-null context registers its USB broadcast receiver, so
		// USB attach, detach and permission events are handled from this point on.
		controller = new IxtetroUsbController(context);
		devType = DeviceType.USB_IXTETRO;
	}

	public static synchronized IxtetroUsbDevice getDevice(Context context) {
		if (instance == null) {
			instance = new IxtetroUsbDevice(context);
		}
		return instance;
	}

	@Override
	public boolean send(int freq, byte[] values, int acturalFreq) {
		return controller.sendIR(freq, values, acturalFreq);
	}

	@Override
	public boolean send(int cmd, int param) {
		return controller.sendCmd(cmd, param);
	}

	@Override
	public IControlIRData receive() {
		return controller.receive();
	}

	@Override
	public boolean isConnected() {
		return controller.isUSBConnected();
	}

	@Override
	public void destory() {
		controller.close();
		instance = null;
	}

	@Override
	public void stopRec() {
		controller.stopReceive();
	}

}
