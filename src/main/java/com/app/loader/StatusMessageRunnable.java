package com.app.loader;

/**
 * Shows one status line of the cache step on the splash screen; runs on the UI thread.
 */
class StatusMessageRunnable implements Runnable {
	final CacheTask task;
	final String message;

	StatusMessageRunnable(CacheTask task, String message) {
		this.task = task;
		this.message = message;
	}

	public void run() {
		task.activity.loadScaledBitmap(message);
	}
}
