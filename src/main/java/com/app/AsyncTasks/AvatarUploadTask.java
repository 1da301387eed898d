package com.app.AsyncTasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.app.help.ImageRequest;
import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class AvatarUploadTask extends AsyncTask<ImageRequest, Void, Boolean>
{
	final AvatarManager owner;
	
	AvatarUploadTask(AvatarManager owner)
	{
		this.owner = owner;
	}
	
	@Override
	protected Boolean doInBackground(ImageRequest... request)
	{
		return uploadAvatarData(request);
	}

	/**
	 * True only for HTTP 200; any other status or exception returns false and clears the request's
	 * bitmap.
	 */
	protected Boolean uploadAvatarData(ImageRequest... params)
	{	
		try
		{
			ByteArrayOutputStream bndArray			= 	new ByteArrayOutputStream();
			// A null bitmap throws here and ends in the catch, returning false.
			Bitmap compBmp							= 	params[0].getBitmap();
			// JPEG at quality 75; the whole image is held in memory before sending.
			compBmp.compress(Bitmap.CompressFormat.JPEG, 75, bndArray);
			ByteArrayInputStream bais=new ByteArrayInputStream(bndArray.toByteArray());
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(params[0].getUrl());
			// Length -1 means unknown, hence chunked transfer below.
			InputStreamEntity reqEntity = new InputStreamEntity(bais, -1);

			reqEntity.setContentType("binary/octet-stream");
			reqEntity.setChunked(true);
			httppost.setEntity(reqEntity);
			HttpResponse response=httpclient.execute(httppost);
			// The body is read before the status check so it can be logged in both branches.
			String temp = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			httpclient.getConnectionManager().shutdown();

			if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			{
				params[0].setBitmap(null);
				sLog.logPair("AvatarLoader", "Err code " + temp);
				return false;
			}
			else
				sLog.logPair("AvatarLoader", "response: "+response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase() + " " + temp);
		}
		catch (Exception e)
		{
			params[0].setBitmap(null);
			sLog.logPair("AvatarLoader", "Err " + e);
			MyApp.reportException(e);
			return false;
		}
		
		return true;
	}
}
