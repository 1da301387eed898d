package com.app.resources;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.ui.Bounds;

import java.util.Hashtable;
import java.util.Map;

/**
 * A parsed style table in parcel form, so ResourceLoader can keep it in a file between starts.
 * Layout: the entry count, then per entry its key, bounds, three image paths, angle and padding.
 */
public class HashTableParcel implements Parcelable {
	private final Hashtable<String, ResourceEntry> table;

	public HashTableParcel(Hashtable<String, ResourceEntry> table) {
		this.table = table;
	}

	public Hashtable<String, ResourceEntry> getTable() {
		return table;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(table.size());
		for (Map.Entry<String, ResourceEntry> item : table.entrySet()) {
			ResourceEntry entry = item.getValue();
			out.writeString(item.getKey());
			Bounds b = entry.bounds;
			out.writeInt(b.x);
			out.writeInt(b.y);
			out.writeInt(b.width);
			out.writeInt(b.height);
			out.writeString(entry.imagePath);
			out.writeString(entry.pressedImagePath);
			out.writeString(entry.disabledImagePath);
			out.writeFloat(entry.angle);
			out.writeInt(entry.padX);
			out.writeInt(entry.padY);
		}
	}

	public static final Parcelable.Creator<HashTableParcel> CREATOR = new Parcelable.Creator<HashTableParcel>() {
		@Override
		public HashTableParcel createFromParcel(Parcel in) {
			int count = in.readInt();
			Hashtable<String, ResourceEntry> table = new Hashtable<String, ResourceEntry>();
			for (int i = 0; i < count; i++) {
				String key = in.readString();
				ResourceEntry entry = new ResourceEntry();
				entry.setBounds(new Bounds(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
				entry.setImage(in.readString());
				entry.setPressedImage(in.readString());
				entry.setDisabledImage(in.readString());
				entry.setAngle(in.readFloat());
				entry.padX = in.readInt();
				entry.padY = in.readInt();
				table.put(key, entry);
			}
			return new HashTableParcel(table);
		}

		@Override
		public HashTableParcel[] newArray(int size) {
			return new HashTableParcel[size];
		}
	};
}
