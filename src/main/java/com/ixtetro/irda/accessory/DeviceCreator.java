/*
 * Rebuilds Device objects from a Parcel through Device's Parcel constructor and allocates Device
 * arrays of a requested size.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

class DeviceCreator implements Parcelable.Creator<Device> 
{

	@Override
	public Device[] newArray(int size) 
	{
		return new Device[size];
	}

	@Override
	public Device createFromParcel(Parcel in) {
		return new Device(in);
	}


}
