package com.app.ui.chat;

/**
 * Runs on the UI thread once a chat request has finished and passes the collected body to the
 * adapter.
 */
class ChatResponseRunnable implements Runnable {
	final ChatSendThread thread;

	ChatResponseRunnable(ChatSendThread sendThread) {
		thread = sendThread;
	}

	public void run() {
		thread.adapter.onMessagesReceived(thread.responseBuilder.toString());
	}
}
