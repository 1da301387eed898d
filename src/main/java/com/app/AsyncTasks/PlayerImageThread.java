package com.app.AsyncTasks;

import android.graphics.Bitmap;

import com.app.players.PlayerSeats;
import com.app.server.PopupActivity;

import java.util.concurrent.ExecutionException;

/**
 * Downloads one seat's avatar and passes it, with seatIndex, to the UI thread.
 */
class PlayerImageThread extends Thread
{
	final AvatarManager owner;
	final String url;
	final Bitmap bitmap;
	final PlayerSeats player;
	final int seatIndex;
	
	PlayerImageThread(AvatarManager owner, String url, Bitmap def, PlayerSeats player, int seatIndex)
	{
		this.owner = owner;
		this.url = url;
		this.bitmap = def;
		this.player = player;
		this.seatIndex = seatIndex;
	}
	
	@Override
	public void run()
	{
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

		// No delivery when the download or decode failed, so the seat keeps whatever image it has.
		if(result == null)
			return;
		
		deliverBitmap(result);
	}
	
	public void deliverBitmap(Bitmap result)
	{
		PopupActivity	act = (PopupActivity)owner.context;
		
		act.runOnUiThread(new PlayerImageDelivery(this, result));
	}
}
