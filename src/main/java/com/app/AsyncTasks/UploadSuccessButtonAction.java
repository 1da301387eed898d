package com.app.AsyncTasks;

import android.view.View;

import com.app.server.PopupActivity;

/**
 * OK button of the avatar upload success message: closes the message.
 */
class UploadSuccessButtonAction implements View.OnClickListener
{
	final UploadResultRunnable runnable;

	UploadSuccessButtonAction(UploadResultRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
	public void onClick(View v)
	{
		((PopupActivity)runnable.uploadThread.owner.context).removePopups(false);
	}
}
