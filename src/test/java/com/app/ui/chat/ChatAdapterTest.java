package com.app.ui.chat;

import static org.junit.Assert.assertEquals;

import com.talbevan.bestpoker.LobbyActivity;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.talbevan.bestpoker.host.Host;

/**
 * A global chat answer ("timeKey<br>x<p>uid<p>colour<p>name<p>text...") reaches the chat lists
 * as lines, and a list attached later is replayed the same lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

	/** Points the app at the stand-in and releases ACRA after the test. */
	@Rule
	public final Host host = new Host();

	static class RecordingList extends ChatMessageList {
		final ArrayList<String> lines = new ArrayList<String>();

		RecordingList(LobbyActivity activity) {
			super(activity, 100, 10);
		}

		@Override
		public void addUserMessage(int color, String userName, String message, int userId) {
			lines.add(color + "|" + userName + "|" + message + "|" + userId);
		}
	}

	@Test
	public void answerLinesReachTheLists() {
		LobbyActivity activity = Robolectric.buildActivity(LobbyActivity.class).get();
		ChatAdapter adapter = new ChatAdapter(activity);
		RecordingList first = new RecordingList(activity);
		adapter.addListener(first);
		StringBuilder answer = new StringBuilder("500<br>x<p>7<p>3<p>nick<p>hi<br>x<p>8<p>-1<p>bob<p>yo: 1");
		new ChatResponseRunnable(new ChatSendThread(adapter, new HttpPost("http://127.0.0.1/MainChat"), answer)).run();
		RecordingList later = new RecordingList(activity);
		adapter.addListener(later);
		adapter.release();

		assertEquals("[3|nick|hi|7, -1|bob|yo: 1|8]", first.lines.toString());
		assertEquals(first.lines, later.lines);
		assertEquals(500, adapter.lastTimeKey.get());
	}
}
