/*
 * Parcelable description of a remote: its id, name, type, brand, serial number, room and IR keys.
 * DeviceType and Brand go through writeParcelable, and readParcelable rebuilds them with their own
 * class loaders. The keys travel as a typed array that IrKey.CREATOR rebuilds. The write and read
 * orders must match field for field.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A remote as the accessory sees it: its type, brand, room and keys.
 */
public class Device implements Parcelable
{
	public String id;
	public String name;
	public DeviceType deviceType;
	public Brand brand;
	public String serialNumber;
	public int room;
	public IrKey keys[];

	public static final Parcelable.Creator<Device> CREATOR = new DeviceCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(id);
		dest.writeString(name);
		dest.writeParcelable(deviceType, flags);
		dest.writeParcelable(brand, flags);
		dest.writeString(serialNumber);
		dest.writeInt(room);
		// A null keys array is written as a marker, and createTypedArray reads it back as null.
		dest.writeTypedArray(keys, flags);
	}

	public Device() {}

	public Device(Parcel in) 
	{
		id = in.readString();
		name = in.readString();
		deviceType = in.readParcelable(DeviceType.class.getClassLoader());
		brand = in.readParcelable(Brand.class.getClassLoader());
		serialNumber = in.readString();
		room = in.readInt();
		keys = in.createTypedArray(IrKey.CREATOR);
	}

}
