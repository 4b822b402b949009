/*
 * IR device of type TCL_FP_SPI that sends through the shared IrDAManager's accessory mode. The
 * constructor fetches the manager and opens it at once, so the device is started as soon as
 * getDevice first creates it. Connection state is read live from the manager, and destory leaves
 * accessory mode and clears the singleton.
 */
package com.elnotra.dev;

import android.content.Context;

import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.irda.accessory.IrDAManager;

/**
 * TCL FP (SPI) 设备<br>
 * <br>
 * file name:TclFpDevice.java<br>
 */
public class TclFpDevice extends IRDevice {

	private static TclFpDevice instance = null;
	IrDAManager manager;

	private TclFpDevice(Context context) {
		super(context);
		devType = DeviceType.TCL_FP_SPI;
		manager = IrDAManager.getManager(context);
		open();
	}

	public static synchronized TclFpDevice getDevice(Context context) {
		if (instance == null) {
			instance = new TclFpDevice(context);
		}
		return instance;
	}

	public boolean open() {
		manager.start();
		manager.enterAccessoryMode();
		// The result is the accessory's availability right after entering accessory mode, not a
		// stored flag.
		return isOpen();
	}

	public boolean isOpen() {
		return manager.isAccessoryAvailable();
	}

	public void close() {
		manager.exitAccessoryMode();
		instance = null;
	}

	public boolean sendCmd(int cmd, int param) {
		return true;
	}

	public boolean sendIR(int freq, byte[] values, int acturalFreq) {
		boolean result = false;
		// Returns false without sending when the pattern is null or the accessory is unavailable;
		// true only means the Infrared object was handed to the manager.
		if (values != null && isOpen()) {
			Infrared irInfo = new Infrared();
			irInfo.setFreq(freq);
			irInfo.setInfraredValues(values);
			manager.accessorySendingCommand(irInfo);
			result = true;
		}
		return result;
	}

	public IControlIRData receiveIR(int timeout) {
		return null;
	}

	public boolean cancel() {
		return true;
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
	public boolean send(int freq, byte[] values, int acturalFreq) {
		return sendIR(freq, values, acturalFreq);
	}

	@Override
	public boolean send(int cmd, int param) {
		return sendCmd(cmd, param);
	}

	@Override
	public IControlIRData receive() {
		return receiveIR(1800);
	}

	@Override
	public void stopRec() {
		cancel();
	}

}
