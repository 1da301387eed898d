package com.talbevan.bestpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.settings.UserSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import simple_client.paket.model.tables.FindTablesPacket;

import com.talbevan.bestpoker.host.Host;

/** Rules of the lobby that need no screen: the weekly vote reminder and the auto-table hand-off. */
@RunWith(RobolectricTestRunner.class)
public class LobbyRulesTest {

	private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

	/** Points the app at the stand-in and releases ACRA after the test. */
	@Rule
	public final Host host = new Host();

	@Test
	public void voteReminderDueOnlyAfterAWeek() {
		LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class).get();
		UserSettings settings = new UserSettings(lobby);
		// Already voted: the reminder is still judged, but no vote packet is sent.
		settings.setVote(true);
		// First run: the last vote is backdated so the reminder comes an hour later.
		assertFalse(lobby.checkVoteReminder());
		long due = settings.getLastVote() + WEEK - System.currentTimeMillis();
		assertTrue(due > 59 * 60 * 1000 && due <= 60 * 60 * 1000);
		settings.setLastVote(System.currentTimeMillis() - WEEK + 60 * 1000);
		assertFalse(lobby.checkVoteReminder());
		settings.setLastVote(System.currentTimeMillis() - WEEK - 60 * 1000);
		assertTrue(lobby.checkVoteReminder());
	}

	@Test
	public void packetsGoToTheTableOnlyDuringAnAutoTableSearch() {
		LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class).get();
		GameTable.autoTablePackets.clear();
		lobby.onPacket(new FindTablesPacket());
		assertEquals(0, GameTable.autoTablePackets.size());
		lobby.autoTableRequested.set(true);
		FindTablesPacket packet = new FindTablesPacket();
		lobby.onPacket(packet);
		assertEquals(1, GameTable.autoTablePackets.size());
		assertSame(packet, GameTable.autoTablePackets.get(0));
		GameTable.autoTablePackets.clear();
	}
}
