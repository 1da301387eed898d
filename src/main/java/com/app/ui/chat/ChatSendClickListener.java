/*
 * Sends the typed text as a table chat packet over the socket connection, prefixed with the user's
 * nickname, then empties the input field and tells the panel a message went out.
 */
package com.app.ui.chat;

import android.view.View;

import com.app.server.SocketConnection;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.GameTable;
import simple_client.models.UserProfile;
import simple_client.paket.model.game.TableChatPacket;

final class ChatSendClickListener implements View.OnClickListener {
	final ChatInputPanel chatLayout;
	final int roomID;

	ChatSendClickListener(ChatInputPanel chatInputPanel, int roomID) {
		super();
		chatLayout = chatInputPanel;
		this.roomID = roomID;
	}

	@Override
	public void onClick(View v) {
		// An empty field sends nothing and leaves the field and panel as they are.
		if (chatLayout.getSendEditable().getText().length() > 0) {
			int chatColor = new UserSettings(chatLayout.getContext()).getChatColor();
			// For nickname "bob" and input "hi" the packet text is "bob: hi"; the color comes from
			// the user's settings.
			SocketConnection.writePacket(new TableChatPacket(
					UserProfile.getInstance().getUserId(), chatColor,
					// the table's id is known only once its info came, after this listener was made
					chatLayout.getContext() instanceof GameTable ? ((GameTable) chatLayout.getContext()).getTableId() : roomID,
					UserProfile.getInstance()
							.getNickname()
					+ ": "
					+ chatLayout.getSendEditable().getText().toString()));
			chatLayout.getSendEditable().setText("");
			chatLayout.onMessageSent();
		}
	}
}
