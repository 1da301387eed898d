package com.app.AsyncTasks;

import android.os.AsyncTask;

import com.app.animation.AnimationCallback;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.MyApp;

/**
 * Waits delayMillis off the UI thread, then posts TableDelayCallback through the table.
 */
public class TableDelayTask extends AsyncTask<Void, Void, Void>
{
	GameTable table;
	int delayMillis;
	AnimationCallback animation;
	
	@Override
	protected Void doInBackground(Void... params)
	{
		return waitDelay(params);
	}
	
	@Override
	protected void onPostExecute(Void params)
	{
		notifyFinished(params);
	}
	
	public TableDelayTask(GameTable table, int delayMillis, AnimationCallback animation)
	{
		this.table = table;
		this.delayMillis = delayMillis;
		this.animation = animation;
	}

	protected Void waitDelay(Void... params)
	{

		try
		{
			// An interrupt ends the wait early; the callback still runs afterwards.
			Thread.sleep(delayMillis);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			MyApp.reportException(e);
		}

		return null;
	}
	
	protected void notifyFinished(Void params)
	{
		table.runOnUiThread(new TableDelayCallback(this));
	}
}
