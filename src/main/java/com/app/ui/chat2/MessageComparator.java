package com.app.ui.chat2;

import java.util.Comparator;

import simple_client.paket.model.social.SocialMessage;

/**
 * Orders messages oldest first, so that setMessages, inserting each row at the top, shows the
 * newest one at the top.
 */
class MessageComparator implements Comparator<SocialMessage> {
	final MessengerView owner;

	MessageComparator(MessengerView messengerView) {
		owner = messengerView;
	}

	@Override
	public int compare(SocialMessage message1, SocialMessage message2) {
		return message1.getDate().compareTo(message2.getDate());
	}
}
