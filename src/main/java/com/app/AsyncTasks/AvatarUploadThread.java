package com.app.AsyncTasks;

import com.app.help.ImageRequest;
import com.app.server.PopupActivity;

import java.util.concurrent.ExecutionException;

/**
 * get() blocks, so the upload is awaited on this thread rather than on the UI thread.
 */
class AvatarUploadThread extends Thread
{
	final AvatarManager owner;
	final ImageRequest request;
	final boolean showPopup;
	
	AvatarUploadThread(AvatarManager owner, ImageRequest request, boolean showPopup)
	{
		this.owner = owner;
		this.request = request;
		this.showPopup = showPopup;
	}
	
	@Override
	public void run()
	{
		boolean success = false;
		try
		{
			// Interruption or task failure leaves success false, so the failure path is shown.
			success = new AvatarUploadTask(owner).execute(request).get();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		catch (ExecutionException e)
		{
			e.printStackTrace();
		}

		showResult(success);
	}
	
	public void showResult(boolean success)
	{
		// The context must be a PopupActivity, otherwise this cast throws.
		PopupActivity act = (PopupActivity)owner.context;

		act.runOnUiThread(new UploadResultRunnable(this, success));
	}
}
