/*
 * Works like the Ixtetro singleton wrapper, but over a LatticeUsbController and with type
 * USB_LATTICE. Every IRDevice call returns the controller's result. destory closes the controller
 * and clears the instance so getDevice builds a new one.
 */
package com.elnotra.dev;

import android.content.Context;

public class LatticeDevice extends IRDevice {
	private static LatticeDevice instance = null;
	private final UsbController controller;

	protected LatticeDevice(Context context) {
		super(context);
		controller = new LatticeUsbController(context);
		devType = DeviceType.USB_LATTICE;
	}

	/**
	 * Synchronized so that racing first calls create only one device; the context passed on later
	 * calls is ignored.
	 */
	public static synchronized LatticeDevice getDevice(Context context) {
		if (instance == null) {
			instance = new LatticeDevice(context);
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
