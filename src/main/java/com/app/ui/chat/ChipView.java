package com.app.ui.chat;

import android.view.View;

/**
 * Table chat: a tap on the panel opens or closes it.
 */
class ChipView implements View.OnClickListener {
	final ChatInputPanel panel;

	ChipView(ChatInputPanel chatInputPanel) {
		panel = chatInputPanel;
	}

	@Override
	public void onClick(View v) {
		panel.toggleExpanded();
	}
}
