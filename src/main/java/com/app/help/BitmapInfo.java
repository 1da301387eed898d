/*
 * Carries one help image between the parser, BitmapDownloadTask and ArticleDownloader: its
 * relative URL, target file name, alignment and the RelativeLayout to show it in, plus the decoded
 * Bitmap once downloaded. It is also Parcelable, but only the bitmap, file name, alignment, height
 * and width are written. The url and container do not survive a parcel round trip.
 */
package com.app.help;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RelativeLayout;

public class BitmapInfo implements Parcelable{
	private Bitmap bitmap;
	private String fileName;
	private String alignment;
	/**
	 * Has no setter in the shown code; height and width are set only by the Parcel constructor and
	 * otherwise stay 0.
	 */
	private int height;
	private int width;
	private String url;
	private RelativeLayout container;
	
	public BitmapInfo(){}
	
	/**
	 * Reads in writeToParcel's order: bitmap, fileName, alignment, height, width.
	 */
	public BitmapInfo(Parcel data){
		data.setDataPosition(0);
		bitmap=Bitmap.CREATOR.createFromParcel(data);
		fileName=data.readString();
		alignment=data.readString();
		height=data.readInt();
		width=data.readInt();
    
	}
	public Bitmap getBitmap(){
		return bitmap;
	}
	
	public String getFileName(){
		return fileName;
	}
	
	public String getAlignment(){
		return alignment;
	}
	
	public String getUrl(){
		return url;
	}

	public RelativeLayout getContainer(){
		return container;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}
	public void setContainer(RelativeLayout container) {
		this.container = container;
	}
	public String toString(){
		return fileName+" at "+alignment+" url: "+url+" h "+height+" w "+width;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Requires a non-null bitmap, since the bitmap's own writeToParcel is called on it.
		bitmap.writeToParcel(dest, 0);
		dest.writeString(fileName);
		dest.writeString(alignment);
		dest.writeInt(height);
		dest.writeInt(width);
	
		
	}
	public static final Parcelable.Creator<BitmapInfo> CREATOR = new BitmapInfoCreator(); 
}
