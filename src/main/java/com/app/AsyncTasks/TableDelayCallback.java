package com.app.AsyncTasks;

import com.app.animation.table.AnimationType;

/**
 * Runs on the UI thread when a table pause has waited its time: ends the PAUSE animation.
 */
class TableDelayCallback implements Runnable
{
	final TableDelayTask task;

	TableDelayCallback(TableDelayTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.table.onGameTableAnimationEnd(AnimationType.PAUSE, task.animation);
	}
}
