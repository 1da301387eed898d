package com.app.ui.friends;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.FriendshipStatus;

/** The lobby friends strip order: online friends first, then the most recently seen. */
public class FriendOrderComparatorTest {

	private static FriendInfo friend(int id, boolean online, long lastSeen) {
		return new FriendInfo(id, "f" + id, 1, 0, new Date(lastSeen), FriendshipStatus.YOU_ARE_FRIENDS, online, 0, 0, 0L, 0);
	}

	@Test
	public void onlineFirstThenNewestLastSeen() {
		ArrayList<FriendInfo> list = new ArrayList<FriendInfo>();
		list.add(friend(1, false, 3000));
		list.add(friend(2, true, 1000));
		list.add(friend(3, false, 5000));
		list.add(friend(4, true, 2000));
		Collections.sort(list, new FriendOrderComparator(null));
		int[] ids = new int[list.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = list.get(i).getId();
		}
		assertEquals("[4, 2, 3, 1]", java.util.Arrays.toString(ids));
	}
}
