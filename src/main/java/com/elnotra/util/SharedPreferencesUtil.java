/*
 * Lazily created singleton that hands out private-mode SharedPreferences from the application
 * context. One getter opens a file by caller-given name, and five others open fixed files. Android
 * caches each named file per process, so repeated calls return the same instance.
 */
package com.elnotra.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	private static SharedPreferencesUtil instance;
	private Context context;
	
	private SharedPreferencesUtil(){
		// The context is captured once here; if it is null at this point, every getter below
		// throws NullPointerException.
		context = IControlApplication.getAppContext();
		
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public synchronized static SharedPreferencesUtil getSharedPreferencesUtil() {
		if (instance == null) {
			instance = new SharedPreferencesUtil();
		}
		return instance;
	}

	public SharedPreferences getSharedPreferences(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public  SharedPreferences getDefaultSharedPreferences() {
		return context.getSharedPreferences("state_variable", Context.MODE_PRIVATE);
	}
	
	public  SharedPreferences getRemoteTrialSharedPreferences() {
		return context.getSharedPreferences("remote_trial_variable", Context.MODE_PRIVATE);
	}
	
	public  SharedPreferences getTvShowSharedPreferences() {
		return context.getSharedPreferences("tvshow_cache", Context.MODE_PRIVATE);
	}
	
	public SharedPreferences getDevicePathSharedPreferences(){
		return context.getSharedPreferences("device_path", Context.MODE_PRIVATE);
	}
	
	public SharedPreferences getStarPreferences(){
		return context.getSharedPreferences("star_cache", Context.MODE_PRIVATE);
	}
}
