/*
 * Holds the index of help articles for one language: a version, a language code and ArticleSmall
 * summaries. It is built by ArticleParser.parseArticleList, written by ArticleWriter under "list-"
 * plus the language, and rebuilt from a Parcel by ArticleReader. The read order in the Parcel
 * constructor must mirror writeToParcel.
 */
package com.app.help;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArticleList implements Parcelable{
	private int version;
	private String lang;
	private ArrayList<ArticleSmall> articles;
	
	public ArticleList(Parcel data){
		articles=new ArrayList<ArticleSmall>();
		// Rewinds so an unmarshalled parcel is read from its first byte; the reads follow
		// writeToParcel's order: version, lang, then the typed list.
		data.setDataPosition(0);
		version=data.readInt();
		lang=data.readString();
		data.readTypedList(articles, ArticleSmall.CREATOR);
		
	}
	public ArticleList(){
		articles=new ArrayList<ArticleSmall>();
	}
	
	/**
	 * Returns the internal list itself, so changes by the caller change this object.
	 */
	public ArrayList<ArticleSmall> getArticles(){
		return articles;
	}
	
	public String getLang(){
		return lang;
	}
	
	public void addArticle(ArticleSmall article){
		articles.add(article);
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public String toString(){
		return "List v-"+version+" lang-"+lang+" consist "+articles.size()+" articles.";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(version);
		dest.writeString(lang);
		dest.writeTypedList(articles);
		
	}
	public static final Parcelable.Creator<ArticleList> CREATOR = new ArticleListCreator(); 
}
