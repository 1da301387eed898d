package com.app.help;

import android.os.Parcel;
import android.os.Parcelable;

class BitmapInfoCreator implements Parcelable.Creator<BitmapInfo> {

	@Override
	public BitmapInfo createFromParcel(Parcel source) {
		return new BitmapInfo(source);
	}

	@Override
	public BitmapInfo[] newArray(int size) {
		return new BitmapInfo[size];
	}
}
