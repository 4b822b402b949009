/*
 * Parcelable holder of one IR frame: its frequency, data length, raw bytes and a duration.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One encoded IR frame for the accessory; duration is in microseconds.
 */
public class IrCommand implements Parcelable
{
	public int freq;
	public int dataLength;
	public byte[] buffer;
	public int duration;

	public static final Parcelable.Creator<IrCommand> CREATOR = new IrCommandCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeInt(freq);
		dest.writeInt(dataLength);
		// writeByteArray stores the array's own length, so createByteArray restores buffer at that
		// full size whatever dataLength holds, and a null buffer comes back null.
		dest.writeByteArray(buffer);
		dest.writeInt(duration);
	}

	public IrCommand() {}

	public IrCommand(Parcel in) 
	{
		freq = in.readInt();
		dataLength = in.readInt();
		buffer = in.createByteArray();
		duration = in.readInt();
	}

}
