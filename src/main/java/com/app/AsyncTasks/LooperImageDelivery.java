package com.app.AsyncTasks;

import android.graphics.Bitmap;

/**
 * Runs on the UI thread: shows the downloaded image in the view, laid over the default image when
 * the thread has one.
 */
class LooperImageDelivery implements Runnable
{
	final LooperImageThread thread;
	final Bitmap result;

	LooperImageDelivery(LooperImageThread thread, Bitmap result)
	{
		this.thread = thread;
		this.result = result;
	}

	@Override
	public void run()
	{
		if(thread.bitmap != null)
			thread.view.setImageBitmap(thread.owner.overlayBitmap(result, thread.bitmap));
		else
			thread.view.setImageBitmap(result);
	}
}
