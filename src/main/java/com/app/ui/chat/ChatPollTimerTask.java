package com.app.ui.chat;

import java.util.TimerTask;

/**
 * Fires on the polling timer's thread and hands the poll to the UI thread.
 */
class ChatPollTimerTask extends TimerTask {
	final ChatAdapter adapter;

	ChatPollTimerTask(ChatAdapter chatAdapter) {
		adapter = chatAdapter;
	}

	@Override
	public void run() {
		adapter.activity.runOnUiThread(adapter.pollTask);
	}
}
