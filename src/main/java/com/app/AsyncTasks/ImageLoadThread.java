package com.app.AsyncTasks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.server.PopupActivity;

import java.util.concurrent.ExecutionException;

/**
 * Downloads the given URL as is, with no resize parameters, and hands the bitmap to the UI thread.
 */
class ImageLoadThread extends Thread
{
	final AvatarManager owner;
	final String url;
	final Bitmap bitmap;
	final ImageView view;
	
	ImageLoadThread(AvatarManager owner, String url, Bitmap bitmap, ImageView view)
	{
		this.owner = owner;
		this.url = url;
		this.bitmap = bitmap;
		this.view = view;
	}
	
	@Override
	public void run()
	{
		Bitmap result = null;
		try
		{
			ImageDownloadTask task = new ImageDownloadTask(owner);
			result = task.execute(url).get();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		catch (ExecutionException e)
		{
			e.printStackTrace();
		}

		// A null result means a failed download or bytes that did not decode; nothing is delivered
		// then.
		if(result == null)
			return;
		
		deliverBitmap(result);
	}
	
	public void deliverBitmap(Bitmap result)
	{
		PopupActivity	act = (PopupActivity)owner.context;
		
		act.runOnUiThread(new ImageLoadDelivery(owner, bitmap, view, result));
	}
}
