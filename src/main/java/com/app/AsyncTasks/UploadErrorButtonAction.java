package com.app.AsyncTasks;

import android.view.View;

import com.app.server.PopupActivity;

/**
 * OK button of the avatar upload message, success or error: closes the message.
 */
class UploadErrorButtonAction implements View.OnClickListener
{
	final UploadResultRunnable runnable;

	UploadErrorButtonAction(UploadResultRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
	public void onClick(View v)
	{
		((PopupActivity)runnable.uploadThread.owner.context).removePopups(false);
	}
}
