/*
 * Parcelable creator that rebuilds Rooms through its Parcel constructor and allocates typed Rooms
 * arrays.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

class RoomsCreator implements Parcelable.Creator<Rooms> {

	@Override
	public Rooms[] newArray(int size) {
		return new Rooms[size];
	}

	@Override
	public Rooms createFromParcel(Parcel source) {
		return new Rooms(source);
	}

}
