package com.app.ui.chat;

/**
 * Posted after a message is shown: once the collapsed row's label has its width, the text is
 * shortened again to 97% of it.
 */
class LastMessageUpdater implements Runnable {
	final ChatInputPanel panel;

	LastMessageUpdater(ChatInputPanel chatInputPanel) {
		panel = chatInputPanel;
	}

	public void run() {
		panel.lastMessageView.setText(panel.ellipsize(panel.lastMessageView.getText().toString(),
				(int) ((float) panel.lastMessageView.getWidth() * 0.97f)));
	}
}
