/*
 * Downloads one help image in the background and reports the result to its ArticleDownloader. The
 * request URL combines the downloader's image base, the popup resource size from ScreenResolution
 * and the image's relative URL. The bitmap, or null on failure, is stored into the same
 * BitmapInfo. onPostExecute then runs on the UI thread and chooses between saving and showing the
 * connection error.
 */
package com.app.help;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.app.main.Dimensions;
import com.app.main.ScreenResolution;
import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class BitmapDownloadTask extends AsyncTask<BitmapInfo, Void, BitmapInfo>{
	final ArticleDownloader owner;
	BitmapDownloadTask(ArticleDownloader articleDownloader) {
		owner=articleDownloader;
	}

	@Override
	protected BitmapInfo doInBackground(BitmapInfo... imageUrl) {
		return fetchBitmap(imageUrl);
	}

	/**
	 * Only the first BitmapInfo is used. For a 480x320 resource size and url "a.png" the request
	 * goes to imageUrl + "480x320/a.png".
	 */
	protected BitmapInfo fetchBitmap(BitmapInfo... infos){
		Bitmap bitmap=null;

		Dimensions dim=ScreenResolution.getPopupResource();
		String imageUrl=owner.imageUrl+dim.getWidth()+"x"+dim.getHeight()+"/"+infos[0].getUrl();
		HttpClient httpClient = new DefaultHttpClient();
		try{
			HttpGet httpGet = new HttpGet(imageUrl);
			HttpResponse response = httpClient.execute(httpGet);

			StatusLine statusLine = response.getStatusLine();
			final int statusCode = statusLine.getStatusCode();
			// A non-200 status is turned into an IOException so it takes the same logging path as
			// a network failure, leaving bitmap null.
			if (statusCode != HttpStatus.SC_OK) 
				throw new IOException("Download failed, HTTP response code " + statusCode + " - " + statusLine.getReasonPhrase());

			byte[] bytes = null;
			HttpEntity entity = response.getEntity();
			bytes = EntityUtils.toByteArray(entity);
			// decodeByteArray returns null for bytes that are not an image, which later triggers
			// the connection error.
			bitmap=BitmapFactory.decodeByteArray(bytes, 0, bytes.length);



		}catch(IOException e){
			sLog.logPair("DownloaderMyLog", "Err "+imageUrl+" "+e);
			MyApp.reportException(e);
		}finally{
			httpClient.getConnectionManager().shutdown();
		}
		// The bitmap is set even when it is null; onBitmapLoaded checks it to decide the outcome.
		infos[0].setBitmap(bitmap);
		sLog.logPair("DownloaderMyLog", infos[0].toString());
		return infos[0];
	}

	protected void onBitmapLoaded(BitmapInfo result){
		if(result.getBitmap()!=null){
			owner.saveBitmap(result);

		}else{
			owner.showConnectionError();
		}
	}

	@Override
	protected void onProgressUpdate(Void... progress){
		handleProgress(progress);
	}


	/**
	 * Empty hook; the task never publishes progress, so it is not reached in the shown code.
	 */
	protected void handleProgress(Void... progress){
	}

	@Override
	protected void onPostExecute(BitmapInfo result) {
		onBitmapLoaded(result);
	}
}
