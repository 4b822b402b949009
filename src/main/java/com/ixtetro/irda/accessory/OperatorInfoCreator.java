/*
 * Parcelable creator for OperatorInfo; it rebuilds each object through OperatorInfo's Parcel
 * constructor and allocates typed arrays for the framework.
 */
package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

class OperatorInfoCreator implements Parcelable.Creator<OperatorInfo> {

    @Override
    public OperatorInfo[] newArray(int size) {
        return new OperatorInfo[size];
    }

    @Override
    public OperatorInfo createFromParcel(Parcel source) {
        return new OperatorInfo(source);
    }

}
