/*
 * Keeps the lobby chat in step with the server over HTTP. Adding the first ChatMessageList starts
 * a repeating poll timer, removing the last one stops it, and every request runs on its own
 * ChatSendThread so callers never wait. Responses given to onMessagesReceived are kept raw in
 * messageHistory, parsed and pushed to each listener. Their leading time key is stored in
 * lastTimeKey for the next poll or post. A listener added later is first cleared and then replayed
 * the whole history.
 */
package com.app.ui.chat;

import com.app.main.sLog;
import com.app.server.ServerUrls;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.MyApp;
import simple_client.models.UserProfile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class ChatAdapter {

	LobbyActivity activity;
	/**
	 * Key of the last parsed response, 0 until one arrives; sent as timeKeyValue with both polls
	 * and posts.
	 */
	AtomicLong lastTimeKey = new AtomicLong();

	private int refreshSeconds = 3;
	private ArrayList<ChatMessageList> listeners = new ArrayList<ChatMessageList>();
	private ArrayList<String> messageHistory = new ArrayList<String>();
	private Timer updateTimer;
	Runnable pollTask = new ChatPollTask(this);

	public ChatAdapter(LobbyActivity activity) {
		super();
		this.activity = activity;
		sLog.logPair("threadlog", "adapter =" + Thread.currentThread().getId());

	}

	public void release() {
		stopPolling();
		listeners.clear();
		messageHistory.clear();
		activity = null;
	}

	/**
	 * Replay runs before registration, so only this listener receives it; it also resets
	 * lastTimeKey to the key of the last stored response.
	 */
	public void addListener(ChatMessageList listener) {
		listener.clear();
		for (int i = 0; i < messageHistory.size(); i++) {
			deliverMessages(messageHistory.get(i), listener);
		}
		// Checked before the add, so polling starts only when the first listener arrives.
		if (listeners.size() == 0) {
			startPolling();
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ChatMessageList listener) {
		listeners.remove(listener);
		if (listeners.size() == 0) {
			stopPolling();
		}
	}

	public void dispatchMessage(String username, String message, int color,
			int userID) {
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).addUserMessage(color, username, message, userID);
		}
	}

	private void startPolling() {

		// First poll immediately
		if (updateTimer != null) {
			stopPolling();
		}
		updateTimer = new Timer();

		int MILLIS_PER_SECOND = 1000;
		// Zero delay makes the first poll happen at once, then every refreshSeconds times 1000 ms,
		// which is 3000 ms by default.
		updateTimer.schedule(new ChatPollTimerTask(this), 0, refreshSeconds * MILLIS_PER_SECOND);
	}

	private void stopPolling() {
		try {
			if (updateTimer != null)
				updateTimer.cancel();
		} catch (Exception e) {
			MyApp.reportException(e);
		}
	}

	public void sendMessage(String message) {
		UserProfile userProfile = UserProfile.getInstance();
		UserSettings us = new UserSettings(activity);
		// Metadata rides in the query string, while the nickname and text go in the UTF-8 form
		// body built by postMessage.
		String url = ServerUrls.getCurrentUrl() + "/MainChat?";
		url += "chat_method=add_message";
		url += "&color=" + us.getChatColor();
		url += "&user_id=" + Integer.toString(userProfile.getUserId());
		url += "&timeKeyValue=" + lastTimeKey.longValue();

		url += "&lang=" + us.getLocale();
		postMessage(url, userProfile.getNickname(), message);

	}

	private void postMessage(String url, String username, String message) {
		HttpPost httpost = new HttpPost(url);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps.add(new BasicNameValuePair("user_name", username));
		sLog.logPair("chat", "send=" + nvps.get(0).toString());
		nvps.add(new BasicNameValuePair("user_message", message));
		sLog.logPair("chat", "send=" + nvps.get(1).toString());

		try {

			httpost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		postRequest(httpost);

	}

	void postRequest(String url) {
		HttpPost postRequest = new HttpPost(url);
		postRequest(postRequest);
	}

	/**
	 * Returns as soon as the thread starts; the response is collected into the new StringBuilder,
	 * not handed back to the caller.
	 */
	private void postRequest(HttpUriRequest request) {

		StringBuilder builder = new StringBuilder();

		ChatSendThread responseThread = new ChatSendThread(this,
				request, builder);
		responseThread.start();
		return;

	}

	/*
	 * Response: a time key, then "<br>"-separated entries whose "<p>" fields
	 * are user id, color, user name and message.
	 */
	final void onMessagesReceived(String message) {
		// Stored before the empty check, so empty or null responses also enter the history; replay
		// skips them.
		messageHistory.add(message);
		sLog.logPair("updateChat", message);
		if (message != null && !message.equals("")) {
			try {
				// Example: "42<br>x<p>7<p>3<p>bob<p>hi" sets the key to 42 and dispatches user
				// "bob", text "hi", color 3, user id 7; field 0 of each entry is ignored. The key
				// is set before the loop, so it advances even if an entry fails.
				lastTimeKey.set(Long.parseLong(message.split("<br>")[0]));
				for (int i = 1; i < message.split("<br>").length; i++) {
					dispatchMessage(
							message.split("<br>")[i].split("<p>")[3],
							message.split("<br>")[i].split("<p>")[4],
							Integer.parseInt(message.split("<br>")[i].split("<p>")[2]),
							Integer.parseInt(message.split("<br>")[i].split("<p>")[1]));
				}
			} catch (Exception ex) {
				// A malformed entry ends the loop for this response; entries before it were
				// already dispatched.
				MyApp.reportException(ex);
			}
		}

	}

	private void deliverMessages(String message, ChatMessageList listener) {
		if (message != null && !message.equals("")) {
			try {
				// Same format as onMessagesReceived, but it feeds one listener and adds nothing to
				// the history.
				lastTimeKey.set(Long.parseLong(message.split("<br>")[0]));
				for (int i = 1; i < message.split("<br>").length; i++) {
					listener.addUserMessage(
							Integer.parseInt(message.split("<br>")[i].split("<p>")[2]),
							message.split("<br>")[i].split("<p>")[3],
							message.split("<br>")[i].split("<p>")[4],
							Integer.parseInt(message.split("<br>")[i].split("<p>")[1]));
				}
			} catch (Exception ex) {
				MyApp.reportException(ex);
			}
		}
	}
}
