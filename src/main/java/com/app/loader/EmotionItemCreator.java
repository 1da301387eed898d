package com.app.loader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds EmotionItem entries from a Parcel for Parcel.readTypedList.
 */
class EmotionItemCreator implements Parcelable.Creator<EmotionItem> {

	public EmotionItem createFromParcel(Parcel in) {
		return new EmotionItem(in);
	}

	public EmotionItem[] newArray(int size) {
		return new EmotionItem[size];
	}
}
