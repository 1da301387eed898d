package com.app.AsyncTasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.app.main.sLog;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class ImageDownloadTask extends AsyncTask<String, Void, Bitmap>
{
	final AvatarManager owner;
	
	ImageDownloadTask(AvatarManager owner)
	{
		this.owner = owner;
	}
	
	@Override
	protected Bitmap doInBackground(String... url)
	{
		return downloadBitmap(url);
	}

	/**
	 * Returns null on I/O failure, a non-200 status, or data BitmapFactory cannot decode.
	 */
	protected Bitmap downloadBitmap(String... params)
	{
		Bitmap result = null;
		// A new client per download; nothing is shared between tasks.
		HttpClient client = new DefaultHttpClient();
		
		try
		{
			HttpGet req = new HttpGet(params[0]);
			HttpResponse response = client.execute(req);
			
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if(statusCode == HttpStatus.SC_OK)
			{
				byte[] data = EntityUtils.toByteArray(response.getEntity());
				result = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			else
			{
				// Turned into an IOException so a bad status is logged by the same handler as
				// network errors.
				throw new IOException("Download failed, HTTP response code " +
				               statusCode + " - " + statusLine.getReasonPhrase());
			}
			
		}
		catch (IOException e)
		{
			sLog.logPair("AvatarLoader", "Err " + e + " " + params[0]);
		}
		catch (Exception e)
		{
			// Any other exception is rethrown as an Error, so the caller's get() throws
			// ExecutionException.
			throw new Error("url=" + params[0], e);
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
}
