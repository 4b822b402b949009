/*
 * Rebuilds ChannelInfo objects from a Parcel through ChannelInfo's Parcel constructor and
 * allocates ChannelInfo arrays of a requested size.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

class ChannelInfoCreator implements Parcelable.Creator<ChannelInfo> 
{

	@Override
	public ChannelInfo[] newArray(int size) 
	{
		return new ChannelInfo[size];
	}

	@Override
	public ChannelInfo createFromParcel(Parcel in) 
	{
		return new ChannelInfo(in);
	}



}
