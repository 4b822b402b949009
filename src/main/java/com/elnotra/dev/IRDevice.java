/*
 * Abstract base for IR hardware. Subclasses supply the connection check, send, receive and stop
 * operations and set devType. The base holds the context, a mode starting at local, and an
 * initialized flag set in the constructor.
 */
package com.elnotra.dev;

import android.content.Context;

public abstract class IRDevice {
	
	protected Context context;
	protected boolean initialized;
	protected DeviceType devType;
	private DeviceMode devMode = DeviceMode.local;
	
	protected IRDevice(Context c){
		this.context = c;
		initialized = true;
	}
	
	public abstract void destory();
	
	public abstract boolean isConnected();
	
	public abstract IControlIRData receive();
	
	public abstract boolean send(int cmdType, int cmdId) ;
	
	public abstract boolean send(int frep, byte[] buffer, int index);
	
	public abstract void stopRec();
	
	public DeviceType getDevType() {
		return devType;
	}
	
	public DeviceMode getDevMode() {
		return devMode;
	}
	
	public void setDevMode(DeviceMode mode) {
		this.devMode = mode;
	}
	
	public boolean isDev_initialized() {
		return this.initialized;
	}
}
