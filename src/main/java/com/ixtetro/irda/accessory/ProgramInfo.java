/*
 * A parcelable program entry holding text fields, an optional Bitmap image and the id of its
 * channel; IrDAService relays arrays of these to its callbacks after message 2022.
 */
package com.ixtetro.irda.accessory;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixtetro.icontrol.util.Logger;

public class ProgramInfo implements Parcelable 
{
	public int id;
	public String title;
	public String description;
	public String timeSlot;
	public Bitmap image;
	public int channelId;
	public String playTime;
	public String endTime;

	public static final Parcelable.Creator<ProgramInfo> CREATOR = new ProgramInfoCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(timeSlot);
		Logger.d("ProgramInfo", "writeToParcel.............image = "+image);
		
		// writeParcelable writes the Bitmap's class name or a null marker ahead of its data, so a
		// missing image comes back as null.
		dest.writeParcelable(image, flags);
		dest.writeInt(channelId);
		dest.writeString(playTime);
		dest.writeString(endTime);
	}
	
	public ProgramInfo() {}

	public ProgramInfo(Parcel in) 
	{
		id = in.readInt();
		title = in.readString();
		description = in.readString();
		timeSlot = in.readString();
		// Fields are read in exactly the order writeToParcel wrote them, and moving any one would
		// misread every field after it; the class loader must be able to find Bitmap.
		image = (Bitmap)in.readParcelable(Bitmap.class.getClassLoader());
		channelId = in.readInt();
		playTime = in.readString();
		endTime = in.readString();
	}

}
