package com.app.loader;

import android.os.Parcel;
import android.os.Parcelable;

import simple_client.paket.model.billing.PurchaseType;

/**
 * A shop entry that LocalDataStore can store in the "shopupdatelist" file. The Parcel constructor
 * reads the fields in the order writeToParcel writes them.
 */
public class ShopItemParcel extends ShopItem implements Parcelable {
	public static final Parcelable.Creator<ShopItemParcel> CREATOR = new Parcelable.Creator<ShopItemParcel>() {
		public ShopItemParcel createFromParcel(Parcel in) {
			return new ShopItemParcel(in);
		}

		public ShopItemParcel[] newArray(int size) {
			return new ShopItemParcel[size];
		}
	};

	public ShopItemParcel() {
	}

	public ShopItemParcel(Parcel in) {
		this.type = PurchaseType.valueOf(in.readString());
		this.name = in.readString();
		this.bonusType = BonusType.valueOf(in.readString());
		this.bonusValue = in.readInt();
		this.bonusText = in.readString();
		this.price = in.readLong();
		this.id = in.readInt();
		this.mainValue = in.readInt();
		this.androidKey = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type.name());
		dest.writeString(this.name);
		dest.writeString(this.bonusType.name());
		dest.writeInt(this.bonusValue);
		dest.writeString(this.bonusText);
		dest.writeLong(this.price);
		dest.writeInt(this.id);
		dest.writeInt(this.mainValue);
		dest.writeString(this.androidKey);
	}
}
