package com.app.ui.chat2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import simple_client.paket.model.social.MessageType;
import simple_client.paket.model.social.SocialMessage;

import com.talbevan.bestpoker.host.Host;

/**
 * The messenger sorts a conversation oldest first; as each row goes in at the top, the newest
 * message ends up first on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageComparatorTest {

	/** Points the app at the stand-in and releases ACRA after the test. */
	@Rule
	public final Host host = new Host();

	@Test
	public void conversationIsSortedOldestFirst() {
		ArrayList<SocialMessage> messages = new ArrayList<SocialMessage>();
		messages.add(new SocialMessage(MessageType.PRIVATE, true, new Date(3000), "third"));
		messages.add(new SocialMessage(MessageType.PRIVATE, false, new Date(1000), "first"));
		messages.add(new SocialMessage(MessageType.PRIVATE, true, new Date(2000), "second"));

		Collections.sort(messages, new MessageComparator(null));

		assertEquals("first", messages.get(0).getText());
		assertEquals("second", messages.get(1).getText());
		assertEquals("third", messages.get(2).getText());
	}
}
