package com.app.help;

import android.os.Parcel;
import android.os.Parcelable;

class ArticleItemCreator implements Parcelable.Creator<ArticleItem> {

	@Override
	public ArticleItem createFromParcel(Parcel source) {
		return new ArticleItem(source);
	}

	@Override
	public ArticleItem[] newArray(int size) {
		return new ArticleItem[size];
	}
}
