package com.app.ui.chat;

import android.view.View;

/**
 * Table chat: a tap on the dimmed overlay, the panel or its message list opens or closes the panel.
 */
class ChatLayoutClickListener implements View.OnClickListener {
	final ChatInputPanel panel;

	ChatLayoutClickListener(ChatInputPanel chatInputPanel) {
		panel = chatInputPanel;
	}

	@Override
	public void onClick(View v) {
		panel.toggleExpanded();
	}
}
