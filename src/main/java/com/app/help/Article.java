/*
 * Holds one help article (id, version, vip flag, name, language and an ordered list of ArticleItem
 * entries) and can be flattened into an Android Parcel. ArticleParser fills it through the
 * setters, and ArticleWriter stores the parcel bytes. ArticleReader rebuilds it through CREATOR
 * and the Parcel constructor. The field order in writeToParcel must match the read order in the
 * Parcel constructor exactly.
 */
package com.app.help;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Article implements Parcelable{
	private int id;
	private int version;
	private boolean vip;
	private String name;
	private String lang;
	private ArrayList<ArticleItem> items;
	
	/**
	 * Reads fields in the same order writeToParcel wrote them; changing one side without the other
	 * shifts every later read.
	 */
	public Article(Parcel data){
		items=new ArrayList<ArticleItem>();
		// Rewinds to the start because a parcel filled by unmarshall (as in
		// ArticleReader.readParcel) is not positioned at its first byte.
		data.setDataPosition(0);
		id=data.readInt();
		version=data.readInt();
        // The vip flag travels as the string "true" or "false", matching Boolean.toString in
        // writeToParcel.
        vip=Boolean.parseBoolean(data.readString());
        name=data.readString();
        lang=data.readString();
        data.readTypedList(items, ArticleItem.CREATOR);
		
	}
	public Article(){
		items=new ArrayList<ArticleItem>();
	}
	

	public int getId(){
		return id;
	}
	public String getLang(){
		return lang;
	}
	public ArticleItem getItem(int nr){
		return items.get(nr);
	}
	public int getItemCount(){
		return items.size();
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
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void addItem(ArticleItem item) {
		items.add(item);
	}
	/**
	 * The argument goes to ArrayList.remove(int), so it is a list position, not an article id;
	 * later items shift down by one.
	 */
	public void removeItem(int id) {
		items.remove(id);
	}
	public String toString(){
		return " name "+name+" l-"+lang+" id="+id+" v-"+version+" size="+items.size();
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
		dest.writeString(lang);	
		dest.writeTypedList(items);
		
	}
	public static final Parcelable.Creator<Article> CREATOR = new ArticleCreator(); 
	
}
