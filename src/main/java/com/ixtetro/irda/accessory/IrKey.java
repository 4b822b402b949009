/*
 * A parcelable key holding an id and its array of IR commands; writeToParcel and the Parcel
 * constructor both handle the id first, then the typed command array.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

public class IrKey implements Parcelable{
	
	public int keyId;
	public IrCommand commands[];
	
	public static final Parcelable.Creator<IrKey> CREATOR = new IrKeyCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeInt(keyId);
		dest.writeTypedArray(commands, flags);
	}
	
	public IrKey() {}
	
	public IrKey(Parcel in)
	{
		keyId = in.readInt();
		commands = in.createTypedArray(IrCommand.CREATOR);

	}

}
