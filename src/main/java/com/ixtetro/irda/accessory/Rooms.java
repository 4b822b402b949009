/*
 * A parcelable bundle of devices and one operator record, which IrDAService sends to its callbacks
 * after message 2021.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtetro.icontrol.util.Logger;

public class Rooms implements Parcelable
{
	public Device[] devices;
	public OperatorInfo operatorInfo;

	public static final Parcelable.Creator<Rooms> CREATOR = new RoomsCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		Logger.d("Rooms", "writeToParcel....pid="+android.os.Process.myPid()+"...before....dest.dataSize = "+dest.dataSize());
		// devices goes first as a typed array and operatorInfo second with its class name, and the
		// Parcel constructor reads them back in the same order.
		dest.writeTypedArray(devices, flags);
		dest.writeParcelable(operatorInfo, flags);
		Logger.e("Rooms", "writeToParcel....Rooms....after......dest.dataSize = "+dest.dataSize());
	}
	
	public Rooms() {}

	public Rooms(Parcel in) 
	{
		devices = in.createTypedArray(Device.CREATOR);
		// operatorInfo comes back null if null was written.
		operatorInfo = in.readParcelable(OperatorInfo.class.getClassLoader());
	}
	

}
