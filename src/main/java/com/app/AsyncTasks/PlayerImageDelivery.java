package com.app.AsyncTasks;

import android.graphics.Bitmap;

/**
 * Runs on the UI thread: gives the downloaded avatar to its seat.
 */
class PlayerImageDelivery implements Runnable
{
	final PlayerImageThread thread;
	final Bitmap result;

	PlayerImageDelivery(PlayerImageThread thread, Bitmap result)
	{
		this.thread = thread;
		this.result = result;
	}

	@Override
	public void run()
	{
		thread.player.setAvatar(thread.seatIndex, result);
	}
}
