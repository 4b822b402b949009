/*
 * A parcelable operator record with an id, a name and its channels, carried inside Rooms between
 * processes.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtetro.icontrol.util.Logger;

public class OperatorInfo implements Parcelable 
{
	public int id;
	public String name;
	public ChannelInfo[] channels;

	public static final Parcelable.Creator<OperatorInfo> CREATOR = new OperatorInfoCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// Comparing the parcel size logged before and after shows how many bytes this object adds.
		Logger.d("OperatorInfo", "writeToParcel....pid="+android.os.Process.myPid()+".....before.......dest.dataSize = "+dest.dataSize());
		dest.writeInt(id);
		dest.writeString(name);
		// The write order id, name, channels must match the Parcel constructor, and a null channel
		// array comes back as null from createTypedArray.
		dest.writeTypedArray(channels, 0);
		Logger.e("OperatorInfo", "writeToParcel.....OperatorInfo......after.......dest.dataSize = "+dest.dataSize());
	}


	public OperatorInfo() {}
	
	public OperatorInfo(Parcel in) 
	{
		id = in.readInt();
		name = in.readString();
		channels = in.createTypedArray(ChannelInfo.CREATOR);
	}

}
