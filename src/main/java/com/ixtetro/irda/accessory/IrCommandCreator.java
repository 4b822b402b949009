/*
 * Rebuilds IrCommand objects from a Parcel through IrCommand's Parcel constructor and allocates
 * IrCommand arrays of a requested size.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

class IrCommandCreator implements Parcelable.Creator<IrCommand> 
{

	@Override
	public IrCommand[] newArray(int size) 
	{
		return new IrCommand[size];
	}

	@Override
	public IrCommand createFromParcel(Parcel in) 
	{
		return new IrCommand(in);
	}



}
