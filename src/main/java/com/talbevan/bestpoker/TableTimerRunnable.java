package com.talbevan.bestpoker;

import com.app.sound.SoundResources;

/**
 * Five seconds of my turn are left: the warning sound starts; resetTimers stops it.
 */
class TableTimerRunnable implements Runnable {

	final GameTable table;

	TableTimerRunnable(GameTable table) {
		this.table = table;
	}

	@Override
	public void run() {
		if (table.soundPlayer != null) {
			table.sound5secId = table.soundPlayer.playSound(SoundResources.left5sec);
		}
	}
}
