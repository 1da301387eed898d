/*
 * Orders FriendInfo entries by last-seen time with the newest first, for the messenger's friend
 * list; as a raw Comparator, compare casts both arguments.
 */
package com.app.popup;

import java.util.Comparator;

import simple_client.paket.model.social.FriendInfo;

class MessageDateComparator implements Comparator {

	MessageDateComparator(PopupMessenger paramUserMessenger) {
		owner = paramUserMessenger;
	}

	public int compare(Object obj, Object obj1) {
		return compareByTime((FriendInfo) obj, (FriendInfo) obj1);
	}

	public int compareByTime(FriendInfo friend1, FriendInfo friend2) {
		// Example: if friend1 was last seen at 1000 ms and friend2 at 2000 ms, diff is 1000, the
		// method returns 1 and friend1 sorts after friend2.
		long diff = friend2.getLastSeen().getTime() - friend1.getLastSeen().getTime();
		// sign only, a cast to int would overflow for large gaps
		return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
	}

	final PopupMessenger owner;
}
