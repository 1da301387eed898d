/*
 * Advances a LevelNotice's progress by one step per timer tick, stopping the timer early once
 * progress passes a threshold below 80.
 */
package com.app.ui.notification;

import android.view.View;

class LevelUpdater implements Runnable{
	final LevelNotice parent;
	LevelUpdater(LevelNotice parent){this.parent = parent;}
	
	@Override
	public void run() {
		
		parent.progress++;
		
		if ((parent.progress > parent.threshold) && (parent.threshold < 80))
		{
			parent.stopTimer();
		}
		
		// Past maxProgress, the level number moves up and the bar empties; five ticks later, e.g.
		// at 106 with a maximum of 100, the "new level" text replaces the bar and the timer stops.
		if(parent.progress > parent.maxProgress)
		{			
			if(parent.progress > parent.maxProgress + 5)
			{		
				parent.progressBar.setVisibility(View.INVISIBLE);
				parent.newLevelText.setVisibility(View.VISIBLE);
				parent.stopTimer();		
			}
			parent.levelText.setText(" " + String.valueOf(parent.level) + " ");
			parent.setProgressValue(0);
		}
		else
		{
			parent.setProgressValue(parent.progress);
		}			
	
	}
}
