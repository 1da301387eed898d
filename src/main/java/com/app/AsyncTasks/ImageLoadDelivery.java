package com.app.AsyncTasks;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Runs on the UI thread: shows the downloaded image in the view, laid over the default image when
 * there is one (ImageLoadThread, LooperImageThread).
 */
class ImageLoadDelivery implements Runnable
{
	final AvatarManager owner;
	final Bitmap bitmap;
	final ImageView view;
	final Bitmap result;

	ImageLoadDelivery(AvatarManager owner, Bitmap bitmap, ImageView view, Bitmap result)
	{
		this.owner = owner;
		this.bitmap = bitmap;
		this.view = view;
		this.result = result;
	}

	@Override
	public void run()
	{
		if(bitmap != null)
			view.setImageBitmap(owner.overlayBitmap(result, bitmap));
		else
			view.setImageBitmap(result);
	}
}
