package com.app.ui.chat;

/**
 * Posted at the end of the panel's build: the table starts with the chat collapsed to its one
 * row, matching the transparent, non-clickable overlay the factory leaves.
 */
class PanelInitTask implements Runnable {
	final ChatInputPanel panel;

	PanelInitTask(ChatInputPanel chatInputPanel) {
		panel = chatInputPanel;
	}

	public void run() {
		panel.toggleExpanded();
	}
}
