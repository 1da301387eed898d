/*
 * Opens the shared ChatPopup instance on the panel's activity, which must be a PopupActivity for
 * the cast to succeed.
 */
package com.app.ui.chat;

import android.view.View;

import com.app.popup.ChatPopup;
import com.app.server.PopupActivity;

class ChatPanelClickListener implements View.OnClickListener {
	final ChatPanel panel;

	ChatPanelClickListener(ChatPanel chatPanel) {
		panel = chatPanel;
	}

	@Override
	public void onClick(View v) {
		((PopupActivity) panel.getContext())
				.addPopup(ChatPopup
						.getInstance());
	}
}
