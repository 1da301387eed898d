package com.app.ui.chat;

import android.view.View;

/**
 * Table chat: a tap on the message list closes the panel.
 */
class MessageListClickListener implements View.OnClickListener {
	final ChatInputPanel panel;

	MessageListClickListener(ChatInputPanel chatInputPanel) {
		panel = chatInputPanel;
	}

	@Override
	public void onClick(View v) {
		panel.toggleExpanded();
	}
}
