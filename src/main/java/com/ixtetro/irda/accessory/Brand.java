package com.ixtetro.irda.accessory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A brand by its number, with its names in simplified Chinese, English and traditional Chinese.
 */
public class Brand implements Parcelable
{
	public String number;
	public String nameCn;
	public String nameEn;
	public String nameTw;

	public static final Parcelable.Creator<Brand> CREATOR = new BrandCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(number);
		dest.writeString(nameCn);
		dest.writeString(nameEn);
		dest.writeString(nameTw);
	}

	public Brand() {}

	public Brand(Parcel in) 
	{
		number = in.readString();
		nameCn = in.readString();
		nameEn = in.readString();
		nameTw = in.readString();
	}

}
