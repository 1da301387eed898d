package com.app.loader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PortItem entries from a Parcel for Parcel.readTypedList.
 */
class PortItemCreator implements Parcelable.Creator<PortItem> {

	public PortItem createFromParcel(Parcel in) {
		return new PortItem(in);
	}

	public PortItem[] newArray(int size) {
		return new PortItem[size];
	}
}
