package com.app.help;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One piece of an article: a type code (see ArticleParser) and its content. An image item packs
 * its content as "imageId;align;size;url".
 */
public class ArticleItem implements Parcelable{
	private int type;
	private String content;

	public ArticleItem(){}

	/**
	 * Reads from the current position, without rewinding: it is read inside Article's parcel.
	 */
	public ArticleItem(Parcel data){
		type=data.readInt();
		content=data.readString();
	}

	public int getType(){
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getText(){
		return content;
	}
	public void setText(String text) {
		this.content = text;
	}

	private String getPart(int nr){
		String[] parts=content.split(";", 4);
		return parts.length>nr ? parts[nr] : "";
	}
	public int getImageId(){
		return Integer.parseInt(getPart(0));
	}
	public String getAlignment(){
		return getPart(1);
	}
	/**
	 * The size is the image height in pixels, or "WIDTHxHEIGHT"; anything else gives 0.
	 */
	public int getMinHeight(){
		String size=getPart(2);
		try {
			return Integer.parseInt(size.substring(size.lastIndexOf('x')+1).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	public String getUrl(){
		return getPart(3);
	}
	public String toString(){
		return "item t="+type+" "+content;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(content);
	}
	public static final Parcelable.Creator<ArticleItem> CREATOR = new ArticleItemCreator(); 
}
