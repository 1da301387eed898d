/*
 * Parcelable record of one gift: id, rate, group, price, image url and an enabled flag. It works
 * like the emotion record, but the price is written as a long between group and url, so the Parcel
 * constructor must follow the order int, int, int, long, string, int.
 */
package com.app.loader;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftItem implements Parcelable  {
	public static final Parcelable.Creator<GiftItem> CREATOR = new GiftItemCreator();
	private int giftId;
	private int rate;
	private int group;
	private long price;
	private String url;
	/**
	 * Holds 1 when enabled and 0 otherwise, as an int for writeInt.
	 */
	private int enabled;

	public GiftItem(int giftId, int rate, int group, long price, String url, boolean enabled) {
		this.giftId = giftId;
		this.rate = rate;
		this.group = group;
		this.price = price;
		this.url = url;
		if(enabled){
			this.enabled = 1;
		}
		else{
			this.enabled = 0;
		}
	}

	/**
	 * Mirrors writeToParcel; reading price with readInt instead of readLong would shift every
	 * later field.
	 */
	public GiftItem(Parcel in) {
		this.giftId = in.readInt();
		this.rate = in.readInt();
		this.group = in.readInt();
		this.price = in.readLong();
		this.url = in.readString();
		this.enabled = in.readInt();
	}

	public String toString() {
		return ("Gift(" + giftId + ")" + " rate " + rate + " in group " + group + " price " + price +". url=" + url);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeInt(this.giftId);
		dest.writeInt(this.rate);
		dest.writeInt(this.group);
		dest.writeLong(this.price);
		dest.writeString(this.url);
		dest.writeInt(this.enabled);
	}
}
