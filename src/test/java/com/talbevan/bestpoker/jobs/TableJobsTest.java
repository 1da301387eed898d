package com.talbevan.bestpoker.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.popup.PopupGameMenu;
import com.app.popup.ShootoutPopup;
import com.app.popup.SitAndGoPopup;
import com.app.popup.TableSelectPopup;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.host.Host;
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

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketType;

/** From the lobby to a table (issue 7) and the game table (issue 8), from the launcher with the stand-in server playing. */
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

	@Rule
	public Host host = new Host();
	private final StandInServer server = Host.server();
	private final TableAnswers tables = TableAnswers.of(server);
	private StandInServer.User user;

	@Before
	public void quickTables() {
		// the popups cached in statics belong to an earlier test's activities
		TableSelectPopup.reset();
		SitAndGoPopup.clearInstance();
		ShootoutPopup.clearCache();
		PopupGameMenu.reset();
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

	// ---------------------------------------------------------------- issue 7: from the lobby to a table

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
		host.click(TABLE_ROW);
		GameTable t = table();
		host.until("the table's players", 20000, () -> t.getTableId() > 0
				&& host.texts().containsAll(tables.table(t.getTableId()).players()));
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
		lobby();
		host.click(FAST_GAME);
		table();
		host.until("the user at the table", 20000, () -> host.texts().contains(user.login));
		long stack = tables.tableOf(user.id).stackOf(user.id);
		tap(MENU_BUTTON);
		host.click(MENU_STACK);
		host.click(TAKE_TO_TABLE);
		host.until("the stack raised", 10000, () -> tables.tableOf(user.id).stackOf(user.id) > stack);
	}
}
