/*
 * Rebuilds DeviceType objects from a Parcel through DeviceType's Parcel constructor and allocates
 * DeviceType arrays of a requested size.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

class DeviceTypeCreator implements Parcelable.Creator<DeviceType> 
{

	@Override
	public DeviceType[] newArray(int size) 
	{
		return new DeviceType[size];
	}

	@Override
	public DeviceType createFromParcel(Parcel in) 
	{
		return new DeviceType(in);
	}



}
