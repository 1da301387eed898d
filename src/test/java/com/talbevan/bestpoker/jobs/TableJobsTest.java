package com.talbevan.bestpoker.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.players.PlayerSeats;
import com.app.players.RaiseMenu;
import com.app.popup.PlayerMenuPopup;
import com.app.popup.PlayerMenuPopup2;
import com.app.popup.PleaseWaitPopup;
import com.app.popup.PopupFriends;
import com.app.popup.SitAndGoResultsPopup;
import com.app.popup.TableSelectPopup;
import com.app.ui.TextFormatter;
import com.app.ui.chat.NotificationView;
import com.app.ui.shootout.RateSelectorView;
import com.app.ui.notification.AchievementNotice;
import com.app.ui.notification.LevelNotice;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.host.Host;
import com.talbevan.bestpoker.standin.Frames;
import com.talbevan.bestpoker.standin.StandInServer;
import com.talbevan.bestpoker.standin.TableAnswers;
import com.talbevan.bestpoker.standin.TableGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import simple_client.models.GameType;
import simple_client.models.TableType;
import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketType;

/** From the lobby to a table and the game table, from the launcher with the stand-in server playing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TableJobsTest {
	private static final String FAST_GAME = "com.app.ui.lobby.FastGameClickListener";
	private static final String TABLE_LIST = "com.app.ui.lobby.SelectTableClickListener";
	private static final String TABLE_ROW = "com.app.popup.TableClickListener";
	private static final String CREATE_TABLE = "com.app.ui.shootout.AddTableClickListener";
	private static final String NO_MONEY_BUY = "com.app.popup.ChipsShopClickListener";
	private static final String SIT_AND_GO = "com.app.ui.lobby.SitAndGoClickListener";
	private static final String PLAY = "com.app.popup.PlayButtonClickListener";
	private static final String SHOOT_OUT = "com.app.ui.lobby.ShootOutClickListener";
	private static final String MENU_STACK = "com.app.popup.StackClickListener";
	private static final String TAKE_TO_TABLE = "com.app.popup.TakeToTableConfirmListener";
	private static final int MENU_BUTTON = 113;
	private static final int SMILE_BUTTON = 112;
	private static final int CHECK_OR_CALL = 102;
	private static final int CALL_ANY = 103;
	/** The same button as CALL_ANY, on the user's turn: bet or raise. */
	private static final int RAISE = 103;
	private static final int ALL_IN = 104;
	/** All-in when the menu offers no raise (GameTable.onBottomMenuButton slot 5). */
	private static final int BIG_ALL_IN = 106;
	private static final int SEAT_BOTTOM_LEFT = 109;
	private static final String TAKE_TO_TABLE_HERE = "com.app.popup.TakeToTableDeclineListener";
	private static final String SLOT = "com.app.players.GiftSlotClickListener";

	@Rule
	public Host host = new Host();
	private final StandInServer server = Host.server();
	private final TableAnswers tables = TableAnswers.of(server);
	private StandInServer.User user;

	@Before
	public void quickTables() {
		tables.reset();
		tables.standInMillis = 300;
		tables.nextHandMillis = 3000;
		// no daily-bonus popup over the lobby
		server.bonus = false;
	}

	private void lobby() {
		host.launch();
		host.until("LobbyActivity", 60000);
		user = server.lastLogin;
	}

	private GameTable table() {
		return (GameTable) host.until("GameTable", 30000);
	}

	private int count(PacketType type) {
		int n = 0;
		for (short id : server.received) {
			n += id == type.getPacketId() ? 1 : 0;
		}
		return n;
	}

	private boolean shown(int id) {
		List<View> found = new ArrayList<>();
		collect(host.top().getWindow().getDecorView(), id, found);
		return !found.isEmpty();
	}

	/** A finger down and up on the game table's button with this id (a TouchImageButton). */
	private void tap(int id) {
		List<View> found = new ArrayList<>();
		collect(host.top().getWindow().getDecorView(), id, found);
		assertTrue("no button " + id, !found.isEmpty());
		View v = found.get(found.size() - 1);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		host.step();
	}

	/** Opens the quick game and waits for the user's cards at the table. */
	private GameTable quickGame() {
		lobby();
		host.click(FAST_GAME);
		GameTable t = table();
		host.until("the user at the table", 20000, () -> host.texts().contains(user.login));
		return t;
	}

	/** Waits for the user's turn as the server and the bottom menu show it. */
	private void myTurn() {
		host.until("the user's turn", 30000, () -> tables.tableOf(user.id).isTurnOf(user.id)
				&& (host.texts().contains("Bet") || host.texts().contains("Raise")));
	}

	private static void collect(View v, String listenerClass, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		View.OnClickListener l = shadowOf(v).getOnClickListener();
		if (l != null && l.getClass().getName().equals(listenerClass)) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				collect(((ViewGroup) v).getChildAt(k), listenerClass, found);
			}
		}
	}

	private static void collect(View v, int id, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() == id && shadowOf(v).getOnTouchListener() != null) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				collect(((ViewGroup) v).getChildAt(k), id, found);
			}
		}
	}

	// ---------------------------------------------------------------- from the lobby to a table

	@Test
	public void quickGameAskedAgainOnTheOtherServerSeatsTheUser() {
		tables.autoOnOtherServer = true;
		lobby();
		host.click(FAST_GAME);
		GameTable t = table();
		host.until("the user at the table", 20000, () -> host.texts().contains(user.login));
		assertEquals("asked once, then again on the other server", 2, count(PacketType.PACKET_AUTO_CASH_TABLE));
		assertEquals(tables.tableOf(user.id).id, t.getTableId());
	}

	@Test
	public void tableListRowOpensThatTableToWatch() {
		lobby();
		host.click(TABLE_LIST);
		host.until("the table rows", 10000, () -> host.button(TABLE_ROW) != null);
		// the rows are of the stake that the stake strip centres
		RateSelectorView strip = (RateSelectorView) Host.field(((LobbyActivity) host.top()).findPopup(TableSelectPopup.class), "rateBar");
		// the strip takes its index from where it was last drawn: draw the screen first
		host.screenshot("stakes");
		short centred = TableType.getTablesOfType(GameType.CASH).get(strip.getIndex()).getId();
		host.click(TABLE_ROW);
		GameTable t = table();
		host.until("the table's players", 20000, () -> t.getTableId() > 0
				&& host.texts().containsAll(tables.table(t.getTableId()).players()));
		assertEquals(centred, tables.table(t.getTableId()).typeId());
		assertEquals(1, count(PacketType.PACKET_ADD_WATCHER_TO_TABLE));
		assertNull("watching, not seated", tables.tableOf(user.id));
	}

	@Test
	public void createTableWantsEnoughChipsThenOpensANewCashTable() {
		lobby();
		host.click(TABLE_LIST);
		host.until("the table rows", 10000, () -> host.button(TABLE_ROW) != null);
		long chips = UserProfile.getInstance().getBonusChips();
		UserProfile.getInstance().setBonusChips(10);
		host.click(CREATE_TABLE);
		assertNotNull("the no-money popup", host.button(NO_MONEY_BUY));
		host.click("com.app.popup.CloseClickListener");
		UserProfile.getInstance().setBonusChips(chips);
		host.click(CREATE_TABLE);
		GameTable t = table();
		host.until("the new table", 20000, () -> t.getTableId() > 0);
		assertEquals(1, count(PacketType.PACKET_CREATE_CASH_TABLE));
	}

	@Test
	public void sitAndGoPlayPaysTheBuyInAndSeatsTheUser() {
		lobby();
		long chips = user.chips;
		host.click(SIT_AND_GO);
		host.until("the sit-and-go popup", 10000, () -> host.button(PLAY) != null);
		host.screenshot("sit-and-go");
		host.click(PLAY);
		GameTable t = table();
		host.until("the user at the tournament table", 20000, () -> host.texts().contains(user.login));
		TableGame g = tables.tableOf(user.id);
		assertEquals(g.id, t.getTableId());
		assertEquals("buy-in 100 and fee 10", chips - 110, user.chips);
	}

	@Test
	public void shootOutStageTwoIsBoughtThenPlayed() {
		lobby();
		host.click(SHOOT_OUT);
		host.until("the shoot-out stages", 10000, () -> host.button("com.app.ui.shootout.TourTwoClickListener") != null);
		host.click("com.app.ui.shootout.TourTwoClickListener");
		table();
		host.until("the user at the stage 2 table", 20000, () -> host.texts().contains(user.login));
		assertEquals(1, count(PacketType.PACKET_USER_MARKET_PURCHASE));
		assertEquals(2002, tables.tableOf(user.id).typeId());
	}

	@Test
	public void stakeUpFromTheTableMenuRaisesTheStack() {
		quickGame();
		long stack = tables.tableOf(user.id).stackOf(user.id);
		tap(MENU_BUTTON);
		host.click(MENU_STACK);
		host.click(TAKE_TO_TABLE);
		host.until("the stack raised", 10000, () -> tables.tableOf(user.id).stackOf(user.id) > stack);
		host.until("the new stack shown", 10000, () -> host.texts().contains(String.format("$ %,d", tables.tableOf(user.id).stackOf(user.id))));
	}

	// ---------------------------------------------------------------- the game table

	@Test
	public void openTableShowsSeatsCardsAndTheBottomMenu() {
		GameTable t = quickGame();
		TableGame g = tables.tableOf(user.id);
		host.until("every player with a stack, and the menu", 20000, () -> host.texts().containsAll(g.players())
				&& host.texts().contains("Fold") && host.texts().stream().filter(x -> x.startsWith("$ ")).count() >= 3);
		assertNull("the please-wait popup is gone", t.findPopup(PleaseWaitPopup.class));
		// a folded seat fades alone: the next seat's stroke stays whole
		PlayerSeats seats = (PlayerSeats) Host.field(t, "tablePlayers");
		seats.setHighlighted(1, false);
		seats.setPlayerActive(1, false);
		seats.setPlayerActive(0, false);
		seats.setHighlighted(0, true);
		ImageView next = (ImageView) Host.field(((Object[]) Host.field(seats, "players"))[1], "stroke");
		assertEquals(255, next.getDrawable().getAlpha());
	}

	@Test
	public void myTurnCallRaiseAndAllInAreSentAndShown() {
		GameTable t = quickGame();
		TableGame g = tables.tableOf(user.id);
		myTurn();
		int moves = count(PacketType.PACKET_MOVE);
		tap(CHECK_OR_CALL);
		host.until("the move at the server", 5000, () -> count(PacketType.PACKET_MOVE) == moves + 1 && !g.isTurnOf(user.id));
		myTurn();
		// one drag of the raise slider to 70 %: the label shows the amount that Raise sends
		tap(RAISE);
		RaiseMenu menu = (RaiseMenu) Host.field(t, "seatOverlay");
		int top = (int) Host.field(menu, "frameTop"), bottom = (int) Host.field(menu, "frameBottom");
		long now = SystemClock.uptimeMillis();
		((View) Host.field(menu, "zoneImage")).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5,
				bottom - 0.72f * (bottom - top) - (int) Host.field(menu, "scrollOffset"), 0));
		assertEquals(TextFormatter.formatShort((long) Host.field(menu, "pendingRaise")), Host.field(Host.field(menu, "raiseText"), "currentText"));
		((View) Host.field(menu, "sliderButton")).performClick();
		host.until("the raise at the server", 5000, () -> count(PacketType.PACKET_MOVE) == moves + 2 && !g.isTurnOf(user.id));
		myTurn();
		tap(shown(ALL_IN) ? ALL_IN : BIG_ALL_IN);
		host.until("the whole stack in the pot", 5000, () -> g.stackOf(user.id) == 0);
		assertEquals(moves + 3, count(PacketType.PACKET_MOVE));
	}

	@Test
	public void tickedCallAnyIsSentWhenTheTurnComes() {
		// stand-in players slow enough to tick before the user's turn
		tables.standInMillis = 3000;
		quickGame();
		TableGame g = tables.tableOf(user.id);
		host.until("another player's turn in a hand", 30000, () -> g.isRunning() && !g.isTurnOf(user.id)
				&& host.texts().stream().anyMatch(x -> x.startsWith("Call") && x.contains("\n")));
		// the new hand's state reaches the table (it clears any ticked action)
		host.runFor(1000);
		assertTrue(!g.isTurnOf(user.id));
		int moves = count(PacketType.PACKET_MOVE);
		tap(CALL_ANY);
		host.until("the move sent by itself on the user's turn", 30000, () -> count(PacketType.PACKET_MOVE) > moves);
	}

	@Test
	public void watchingAHandShowsBoardPotAndTheWinner() {
		lobby();
		host.click(TABLE_LIST);
		host.until("the table rows", 10000, () -> host.button(TABLE_ROW) != null);
		// the last row: the table with the most stand-in players
		List<View> rows = new ArrayList<>();
		collect(host.top().getWindow().getDecorView(), TABLE_ROW, rows);
		rows.get(rows.size() - 1).performClick();
		host.step();
		table();
		host.until("the flop in the dealer's lines", 30000, () -> host.texts().stream().anyMatch(x -> x.contains("flop")));
		host.until("the winner in the dealer's lines", 40000, () -> host.texts().stream().anyMatch(x -> x.contains("wins")));
		host.screenshot("winner");
	}

	@Test
	public void sittingDownAtAFreeSeatBuysIn() {
		lobby();
		host.click(TABLE_LIST);
		host.until("the table rows", 10000, () -> host.button(TABLE_ROW) != null);
		host.click(TABLE_ROW);
		GameTable t = table();
		host.until("the table shown", 20000, () -> t.getTableId() > 0 && host.texts().containsAll(tables.table(t.getTableId()).players()));
		long chips = user.chips;
		tap(SEAT_BOTTOM_LEFT);
		host.click(TAKE_TO_TABLE_HERE);
		host.until("the user seated", 10000, () -> tables.tableOf(user.id) != null);
		assertEquals(t.getTableId(), tables.tableOf(user.id).id);
		assertEquals(chips - tables.tableOf(user.id).stackOf(user.id), user.chips);
		host.until("the user's seat shown", 10000, () -> host.texts().contains(user.login));
	}

	@Test
	public void seatTapsOpenThePlayerMenus() {
		GameTable t = quickGame();
		TableGame g = tables.tableOf(user.id);
		tap(seatButton(g.seatIndexOf(user.id) == 0 ? 1 : 0));
		assertNotNull("another player's menu", t.findPopup(PlayerMenuPopup.class));
		t.removePopups(false);
		host.step();
		tap(seatButton(g.seatIndexOf(user.id)));
		assertNotNull("the user's own menu", t.findPopup(PlayerMenuPopup2.class));
	}

	@Test
	public void smileAndGiftGoToTheTable() {
		quickGame();
		TableGame g = tables.tableOf(user.id);
		tap(SMILE_BUTTON);
		host.click(SLOT);
		host.until("the smile at the server", 5000, () -> count(PacketType.PACKET_USER_EMOTION) == 1);
		long chips = user.chips;
		tap(seatButton(g.seatIndexOf(user.id) == 0 ? 1 : 0));
		host.click("com.app.popup.GiftClickListener");
		host.click(SLOT);
		host.until("the gift paid at the server", 5000, () -> count(PacketType.PACKET_USER_GIFT) == 1 && user.chips < chips);
	}

	@Test
	public void tableChatLineGoesToTheTable() {
		quickGame();
		host.click("com.app.ui.chat.ChatLayoutClickListener");
		EditText input = find(host.top().getWindow().getDecorView(), EditText.class);
		input.setText("hello table");
		host.click("com.app.ui.chat.ChatSendClickListener");
		host.until("the line back from the table", 5000, () -> host.texts().stream().anyMatch(x -> x.contains("hello table")));
	}

	@Test
	public void inviteAFriendReservesTheFreeSeat() {
		GameTable t = quickGame();
		int free = tables.tableOf(user.id).freeSeat();
		tap(seatButton(free));
		host.screenshot("invite");
		host.click("com.app.ui.friends.InviteClickListener");
		host.until("the invite at the server", 5000, () -> count(PacketType.PACKET_INVITE_PLAYER_TO_TABLE) == 1);
		host.runFor(1000);
		tap(seatButton(free));
		assertNull("the seat waits for the friend", t.findPopup(PopupFriends.class));
	}

	@Test
	public void backKeyLeavesTheTableForTheLobby() {
		GameTable t = quickGame();
		long chips = user.chips;
		t.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.click("com.talbevan.bestpoker.LeaveConfirmYesListener");
		host.until("LobbyActivity", 20000);
		assertNull("stood up", tables.tableOf(user.id));
		assertTrue("the table stack back in the user's chips", user.chips > chips);
	}

	@Test
	public void sitAndGoTournamentOnAnotherServerEndsWithResultsInTheLobby() {
		tables.tournamentOnOtherServer = true;
		tables.blindsUpEvery = 1;
		lobby();
		host.click(SIT_AND_GO);
		host.until("the sit-and-go popup", 10000, () -> host.button(PLAY) != null);
		host.click(PLAY);
		table();
		host.until("the user at the tournament table", 20000, () -> host.texts().contains(user.login));
		assertEquals("asked once, then again on the other server", 2, count(PacketType.PACKET_FIND_OR_CREATE_TOURNAMENT_TABLE));
		// the user calls until the blinds go up (second hand), then goes all-in
		boolean[] blindsUp = {false};
		while (!(host.top() instanceof LobbyActivity)) {
			host.until("the user's turn or the lobby", 60000, () -> {
				blindsUp[0] |= host.top() instanceof GameTable && find(host.top().getWindow().getDecorView(), NotificationView.class) != null;
				TableGame game = tables.tableOf(user.id);
				return host.top() instanceof LobbyActivity || game != null && game.isTurnOf(user.id) && (shown(ALL_IN) || shown(BIG_ALL_IN));
			});
			if (host.top() instanceof GameTable) {
				tap(!blindsUp[0] ? CHECK_OR_CALL : shown(ALL_IN) ? ALL_IN : BIG_ALL_IN);
			}
		}
		assertTrue("the blinds-up notice", blindsUp[0]);
		host.until("the results popup", 10000, () -> ((LobbyActivity) host.top()).findPopup(SitAndGoResultsPopup.class) != null);
		// the balance is the user's chips after the prize
		assertEquals(user.chips, UserProfile.getInstance().getBonusChips());
		host.until("the balance in the lobby", 10000, () -> host.texts().stream().anyMatch(x -> x.replaceAll("\\D", "").equals(String.valueOf(user.chips))));
	}

	@Test
	public void tableListFromTheTableMenuAsksToStandUpFirst() {
		quickGame();
		tap(MENU_BUTTON);
		host.click("com.app.popup.SelectTableClickListener");
		host.until("the table rows", 10000, () -> host.button(TABLE_ROW) != null);
		host.click(TABLE_ROW);
		host.click("com.app.popup.StandUpClickListener");
		host.until("stood up, watching the chosen table", 20000, () -> tables.tableOf(user.id) == null
				&& count(PacketType.PACKET_ADD_WATCHER_TO_TABLE) == 1 && host.top() instanceof GameTable
				&& ((GameTable) host.top()).getTableId() > 0
				&& tables.table(((GameTable) host.top()).getTableId()).isWatchedBy(user.id));
	}

	@Test
	public void tableSpeedChoiceIsKeptForTheNextOpening() {
		lobby();
		host.click(TABLE_LIST);
		host.until("the table rows", 10000, () -> host.button(TABLE_ROW) != null);
		host.click("com.app.popup.SpeedClickListener");
		host.until("fast tables listed", 10000, () -> host.texts().contains("fast"));
		((LobbyActivity) host.top()).removePopups(false);
		TableSelectPopup.reset();
		host.click(TABLE_LIST);
		host.until("fast tables listed again", 10000, () -> host.button(TABLE_ROW) != null && host.texts().contains("fast")
				&& !host.texts().contains("normal"));
	}

	@Test
	public void achievementAndLevelUpShowTheirNoticesAtTheTable() {
		quickGame();
		long chips = UserProfile.getInstance().getBonusChips();
		// AchievementPacket: int32 type, int32 progress, int64 bonus; PacketUserLevelUp: int32 bonus
		server.push(PacketType.PACKET_USER_ACHIEVEMENT, new Frames.Body().i(3).i(1).l(700));
		server.push(PacketType.PACKET_USER_LEVEL_UP, new Frames.Body().i(500));
		host.until("the achievement notice", 10000, () -> find(host.top().getWindow().getDecorView(), AchievementNotice.class) != null);
		assertEquals(chips + 700, UserProfile.getInstance().getBonusChips());
		// the level-up waits until the achievement's notice has gone
		host.until("the level-up notice", 15000, () -> find(host.top().getWindow().getDecorView(), LevelNotice.class) != null);
		assertEquals(chips + 1200, UserProfile.getInstance().getBonusChips());
	}

	@Test
	public void afterAReconnectTheTableAsksForItsStateAgain() {
		GameTable t = quickGame();
		// the server drops the connection
		server.reset();
		host.until("the reconnect", 30000, () -> {
			if (host.button("com.app.server.RetryClickListener") != null) {
				host.click("com.app.server.RetryClickListener");
			}
			return count(PacketType.PACKET_ADD_WATCHER_TO_TABLE) == 1;
		});
		host.until("the game going on", 20000, () -> host.top() == t && tables.tableOf(user.id).isRunning());
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				T f = find(((ViewGroup) v).getChildAt(k), type);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The button id of a seat on a five-seat table (GameTable.onButtonNotHandled). */
	private static int seatButton(int seat) {
		return new int[] {111, 109, 107, 108, 110}[seat];
	}
}
