/*
 * Parcelable creator that rebuilds ProgramInfo from a Parcel through its Parcel constructor and
 * allocates typed arrays.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

class ProgramInfoCreator implements Parcelable.Creator<ProgramInfo> {

	@Override
	public ProgramInfo[] newArray(int size) {
		return new ProgramInfo[size];
	}

	@Override
	public ProgramInfo createFromParcel(Parcel source) {
		return new ProgramInfo(source);
	}

}
