/*
 * Parcelable pair of a graphics folder name and its version, read and written in the order string,
 * then int.
 */
package com.app.loader;

import android.os.Parcel;
import android.os.Parcelable;

public class PortItem implements Parcelable {
	/**
	 * The only constructor takes a Parcel, so instances come from unparcelling through this
	 * creator.
	 */
	public static final Parcelable.Creator<PortItem> CREATOR = new PortItemCreator();
	
	private String folder;
	private int version;
	
	public PortItem(Parcel in) {
		this.folder = in.readString();
		this.version = in.readInt();
	}

	public String getFolder() {
		return folder;
	}
	
	public String toString(){
		return "Graph folder " + folder + "-v" + version;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(this.folder);
		dest.writeInt(this.version);
	}
}
