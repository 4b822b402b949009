/*
 * Exposes the lattice_ztehs native library as the single IRDevice of type LATTICE_ZTEHS. send,
 * receive, stopRec and isConnected forward to native methods, and receive passes 1800 as its
 * timeout.
 */
package com.elnotra.dev;

import android.content.Context;

public class LatticeZTEHS extends IRDevice {

	private static LatticeZTEHS instance = null;
	
	static{
		System.loadLibrary("lattice_ztehs");
	}
	
	/**
	 * Private, so every caller goes through getDevice and shares one object.
	 */
	private LatticeZTEHS(Context context){
		super(context);
		devType = DeviceType.LATTICE_ZTEHS;
	}
	
	public synchronized static LatticeZTEHS getDevice(Context context){
		if (instance == null){
			instance = new LatticeZTEHS(context);
		}
		
		return instance;
	}

	@Override
	public boolean isConnected() {
		return isOpen();
	}

	@Override
	public void destory() {
		// Closes the native side but leaves instance set, so a later getDevice hands back this
		// same object.
		this.close();
	}

	@Override
	public boolean send(int type, byte[] random, int length) {
		return sendIR(type, random, length);
	}

	@Override
	public boolean send(int cmdId, int param) {
		return sendCmd(cmdId, param);
	}

	@Override
	public IControlIRData receive() {
		return receiveIR(1800);
	}

    @Override
    public void stopRec() {
        cancel();
    }

    public native boolean open(String path);
	public native boolean sendIR(int type, byte[] data, int length);
	public native boolean sendCmd(int cmdId, int param);
	public native IControlIRData receiveIR(int timeout);
	public native boolean cancel();
	public native void close();
	public native boolean isOpen();
	
}
