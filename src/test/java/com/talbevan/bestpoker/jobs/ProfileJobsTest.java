package com.talbevan.bestpoker.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talbevan.bestpoker.host.Host;
import com.talbevan.bestpoker.standin.ProfileAnswers;
import com.talbevan.bestpoker.standin.StandInServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import simple_client.paket.model.base.PacketType;

/** The profile jobs (issue 9), from the launcher with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ProfileJobsTest {
	private static final String POPUP = "com.app.popup.";
	private static final long START = 60000;

	@Rule
	public Host host = new Host();
	private final StandInServer server = Host.server();

	// ------------------------------------------------------------------ jobs

	@Test
	public void guestProfileSavesNameAndBirthday() throws Exception {
		StandInServer.User guest = toLobby();
		openProfile();
		tab(1);
		assertEquals(guest.login, field(0).getText().toString());
		String name = "Neo" + guest.id;
		field(0).setText(name);
		// the birthday field opens the wheel picker; one item down on the year wheel is a year earlier
		tap(POPUP + "DatePickClickListener");
		View years = views(com.app.ui.datepicker.WheelView.class).get(2);
		int year = ((com.app.ui.datepicker.DatePicker) years.getParent().getParent()).getYear();
		turn(years, 1);
		host.until("the year one earlier", 10000, () -> draw(years) && dbg(years) && picker().getYear() == year - 1);
		tap(POPUP + "BirthdayOkListener");
		tap(POPUP + "SaveClickListener");
		host.until("the saved message", 10000, () -> host.texts().contains(text("userdatachangesucess")));
		assertEquals(name, server.users.get(guest.id).login);
		Calendar saved = Calendar.getInstance();
		saved.setTimeInMillis(ProfileAnswers.birthdays.get(guest.id));
		assertEquals(year - 1, saved.get(Calendar.YEAR));
		// the VIP tab shows the status; its button opens the shop's VIP tab
		tap(POPUP + "PopupBackListener");
		tab(3);
		assertTrue(host.texts().contains(text("vipstatus") + " " + text("none")));
		tap(POPUP + "SaveClickListener");
		host.until("the shop's VIP items", 10000, () -> host.texts().contains("VIP 7 days"));
	}

	// ------------------------------------------------------------------ helpers

	private StandInServer.User toLobby() {
		host.launch();
		host.until("LobbyActivity", START);
		return server.lastLogin;
	}

	private void openProfile() {
		host.click("com.app.ui.lobby.ProfileClickListener");
		host.until("the profile popup", 10000, () -> host.button(POPUP + "SaveClickListener") != null);
	}

	/** Taps the k-th shown tab of the profile (from 0). */
	private void tab(int k) {
		List<View> tabs = new ArrayList<>();
		for (View v : views(View.class)) {
			View.OnClickListener l = shadowOf(v).getOnClickListener();
			if (l != null && l.getClass().getName().equals(POPUP + "TabClickListener")) {
				tabs.add(v);
			}
		}
		tabs.get(k).performClick();
		host.step();
	}

	private com.app.ui.datepicker.DatePicker picker() {
		return views(com.app.ui.datepicker.DatePicker.class).get(0);
	}

	private String text(String name) {
		return host.app().getString(host.app().getResources().getIdentifier(name, "string", host.app().getPackageName()));
	}

	private EditText field(int k) {
		return views(EditText.class).get(k);
	}

	private void tap(String listener) {
		host.until(listener, 10000, () -> host.button(listener) != null);
		host.click(listener);
	}

	/** Drags a wheel by whole items (down = earlier entries) and lets it go. */
	private void turn(View wheel, int items) {
		draw(wheel);
		float item = wheel.getHeight() * 43 / 183;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		host.step();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + item * items, 0));
		draw(wheel);
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + item * items, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10 + item * items, 0));
	}

	private boolean dbg(View w) {
		try {
			java.lang.reflect.Field o = w.getClass().getDeclaredField("scrollOffset"), v = w.getClass().getDeclaredField("velocity"), s = w.getClass().getDeclaredField("selectedIndex");
			o.setAccessible(true); v.setAccessible(true); s.setAccessible(true);
			System.out.println("DBG " + o.get(w) + " " + v.get(w) + " " + s.get(w) + " " + picker().getYear());
		} catch (Exception e) { throw new RuntimeException(e); }
		return true;
	}

	/** Robolectric does not draw: a view that moves while it is drawn gets its frame here. */
	private static boolean draw(View v) {
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return true;
	}

	@SuppressWarnings("unchecked")
	private <T extends View> List<T> views(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(host.top().getWindow().getDecorView(), type, found);
		return found;
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (type.isInstance(v)) {
			found.add((T) v);
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				collect(((ViewGroup) v).getChildAt(k), type, found);
			}
		}
	}
}
