/*
 * Parcelable creator that rebuilds IrKey objects through IrKey's Parcel constructor and allocates
 * typed IrKey arrays.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

class IrKeyCreator implements Parcelable.Creator<IrKey> {

	@Override
	public IrKey[] newArray(int size) {
		return new IrKey[size];
	}

	@Override
	public IrKey createFromParcel(Parcel source) {
		return new IrKey(source);
	}

}
