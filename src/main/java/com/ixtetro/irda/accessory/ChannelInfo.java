/*
 * Parcelable record of a channel's id, name and number. writeToParcel and the Parcel constructor
 * must use the same order (id, name, num), because a Parcel stores no field names and a mismatch
 * puts values in the wrong fields.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel of the operator and the number it has there.
 */
public class ChannelInfo implements Parcelable
{
	public int id;
	public String name;
	public int num;

	public static final Parcelable.Creator<ChannelInfo> CREATOR = new ChannelInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeInt(num);
	}

	public ChannelInfo() {}

	public ChannelInfo(Parcel in) 
	{
		id = in.readInt();
		name = in.readString();
		num = in.readInt();
	}

}
