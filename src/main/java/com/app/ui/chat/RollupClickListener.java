package com.app.ui.chat;

import android.view.View;

import com.app.server.PopupActivity;

/**
 * The chat window's rollup button: closes the window.
 */
class RollupClickListener implements View.OnClickListener {
	final ChatPanel2 panel;

	RollupClickListener(ChatPanel2 chatPanel) {
		panel = chatPanel;
	}

	@Override
	public void onClick(View v) {
		((PopupActivity) panel.getContext()).removePopups(false);
	}
}
