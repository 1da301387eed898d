package com.app.help;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Summary of one article for the help list: id, title, subtitle, version and the VIP flag.
 */
public class ArticleSmall implements Parcelable{
	private int id;
	private int version;
	private boolean vip;
	private String name;
	private String description;

	public ArticleSmall(){}

	/**
	 * Reads from the current position, without rewinding: it is read inside ArticleList's parcel.
	 */
	public ArticleSmall(Parcel data){
		id=data.readInt();
		version=data.readInt();
		vip=Boolean.parseBoolean(data.readString());
		name=data.readString();
		description=data.readString();
	}

	public int getId(){
		return id;
	}
	public String getTitle(){
		return name;
	}
	public String getSubtitle(){
		return description;
	}
	public boolean isVip(){
		return vip;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void setVip(boolean vip) {
		this.vip = vip;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String toString(){
		return " name "+name+" id="+id+" v-"+version+" vip="+vip;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(version);
		dest.writeString(Boolean.toString(vip));
		dest.writeString(name);
		dest.writeString(description);
	}
	public static final Parcelable.Creator<ArticleSmall> CREATOR = new ArticleSmallCreator(); 
}
