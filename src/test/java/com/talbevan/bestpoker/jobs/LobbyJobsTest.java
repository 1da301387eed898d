package com.talbevan.bestpoker.jobs;

import static com.talbevan.bestpoker.host.Host.touch;
import static com.talbevan.bestpoker.host.Host.listener;
import static com.talbevan.bestpoker.host.Host.collect;
import static com.talbevan.bestpoker.host.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.popup.AchievementsPopup;
import com.app.popup.PopupBase;
import com.app.popup.BonusPopup;
import com.app.popup.LobbyUserPopup;
import com.app.popup.PopupMessenger;
import com.app.popup.RatingPopup;
import com.app.popup.SettingsPopup;
import com.app.popup.ShopPopup;
import com.app.popup.SitAndGoResultsPopup;
import com.app.server.PopupActivity;
import com.app.settings.UserSettings;
import com.app.ui.chat.ChatPanel;
import com.app.ui.lobby.BottomMenu;
import com.app.ui.lobby.ChipButton;
import com.app.ui.lobby.ChipScroller;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.R;
import com.talbevan.bestpoker.host.Host;
import com.talbevan.bestpoker.standin.Frames;
import com.talbevan.bestpoker.standin.HelpChatAnswers;
import com.talbevan.bestpoker.standin.LobbyAnswers;
import com.talbevan.bestpoker.standin.StandInServer;
import com.talbevan.bestpoker.standin.TableAnswers;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.game.TournamentWinInfoPacket;
import simple_client.paket.model.ratings.PacketDailyBonusInput;
import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.FriendshipStatus;
import simple_client.paket.model.tables.PacketAddPlayerToTableErrorInput;

/** The lobby and its own popups, from the launcher with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LobbyJobsTest {
	private static final long START = 60000, WAIT = 20000;
	private static final String LOBBY = "com.app.ui.lobby.", POPUP = "com.app.popup.";

	@Rule
	public Host host = new Host();
	private final StandInServer server = Host.server();
	private StandInServer.User user;

	private PopupActivity lobby() {
		host.launch();
		PopupActivity a = (PopupActivity) host.until("LobbyActivity", START);
		user = server.lastLogin;
		return a;
	}

	// ---------------------------------------------------------------- job 1: the lobby screen

	@Test
	public void topBarChipsAndBottomMenu() throws Exception {
		PopupActivity a = lobby();
		String[][] opens = {{"BalanceClickListener", "ShopPopup"}, {"StackUpClickListener", "ShopPopup"},
				{"MailClickListener", "PopupMessenger"}, {"SettingsClickListener", "SettingsPopup"},
				{"ProfileClickListener", "ProfilePopup2"}, {"ProfileLogoutClickListener", "PopupMessage"}};
		for (String[] o : opens) {
			host.click(LOBBY + o[0]);
			assertNotNull(o[0], a.findPopup(Class.forName(POPUP + o[1]).asSubclass(PopupBase.class)));
			if (o[1].equals("ShopPopup")) {
				assertEquals(1, field(a.findPopup(ShopPopup.class), "tabIndex"));
			}
			if (o[1].equals("PopupMessage")) {
				assertNotNull("the logout confirm", host.button(POPUP + "LogoffClickListener"));
			}
			a.removePopups(true);
		}

		ChipScroller chips = (ChipScroller) host.view(v -> v instanceof ChipScroller);
		ViewGroup row = (ViewGroup) chips.getChildAt(0);
		assertEquals(10, row.getChildCount());
		assertTrue(row.getChildAt(0) instanceof ChipButton);
		ViewGroup spots = (ViewGroup) ((ViewGroup) chips.getParent()).getChildAt(1);
		assertEquals(10, spots.getChildCount());
		host.until("the chips laid out", WAIT, () -> row.getWidth() > chips.getWidth());
		Object dark = ((ImageView) spots.getChildAt(9)).getDrawable().getConstantState();
		chips.scrollTo(row.getWidth(), 0);
		host.step();
		assertFalse("the last spot lit after the scroll", dark.equals(((ImageView) spots.getChildAt(9)).getDrawable().getConstantState()));

		BottomMenu menu = (BottomMenu) host.view(v -> v instanceof BottomMenu);
		View tabs = host.view(v -> v.getClass().getSimpleName().equals("TabBar"));
		host.until("the tab bar drawn", WAIT, () -> field(tabs, "tabBounds") != null);
		int[] bounds = (int[]) field(tabs, "tabBounds");
		touch(tabs, bounds[0] + 5, tabs.getHeight() / 2f);
		host.until("the menu slid down", WAIT, () -> String.valueOf(menu.getState()).equals("DOWN"));
		touch(tabs, bounds[1] + 5, tabs.getHeight() / 2f);
		host.until("the chat tab up", WAIT, () -> String.valueOf(menu.getState()).equals("UP") && host.view(v -> v instanceof ChatPanel) != null);
	}

	// ---------------------------------------------------------------- job 2: the daily bonus

	@Test
	public void dailyBonusAfterTheSplashRaisesTheBalance() {
		PopupActivity a = lobby();
		host.runFor(500);
		assertNull("the first day brings the starting chips, no bonus", a.findPopup(BonusPopup.class));
		// the next day's start
		host.finishAll();
		LobbyAnswers.of(server).lastBonus.put(user.id, LocalDate.now().minusDays(1));
		PopupActivity next = lobby();
		host.until("the daily bonus", WAIT, () -> next.findPopup(BonusPopup.class) != null);
		long total = LobbyAnswers.BONUS + 2 * LobbyAnswers.BONUS_PER_DAY;
		assertEquals("credited on the server", 10000 + total, user.chips);
		assertEquals(10000 + total, UserProfile.getInstance().getBonusChips());
		host.until("the new balance shown", WAIT, () -> host.texts().stream().anyMatch(t -> t.replaceAll("\\D", "").equals(String.valueOf(10000 + total))));
		assertTrue(host.texts().contains(next.getString(R.string.days2)));
		host.runFor(300);
		host.screenshot("bonus");
		host.click(POPUP + "BonusButtonClickListener");
		assertNull(next.findPopup(BonusPopup.class));
		assertEquals(2, count(PacketType.PACKET_DAILY_BONUS));
	}

	// ---------------------------------------------------------------- job 3: friends

	@Test
	public void friendsStripWritesAndRemovesAFriend() {
		PopupActivity a = lobby();
		host.until("the friends strip", WAIT, () -> friendIds().size() == 2);
		assertEquals("online first", List.of(HelpChatAnswers.ANNA, HelpChatAnswers.CARL), friendIds());
		host.until("three messages on the mail badge", WAIT, () -> host.texts().contains("3"));
		host.runFor(300);
		host.screenshot("friends");

		tapFriend(HelpChatAnswers.ANNA);
		assertNotNull(a.findPopup(LobbyUserPopup.class));
		host.click(POPUP + "WriteButtonClickListener");
		assertNotNull(a.findPopup(PopupMessenger.class));
		host.until("Anna's messages", WAIT, () -> host.texts().stream().anyMatch(t -> t.contains("Anna: Hi! Good game yesterday.")));
		a.removePopups(true);

		tapFriend(HelpChatAnswers.CARL);
		host.click(POPUP + "FriendOffClickListener");
		host.click(POPUP + "InviteDeclineClickListener");
		host.until("the friendship ended", WAIT, () -> host.button("com.app.server.SendPacketClickListener") != null);
		host.click("com.app.server.SendPacketClickListener");
		host.until("Carl gone from the strip", WAIT, () -> friendIds().equals(List.of(HelpChatAnswers.ANNA)));
	}

	@Test
	public void goToAFriendsTableOpensItOrSaysTheFriendLeft() {
		PopupActivity a = lobby();
		TableAnswers.of(server).reset();
		host.until("the friends strip", WAIT, () -> friendIds().size() == 2);
		tapFriend(HelpChatAnswers.CARL);
		host.click(POPUP + "GoToTableClickListener");
		host.until("the friend-left message", WAIT, () -> host.button(POPUP + "FriendLeftOkClickListener") != null);
		host.click(POPUP + "FriendLeftOkClickListener");
		assertTrue(a.popups.isEmpty());

		tapFriend(HelpChatAnswers.ANNA);
		host.click(POPUP + "GoToTableClickListener");
		GameTable t = (GameTable) host.until("GameTable", START);
		host.until("Anna's table", WAIT, () -> t.getTableId() == TableAnswers.of(server).tableOf(HelpChatAnswers.ANNA).id
				&& host.texts().contains("Anna"));
	}

	// ---------------------------------------------------------------- job 4: ratings

	@Test
	public void ratingsOfAllPlayersAndOfFriendsWithMyPlace() {
		PopupActivity a = lobby();
		host.click(LOBBY + "RateMoneyClickListener");
		assertNotNull(a.findPopup(RatingPopup.class));
		host.until("all players' gold", WAIT, () -> host.texts().containsAll(List.of("Dora", "Anna", "Boris", "Emil", user.login, "Carl")));
		assertTrue(host.texts().contains("500,000"));
		View panel = host.view(v -> v.getClass().getSimpleName().equals("RatingPanel"));
		((View) field(panel, "leftTab")).performClick();
		host.step();
		ViewGroup friends = (ViewGroup) field(panel, "friendsList");
		host.until("the friends' rating", WAIT, () -> friends.getChildCount() == 3 && !host.texts().contains("Dora"));
		// friends: Anna 250000, me, Carl 8000; my place marked
		TextView me = (TextView) ((ViewGroup) friends.getChildAt(1)).getChildAt(0);
		assertEquals(user.login, me.getText().toString());
		assertTrue(me.getCurrentTextColor() != ((TextView) ((ViewGroup) friends.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
		assertTrue(host.texts().contains("2"));
		host.screenshot("friends-rating");
		a.removePopups(true);
		host.click(LOBBY + "RateLevelClickListener");
		host.until("the level rating", WAIT, () -> count(PacketType.PACKET_USER_RATING) == 3 && host.texts().contains("50"));
	}

	// ---------------------------------------------------------------- job 5: achievements

	@Test
	public void achievementsListWhatTheServerReturns() {
		PopupActivity a = lobby();
		host.click(LOBBY + "AchievementsClickListener");
		assertNotNull(a.findPopup(AchievementsPopup.class));
		host.until("the achievements", WAIT, () -> host.texts().stream().filter(t -> t.matches(".*   \\d+/\\d+")).count() == 4);
		assertTrue(host.texts().contains(a.getString(R.string.wincount) + "   12/50"));
		host.screenshot("achievements");
	}

	// ---------------------------------------------------------------- job 6: settings

	@Test
	public void settingsSwitchesAreSavedAndChatTabFollows() {
		PopupActivity a = lobby();
		UserSettings settings = new UserSettings(a);
		host.click(LOBBY + "SettingsClickListener");
		assertNotNull(a.findPopup(SettingsPopup.class));
		boolean sound = settings.getSound(), vibration = settings.getVibration(), photos = settings.getPhotos();
		host.click("com.app.ui.settings.SoundListener");
		host.click("com.app.ui.settings.VibroListener");
		host.click("com.app.ui.settings.PhotosListener");
		assertEquals(!sound, settings.getSound());
		assertEquals(!vibration, settings.getVibration());
		assertEquals(!photos, settings.getPhotos());
		View tabs = host.view(v -> v.getClass().getSimpleName().equals("TabBar"));
		assertEquals(2, field(tabs, "tabCount"));
		host.click("com.app.ui.settings.ChatToggleListener");
		assertFalse(settings.getChat());
		assertEquals(1, field(tabs, "tabCount"));
		host.click("com.app.ui.settings.ChatToggleListener");
		assertTrue(settings.getChat());
		assertEquals(2, field(tabs, "tabCount"));

		// the game closed with its own "Yes" and started again in this process: the settings act on the new lobby
		a.removePopups(true);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.click(POPUP + "YesClickListener");
		assertNull(host.top());
		lobby();
		host.click(LOBBY + "SettingsClickListener");
		View newTabs = host.view(v -> v.getClass().getSimpleName().equals("TabBar"));
		host.click("com.app.ui.settings.ChatToggleListener");
		assertFalse(settings.getChat());
		assertEquals(1, field(newTabs, "tabCount"));
	}

	// ---------------------------------------------------------------- job 7: tournament results

	@Test
	public void tournamentWinShowsPlacesNamesAndPrizes() {
		PopupActivity a = lobby();
		// a sit-and-go ended: id, table, prize, win, total, count, stage, finished, 3 places
		server.push(PacketType.PACKET_TOURNAMENT_WIN_INFO, new Frames.Body().i(7).i(101).s(1).l(500).l(900).b(3).b(1).b(1)
				.b(3).b(2).l(300).str("Boris").b(1).l(500).str(user.login).b(3).l(100).str("Dora"));
		host.until("the results", WAIT, () -> a.findPopup(SitAndGoResultsPopup.class) != null);
		assertTrue(host.texts().toString(), host.texts().containsAll(List.of("Boris", user.login, "Dora")));
		host.click(POPUP + "OkClickListener");
		assertNull(a.findPopup(SitAndGoResultsPopup.class));
	}

	// ---------------------------------------------------------------- job 8: on resume

	@Test
	public void voteReminderAfterAWeekThenTheUpdatePrompt() {
		new UserSettings(host.app()).setLastVote(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
		PopupActivity a = lobby();
		host.until("the vote reminder", WAIT, () -> host.button("com.app.server.SyncTimeClickListener") != null);
		host.click("com.app.server.SyncTimeClickListener");
		assertTrue(new UserSettings(a).getLastVote() > System.currentTimeMillis() - 60000);

		host.finishAll();
		new UserSettings(host.app()).setNeedUpdate(true);
		lobby();
		host.until("the update prompt", WAIT, () -> host.button("com.talbevan.bestpoker.LobbyOpenClickListener") != null);
		host.click("com.talbevan.bestpoker.LobbyOpenClickListener");
		Intent page = host.started.get(host.started.size() - 1);
		assertTrue(page.getDataString(), page.getDataString().startsWith(server.url() + "/Downloader?"));
	}

	// ---------------------------------------------------------------- job 9: no money, back key

	@Test
	public void noMoneyForATableOffersTheShopAndBackAsksToClose() {
		PopupActivity a = lobby();
		user.chips = 50;
		host.click(LOBBY + "FastGameClickListener");
		host.until("the no-money popup", WAIT, () -> host.button(POPUP + "ChipsShopClickListener") != null);
		host.click(POPUP + "ChipsShopClickListener");
		assertNotNull(a.findPopup(ShopPopup.class));
		a.removePopups(true);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotNull("the close-game confirm", host.button(POPUP + "YesClickListener"));
	}

	// ---------------------------------------------------------------- the rules the jobs rest on

	/** A lobby built directly (no start, no server), for the rules below. */
	private LobbyActivity bareLobby() {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		UserProfile.getInstance().setNickname("Carol");
		return Robolectric.buildActivity(LobbyActivity.class).setup().get();
	}

	private static <T extends PacketInput> T packet(T p, Frames.Body body) throws Exception {
		p.readBody(new DataInputStream(new ByteArrayInputStream(body.bytes())));
		return p;
	}

	private static List<String> texts(View root) {
		List<View> found = new ArrayList<>();
		collect(root, v -> v instanceof TextView, found);
		List<String> texts = new ArrayList<>();
		for (View v : found) {
			texts.add(((TextView) v).getText().toString());
		}
		return texts;
	}

	@Test
	public void bonusAddsTheVipPartOnlyWithTicketsAndTheDayRowOnlyForAStreak() throws Exception {
		LobbyActivity lobby = bareLobby();
		UserProfile profile = UserProfile.getInstance();
		profile.setBonusChips(1000);
		profile.setTickets(0);
		lobby.addPopup(new BonusPopup(packet(new PacketDailyBonusInput(), new Frames.Body().i(500).i(0).i(0))));
		assertEquals(1500, profile.getBonusChips());
		assertFalse(texts(lobby.getWindow().getDecorView()).contains(lobby.getString(R.string.days3)));
		lobby.removePopups(true);
		profile.setTickets(2);
		lobby.addPopup(new BonusPopup(packet(new PacketDailyBonusInput(), new Frames.Body().i(500).i(3).i(300))));
		assertEquals("base, the same again as VIP, and the day sum", 1500 + 500 + 500 + 300, profile.getBonusChips());
		assertTrue(texts(lobby.getWindow().getDecorView()).contains(lobby.getString(R.string.days3)));
		profile.setTickets(0);
	}

	@Test
	public void tableErrorsEndTheAutoSearchAndOnlyNoMoneyOffersTheShop() throws Exception {
		LobbyActivity lobby = bareLobby();
		lobby.autoTableRequested.set(true);
		lobby.handlePacket(packet(new PacketAddPlayerToTableErrorInput(), new Frames.Body().b(2)));
		assertFalse(lobby.autoTableRequested.get());
		assertEquals(1, lobby.popups.size());
		List<View> buy = new ArrayList<>();
		collect(lobby.getWindow().getDecorView(), v -> listener(v, POPUP + "ChipsShopClickListener"), buy);
		assertEquals("WAS_NOT_ADDED is no matter of money", 0, buy.size());
		assertTrue(texts(lobby.getWindow().getDecorView()).contains(lobby.getString(R.string.thisplaceisbisy)));
		lobby.removePopups(true);
		lobby.handlePacket(packet(new PacketAddPlayerToTableErrorInput(), new Frames.Body().b(4)));
		assertTrue("a closed tournament shows nothing here", lobby.popups.isEmpty());
	}

	@Test
	public void goToTableOnlyForAFriendWithUnread() {
		LobbyActivity lobby = bareLobby();
		for (int unread : new int[] {0, 1}) {
			lobby.addPopup(new LobbyUserPopup(new FriendInfo(7, "Eve", 1, 0, new Date(), FriendshipStatus.YOU_ARE_FRIENDS, true, unread, 1, 0L, 0)));
			List<View> go = new ArrayList<>();
			collect(lobby.getWindow().getDecorView(), v -> listener(v, POPUP + "GoToTableClickListener"), go);
			assertEquals("unread " + unread, unread, go.size());
			lobby.removePopups(true);
		}
	}

	@Test
	public void aWinBroughtFromTheTableShowsOnceInTheNextLobby() throws Exception {
		ShadowChoreographer.setPaused(true);
		UserProfile.getInstance().setNickname("Carol");
		TournamentWinInfoPacket win = packet(new TournamentWinInfoPacket(), new Frames.Body().i(7).i(101).s(1).l(500).l(900)
				.b(2).b(1).b(1).b(2).b(1).l(500).str("Carol").b(2).l(400).str("Boris"));
		LobbyActivity.setTournamentWinInfo(win);
		LobbyActivity first = Robolectric.buildActivity(LobbyActivity.class).setup().get();
		assertNotNull(first.findPopup(SitAndGoResultsPopup.class));
		assertTrue(texts(first.getWindow().getDecorView()).containsAll(List.of("Carol", "Boris")));
		LobbyActivity second = Robolectric.buildActivity(LobbyActivity.class).setup().get();
		assertNull("shown once", second.findPopup(SitAndGoResultsPopup.class));
	}

	// ---------------------------------------------------------------- taps and lookups

	private int count(PacketType type) {
		int n = 0;
		for (short id : server.received) {
			n += id == type.getPacketId() ? 1 : 0;
		}
		return n;
	}

	private List<Integer> friendIds() {
		List<View> found = new ArrayList<>();
		collect(host.top().getWindow().getDecorView(), v -> listener(v, "com.app.ui.friends.FriendClickListener"), found);
		List<Integer> ids = new ArrayList<>();
		for (View v : found) {
			ids.add(((FriendInfo) field(shadowOf(v).getOnClickListener(), "friend")).getId());
		}
		return ids;
	}

	private void tapFriend(int id) {
		View v = host.view(x -> listener(x, "com.app.ui.friends.FriendClickListener")
				&& ((FriendInfo) field(shadowOf(x).getOnClickListener(), "friend")).getId() == id);
		assertNotNull("friend " + id, v);
		v.performClick();
		host.step();
	}

}
