/*
 * Reads a cached article image off the UI thread and passes the filled BitmapInfo to
 * ArticleContentView.setBitmap when done. Only the first BitmapInfo given to execute is used; it
 * receives the bitmap and is returned.
 */
package com.app.ui.help;

import android.os.AsyncTask;

import com.app.help.ArticleReader;
import com.app.help.BitmapInfo;

class BitmapLoadTask extends AsyncTask<BitmapInfo, Void, BitmapInfo> {

	final ArticleContentView view;
	
	
	BitmapLoadTask(ArticleContentView _view) {
		
		view = _view;
	}
	
	@Override
	protected BitmapInfo doInBackground(BitmapInfo... arg0) {

		ArticleReader reader = new ArticleReader();
		BitmapInfo btm = arg0[0];
		btm.setBitmap(reader.readBitmap(arg0[0].getFileName(),view.getContext()));
		return btm;

	}
	
	@Override
	protected void onProgressUpdate(Void... values) {
	}
	
	@Override
	protected void onPostExecute(BitmapInfo createImageOnSD) {
		
		view.setBitmap(createImageOnSD);
		
	}
	
	
}
