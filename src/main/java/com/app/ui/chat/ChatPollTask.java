/*
 * Builds one get_messages request carrying the adapter's last time key and the user's language,
 * and hands it to ChatAdapter.postRequest, which sends it on a background thread.
 */
package com.app.ui.chat;

import com.app.main.sLog;
import com.app.server.ServerUrls;
import com.app.settings.UserSettings;

class ChatPollTask implements Runnable {
	final ChatAdapter adapter;

	ChatPollTask(ChatAdapter chatAdapter) {
		adapter = chatAdapter;
	}

	public void run() {
		sLog.logPair("threadlog", "runnable in adapter =" + Thread.currentThread().getId());
		UserSettings userSettings = new UserSettings(adapter.activity);
		// With no locale set, no request is built and this poll is skipped.
		if (userSettings.getLocale() != null) {
			sLog.logPair("threadlog", "runnable in adapter =" + Thread.currentThread().getId());
			String url = ServerUrls.getCurrentUrl() + "/MainChat?";
			url += "chat_method=get_messages";
			url += "&timeKeyValue=" + (adapter.lastTimeKey);
			url += "&lang=" + userSettings.getLocale().getValue();
			sLog.logPair("updateRun", "" + url);
			adapter.postRequest(url);
		}

	}
}
