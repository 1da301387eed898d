package com.app.help;

import android.os.Parcel;
import android.os.Parcelable;

class ArticleListCreator implements Parcelable.Creator<ArticleList> {

	@Override
	public ArticleList createFromParcel(Parcel source) {
		return new ArticleList(source);
	}

	@Override
	public ArticleList[] newArray(int size) {
		return new ArticleList[size];
	}
}
