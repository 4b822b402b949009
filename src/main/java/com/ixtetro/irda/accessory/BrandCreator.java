/*
 * Rebuilds Brand objects from a Parcel through Brand's Parcel constructor and allocates Brand
 * arrays of a requested size.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

class BrandCreator implements Parcelable.Creator<Brand> 
{

	@Override
	public Brand[] newArray(int size) 
	{
		return new Brand[size];
	}

	@Override
	public Brand createFromParcel(Parcel in) 
	{
		return new Brand(in);
	}



}
