/*
 * Parcelable record of one emotion: id, rate, group, image url and an enabled flag held as 1 or 0.
 * writeToParcel and the Parcel constructor must keep the same field order (int, int, int, string,
 * int), so an item written to a Parcel reads back whole.
 */
package com.app.loader;

import android.os.Parcel;
import android.os.Parcelable;

public class EmotionItem implements Parcelable {
    /**
     * Android looks up this static field by name when it rebuilds items from a Parcel.
     */
    public static final Parcelable.Creator<EmotionItem> CREATOR = new EmotionItemCreator();
	
    private int emotionId;
    private int rate;
    private int group;
    private String url;
    /**
     * Kept as an int, 1 for enabled and 0 for disabled, so it can go through writeInt and readInt.
     */
    private int enabled;

    public EmotionItem(int emotionId, int rate, int group, String url, boolean enabled) {
        this.emotionId = emotionId;
        this.rate = rate;
        this.group = group;
        this.url = url;
        if(enabled){
        	this.enabled = 1;
        }
        else{
        	this.enabled = 0;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one without the other
     * shifts every later field.
     */
    public EmotionItem(Parcel in) {
    	this.emotionId = in.readInt();
    	this.rate = in.readInt();
    	this.group = in.readInt();
    	this.url = in.readString();
    	this.enabled = in.readInt();
    }

    public String toString() {
        return ("Emotion(" + emotionId + ")" + " rate " + rate + " in group " + group + ". url=" + url);
    }

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeInt(this.emotionId);
		dest.writeInt(this.rate);
		dest.writeInt(this.group);
		dest.writeString(this.url);
		dest.writeInt(this.enabled);
	}

}
