/*
 * Exposes the lattice_zte201402 native library as the single IRDevice of type LATTICE_ZTE, mapping
 * each IRDevice call onto its native counterpart. receive passes 1800 as the timeout, and stopRec
 * cancels a pending read.
 */
package com.elnotra.dev;

import android.content.Context;

public class LatticeZTE201402 extends IRDevice {

	private static LatticeZTE201402 instance = null;
	
	static{
		System.loadLibrary("lattice_zte201402");
	}
	
	/**
	 * Private, so getDevice is the only way to obtain an instance.
	 */
	private LatticeZTE201402(Context context){
		super(context);
		devType = DeviceType.LATTICE_ZTE;
	}
	
	public synchronized static LatticeZTE201402 getDevice(Context context){
		if (instance == null){
			instance = new LatticeZTE201402(context);
		}
		
		return instance;
	}

	@Override
	public boolean isConnected() {
		return isOpen();
	}

	@Override
	public void destory() {
		// Only closes the native device; instance is not cleared, so getDevice keeps returning
		// this same object.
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
