/*
 * Runnable whose run does nothing, for callers that need a Runnable but no action.
 */
package com.app.popup;

final class NoOpRunnable implements Runnable {
	@Override
	public void run() {
	}
}
