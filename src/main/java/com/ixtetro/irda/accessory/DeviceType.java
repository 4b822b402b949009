/*
 * Parcelable machine type: a numeric type code plus names in three languages.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A machine type with its names in simplified Chinese, English and traditional Chinese.
 */
public class DeviceType implements Parcelable
{
	public int type;
	public String nameCn;
	public String nameEn;
	public String nameTw;

	public static final Parcelable.Creator<DeviceType> CREATOR = new DeviceTypeCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// The int goes first, then the three names. The Parcel constructor must read them in
		// exactly this order, since a Parcel stores no field names.
		dest.writeInt(type);
		dest.writeString(nameCn);
		dest.writeString(nameEn);
		dest.writeString(nameTw);
	}

	public DeviceType() {}

	public DeviceType(Parcel in) 
	{
		type = in.readInt();
		nameCn = in.readString();
		nameEn = in.readString();
		nameTw = in.readString();
	}

}
