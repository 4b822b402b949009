/*
 * Keeps one shared holder for the device's LocationManager and a cached Address. The Address is
 * exposed as an object or as a JSON string, and both getters call startLocate when no Address is
 * held.
 */
package com.ixtetro.icontrol.location;

import android.content.Context;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.ixtetro.icontrol.entity.Address;

public class LocationHelper {

	private static String TAG = "LocManager";

	static LocationHelper instance;

	Context context;
	LocationManager locationManager;

	private String locationInfoJson;
	private Address locationInfo;

	private LocationHelper(Context context) {
		this.context = context;
		locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * This is a synchronized lazy singleton. The first caller's Context is kept, and contexts
	 * passed on later calls are ignored.
	 */
	public synchronized static LocationHelper getLocManager(Context context) {
		if (instance == null) {
			instance = new LocationHelper(context);
		}
		return instance;
	}

	public String getLocationInfoJson() {
		if (locationInfo != null) {
			if (locationInfoJson == null) {
				// The JSON text is built once and then reused on later calls.
				locationInfoJson = JSON.toJSONString(locationInfo);
			}
			return locationInfoJson;
		} else {
			startLocate();
			// With no Address held, the caller gets an empty string rather than null.
			return "";
		}
	}

	public Address getLocationInfo() {
		if (locationInfo == null) {
			startLocate();
		}
		return locationInfo;
	}

	public void startLocate() {
		// 定位未实现
	}

}
