package com.app.help;

import android.os.Parcel;
import android.os.Parcelable;

class ArticleCreator implements Parcelable.Creator<Article> {

	@Override
	public Article createFromParcel(Parcel source) {
		return new Article(source);
	}

	@Override
	public Article[] newArray(int size) {
		return new Article[size];
	}
}
