package com.app.AsyncTasks;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.app.server.PopupActivity;

import java.util.concurrent.ExecutionException;

class LooperImageThread extends Thread
{
	final AvatarManager owner;
	final String url;
	final Bitmap bitmap;
	final ImageView view;
	
	LooperImageThread(AvatarManager owner, String url, Bitmap bitmap, ImageView view)
	{
		this.owner = owner;
		this.url = url;
		this.bitmap = bitmap;
		this.view = view;
	}
	
	@Override
	public void run()
	{
		try
		{
		    // prepare throws if this thread already has a Looper; that is ignored.
		    Looper.prepare();
		}
		catch (Exception e) {}
		
		Bitmap result = null;
		try
		{
			result = new ImageDownloadTask(owner).execute(url).get();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		catch (ExecutionException e)
		{
			e.printStackTrace();
		}
		
		// On failure nothing is delivered, so the view keeps its current image.
		if(result != null)
			deliverBitmap(result);

		try
		{
			// Ends the Looper prepared above; loop() is never entered here, and errors are
			// ignored.
			Looper.myLooper().quit();
		}
		catch (Exception e) {}		
	}
	
	public void deliverBitmap(Bitmap result)
	{
		PopupActivity	act = (PopupActivity)owner.context;
		
		act.runOnUiThread(new ImageLoadDelivery(owner, bitmap, view, result));
	}
}
