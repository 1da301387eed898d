package com.app.loader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds GiftItem entries from a Parcel for Parcel.readTypedList.
 */
class GiftItemCreator implements Parcelable.Creator<GiftItem> {

	public GiftItem createFromParcel(Parcel in) {
		return new GiftItem(in);
	}

	public GiftItem[] newArray(int size) {
		return new GiftItem[size];
	}
}
