package com.talbevan.bestpoker.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.app.loader.ServerDataParser;
import com.app.notifications.BonusManager;
import com.app.server.SocketConnection;
import com.talbevan.bestpoker.standin.Frames;
import com.talbevan.bestpoker.standin.StandInServer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import simple_client.models.TableType;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.connection.TestConnectionPacket;

/** The startup jobs, from the launcher with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartupTest {
	private static final String LOADER_RETRY = "com.app.loader.RetryClickListener";
	private static final String SERVER_RETRY = "com.app.server.RetryClickListener";
	private static final long START = 60000;

	@Rule
	public Host host = new Host();
	private final StandInServer server = Host.server();

	private StandInServer.User startToLobby() {
		host.launch();
		host.until("LobbyActivity", START);
		return server.lastLogin;
	}

	@Test
	public void firstStartOpensTheLobbyAsANewGuest() {
		int users = server.users.size();
		StandInServer.User u = startToLobby();
		assertEquals(users + 1, server.users.size());
		host.until("the guest's name and chips in the lobby", 10000, () -> host.texts().contains(u.login)
				&& host.texts().stream().anyMatch(t -> t.replaceAll("\\D", "").equals(String.valueOf(u.chips))));
	}

	@Test
	public void secondStartLogsInAsTheSameUser() {
		StandInServer.User u = startToLobby();
		host.finishAll();
		server.received.clear();
		startToLobby();
		assertSame(u, server.lastLogin);
		assertTrue(server.received.contains(PacketType.PACKET_AUTH_BY_HASH.getPacketId()));
	}

	@Test
	public void failedDownloadShowsRetryThatLoadsAgain() {
		server.failDownloads = true;
		host.launch();
		host.until("the error popup with Retry", START, () -> host.button(LOADER_RETRY) != null);
		server.failDownloads = false;
		host.click(LOADER_RETRY);
		host.until("LobbyActivity", START);
	}

	@Test
	public void tooOldVersionAsksForTheUpdate() {
		server.minAppVersion = 9999;
		host.launch();
		host.until("the update dialog", START, () -> host.button("com.app.loader.UpdateClickListener") != null);
		host.click("com.app.loader.UpdateClickListener");
		Intent page = host.started.get(host.started.size() - 1);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString(), page.getDataString().startsWith(server.url() + "/Downloader?"));
		assertTrue(server.received.isEmpty());
	}

	@Test
	public void tableTypeOfAnUnknownGameIsSkipped() throws Exception {
		ArrayList<TableType> types = new ServerDataParser(host.app()).parseTableTypes(new JSONObject(
				"{\"types\":[{\"gameType\":7,\"id\":1},{\"gameType\":1,\"id\":2,\"max_stack\":1000,\"min_stack\":100,\"smallBlind\":5}]}"));
		assertEquals(1, types.size());
		assertEquals(2, types.get(0).getId());
	}

	@Test
	public void lostConnectionShowsRetryThatReconnects() {
		startToLobby();
		server.silent = true;
		host.runFor(1000);
		// a request that wants an answer (the watchdog allows 7 s); the answers in flight have come
		SocketConnection.writePacket(new TestConnectionPacket("ping", 1));
		host.until("the connection-error popup", 20000, () -> host.button(SERVER_RETRY) != null);
		server.silent = false;
		server.received.clear();
		host.click(SERVER_RETRY);
		host.until("a new login and the popup gone", START, () -> host.button(SERVER_RETRY) == null
				&& server.received.contains(PacketType.PACKET_AUTH_BY_HASH.getPacketId()));
	}

	@Test
	public void signInFromAnotherDeviceShowsItsPopup() {
		StandInServer.User u = startToLobby();
		server.push(PacketType.PACKET_USER_WAS_CONNECTED_FROM_OTHER_CLIENT, new Frames.Body().i(u.id));
		host.until("the reconnect-or-exit popup", 10000, () -> host.button("com.app.server.ProfileClickListener") != null
				&& host.button("com.app.server.ExitClickListener") != null);
	}

	/**
	 * One hourly run of the service's reminder check, as its timer task hands it to the main thread,
	 * with the clock's hour at noon (reminders come 10:00 to 20:59).
	 */
	private static void remindAtNoon(Service service) throws Exception {
		TimeZone zone = TimeZone.getDefault();
		int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
		try {
			Constructor<?> task = Class.forName("com.talbevan.bestpoker.NotificationTimerTask")
					.getDeclaredConstructor(service.getClass(), Handler.class);
			Constructor<?> check = Class.forName("com.talbevan.bestpoker.NotificationRunnable")
					.getDeclaredConstructor(task.getDeclaringClass());
			task.setAccessible(true);
			check.setAccessible(true);
			((Runnable) check.newInstance(task.newInstance(service, null))).run();
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void reminderNotificationOpensTheSplash() throws Exception {
		startToLobby();
		remindAtNoon(host.service("NotificationService"));
		NotificationManager nm = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// id 3: the free-chips or register reminder, after the stand-in's bonus check said yes
		Notification shown = shadowOf(nm).getNotification(3);
		assertNotNull(shown);
		View push = shown.contentView.apply(host.app(), new FrameLayout(host.app()));
		push.findViewById(host.app().getResources().getIdentifier("pushbg", "id", host.app().getPackageName())).performClick();
		host.until("SplashActivity", 10000);
	}

	@Test
	public void bonusReminderComesOnceInSixHours() throws Exception {
		startToLobby();
		Service service = host.service("NotificationService");
		NotificationManager nm = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		remindAtNoon(service);
		assertNotNull(shadowOf(nm).getNotification(3));
		nm.cancelAll();
		// an hour later (the stored time an hour back), in this service and in one started anew
		BonusManager state = (BonusManager) Host.field(service, "notificationState");
		state.setLastBonusTime(state.getLastBonusTime() - 3600000);
		remindAtNoon(service);
		remindAtNoon(Robolectric.buildService(service.getClass()).create().get());
		assertNull(shadowOf(nm).getNotification(3));
		// six hours after the first
		state.setLastBonusTime(state.getLastBonusTime() - 5 * 3600000 - 1000);
		remindAtNoon(service);
		assertNotNull(shadowOf(nm).getNotification(3));
	}
}
