package com.app.help;

import android.os.Parcel;
import android.os.Parcelable;

class ArticleSmallCreator implements Parcelable.Creator<ArticleSmall> {

	@Override
	public ArticleSmall createFromParcel(Parcel source) {
		return new ArticleSmall(source);
	}

	@Override
	public ArticleSmall[] newArray(int size) {
		return new ArticleSmall[size];
	}
}
