/*
 * A singleton KitkatIRDevice tagged GOOGLE that selects code format 0 on every open; destory
 * clears the instance so the next getDevice builds a fresh one.
 */
package com.elnotra.dev;

import android.content.Context;

public class GoogleDevice extends KitkatIRDevice {

	private static GoogleDevice instance;
	
	private GoogleDevice(Context c){
		super(c);
		this.devType = DeviceType.GOOGLE;
	}
	
	public static synchronized GoogleDevice getDevice(Context c){
		if(instance == null){
			instance = new GoogleDevice(c);
		}
		return instance;
	}
	@Override
	public boolean open(Context context){
		setCodeFormat(0);
		return super.open(context);
	}
	@Override
	public void destory(){
		super.destory();
		instance = null;
	}
}
