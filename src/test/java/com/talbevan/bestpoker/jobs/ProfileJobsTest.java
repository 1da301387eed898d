package com.talbevan.bestpoker.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.helper.SessionStorage;
import com.app.server.PopupActivity;

import com.talbevan.bestpoker.host.Host;
import com.talbevan.bestpoker.standin.ProfileAnswers;
import com.talbevan.bestpoker.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.profile.ProfileType;

/** The profile jobs, from the launcher with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ProfileJobsTest {
	private static final String POPUP = "com.app.popup.";
	private static final long START = 60000;

	@Rule
	public Host host = new Host();
	private final StandInServer server = Host.server();

	@Before
	public void noDailyBonus() {
		// its popup would come on top of the popups under test at any time
		server.bonus = false;
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void guestProfileSavesNameAndBirthday() throws Exception {
		StandInServer.User guest = toLobby();
		openProfile();
		tab(1);
		host.screenshot("profile");
		assertEquals(guest.login, nameField().getText().toString());
		String name = "Neo" + guest.id;
		nameField().setText(name);
		// the birthday field opens the wheel picker; one item down on the year wheel is a year earlier
		tap(POPUP + "DatePickClickListener");
		// a wheel drawn before its first layout keeps an item height of 0
		host.until("the laid-out year wheel", 10000, () -> views(com.app.ui.datepicker.WheelView.class).size() == 3
				&& views(com.app.ui.datepicker.WheelView.class).get(2).getHeight() > 0);
		View years = views(com.app.ui.datepicker.WheelView.class).get(2);
		int year = ((com.app.ui.datepicker.DatePicker) years.getParent().getParent()).getYear();
		turn(years, 1);
		// no frame until then: a frame before the snap timer's first tick would carry the wheel on
		host.until("the year one earlier", 10000, () -> picker().getYear() == year - 1);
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

	@Test
	public void registrationChecksTheFormThenRegistersTheGuest() {
		StandInServer.User guest = toLobby();
		openProfile();
		// a guest's profile opens on "sign in or sign up"; its button opens the registration
		tap(POPUP + "SaveClickListener");
		host.until("the registration form", 10000, () -> !views(com.app.ui.registration.RegistrationView.class).isEmpty());
		host.screenshot("sign-up");
		// an empty form names each wrong field and sends nothing
		tap(POPUP + "RegistrationNextListener");
		shows(text("errlogin") + text("errmail") + text("errpass"));
		assertFalse(server.received.contains(REGISTER));
		tap(POPUP + "RegistrationFormOkListener");
		// a password the server refuses, then a taken name: each marks its field
		String mail = "neo" + guest.id + "@example.com";
		fill(regForm(), "PlayerOne", mail, "abc");
		tap(POPUP + "RegistrationNextListener");
		shows(text("errpass"));
		assertFalse(regForm().isPasswordValid());
		tap(POPUP + "RegistrationFormOkListener");
		fill(regForm(), "PlayerOne", mail, "secret9");
		tap(POPUP + "RegistrationNextListener");
		shows(text("errname"));
		assertFalse(regForm().isNameValid());
		assertTrue(regForm().isEmailValid());
		tap(POPUP + "RegistrationOkListener");
		fill(regForm(), "Neo" + guest.id, mail, "secret9");
		tap(POPUP + "RegistrationNextListener");
		// success: the avatar step, the gift card, then closed
		host.until("the avatar step", 10000, () -> !views(com.app.ui.registration.AvatarView.class).isEmpty());
		assertEquals(guest.id, ProfileAnswers.accounts.get(mail).userId);
		assertEquals(ProfileType.Email, SessionStorage.getActiveAccountType(host.app()));
		tap(POPUP + "RegistrationNextListener");
		host.until("the gift card", 10000, () -> !views(com.app.ui.registration.GiftCardView.class).isEmpty());
		host.screenshot("gift");
		tap(POPUP + "RegistrationNextListener");
		host.until("the popup closed", 10000, () -> host.button(POPUP + "RegistrationNextListener") == null);
	}

	@Test
	public void mailLoginChecksTheFormAndLogsInAsThatUser() {
		toLoginPopup();
		// an empty form sends nothing
		tap(POPUP + "SubmitLoginListener");
		shows(text("errmail") + text("errpass"));
		assertFalse(server.received.contains(LOGIN));
		tap(POPUP + "OwnerCloseListener");
		// a wrong password: the error, then "enter" or "play as guest"
		fill(views(com.app.ui.auth.LoginForm.class).get(0).getChildAt(0), "player.one@example.com", "wrong1");
		assertTrue("password typed unseen", fields(views(com.app.ui.auth.LoginForm.class).get(0).getChildAt(0)).get(1).getTransformationMethod() instanceof PasswordTransformationMethod);
		tap(POPUP + "SubmitLoginListener");
		shows(text("errlogpass"));
		host.until("enter or play as guest", 10000, () -> host.button(SERVER + "PlayAsGuestListener") != null);
		tap(SERVER + "ShowPopupListener");
		tap(POPUP + "OwnerCloseListener");
		fill(views(com.app.ui.auth.LoginForm.class).get(0).getChildAt(0), "player.one@example.com", "secret1");
		tap(POPUP + "SubmitLoginListener");
		StandInServer.User one = server.users.get(ProfileAnswers.accounts.get("player.one@example.com").userId);
		host.until("LobbyActivity", START);
		host.until("PlayerOne in the lobby", 10000, () -> host.texts().contains(one.login));
		assertSame(one, server.lastLogin);
		assertEquals(ProfileType.Email, SessionStorage.getActiveAccountType(host.app()));
		assertEquals(one.hash, SessionStorage.getUserCredentials(host.app()).getHash());
		// the lobby's avatar comes from the server: PlayerOne's is green
		host.until("the avatar from the server", 10000, () -> green(lobbyAvatar()));
	}

	@Test
	public void passwordResetChecksTheMailAndShowsTheAnswer() {
		toLoginPopup();
		fill(views(com.app.ui.auth.LoginForm.class).get(0).getChildAt(0), "nobody@@example.com", "");
		tap(POPUP + "ResetMailListener");
		// the address comes along from the login form; an invalid one sends nothing
		tap(POPUP + "ResetRequestListener");
		shows(text("errmail"));
		assertFalse(server.received.contains(RESET));
		String[][] answers = { { "nobody@example.com", "errmail" }, { "lost.box@example.net", "errmailunabletosend" },
				{ "player.one@example.com", "confirmpass" } };
		for (String[] a : answers) {
			tap(POPUP + "OkButtonListener");
			fill(views(com.app.ui.auth.RecoverForm.class).get(0).getChildAt(0), a[0]);
			int before = ProfileAnswers.mailed.size();
			tap(POPUP + "ResetRequestListener");
			shows(text(a[1]));
			assertEquals(a[1].equals("confirmpass") ? before + 1 : before, ProfileAnswers.mailed.size());
		}
	}

	@Test
	public void accountProfileChangesThePasswordAndLogsOff() {
		String mail = registerAccount();
		StandInServer.User user = server.lastLogin;
		openProfile();
		tab(2);
		fill(views(com.app.ui.registration.PasswordFormView.class).get(0).getChildAt(0), "wrong9", "newpass1");
		tap(POPUP + "SaveClickListener");
		shows(text("oldpasswrong"));
		tap(POPUP + "PopupCloseListener");
		fill(views(com.app.ui.registration.PasswordFormView.class).get(0).getChildAt(0), "secret9", "newpass1");
		tap(POPUP + "SaveClickListener");
		shows(text("passchangesuccess"));
		assertEquals("newpass1", ProfileAnswers.accounts.get(mail).password);
		assertEquals(server.users.get(user.id).hash, SessionStorage.getUserCredentials(host.app()).getHash());
		tap(POPUP + "PopupCancelListener");
		// the exit tab logs off: a new guest (the app allows one reconnection in 5 s)
		host.until("the reconnection pause", 10000, () -> com.app.server.SocketConnection.canReconnect());
		tab(0);
		tap(POPUP + "SaveClickListener");
		tap(POPUP + "LogoffClickListener");
		host.until("a new guest", START, () -> server.lastLogin.id != user.id && server.lastLogin.login.startsWith("Guest"));
		assertEquals(ProfileType.Guest, SessionStorage.getActiveAccountType(host.app()));
	}

	@Test
	public void photoFromTheGalleryIsCroppedAndUploaded() throws Exception {
		// the avatar tab once built in a lobby that the game's own "Yes" closed
		toLobby();
		openProfile();
		tab(2);
		((PopupActivity) host.top()).removePopups(true);
		host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.click(POPUP + "YesClickListener");
		StandInServer.User guest = toLobby();
		openProfile();
		tab(2);
		com.app.ui.registration.AvatarView avatar = views(com.app.ui.registration.AvatarView.class).get(0);
		assertSame("the photo pick starts from the lobby on screen", host.top(), avatar.getContext());
		// before a photo the crop buttons do nothing
		tap(REG + "ZoomInClickListener");
		tap(REG + "RotateRightClickListener");
		assertNull(avatar.getAvatar());
		tap(REG + "PhotoPlaceholderClickListener");
		Intent chooser = host.started.get(host.started.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// the gallery (another app) answers with a picture: left half red, right half blue
		File photo = new File(host.app().getCacheDir(), "photo.jpg");
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(Color.BLUE);
		Canvas left = new Canvas(b);
		left.clipRect(0, 0, 200, 300);
		left.drawColor(Color.RED);
		try (FileOutputStream o = new FileOutputStream(photo)) {
			b.compress(Bitmap.CompressFormat.JPEG, 95, o);
		}
		Gallery.path = photo.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		shadowOf(host.top()).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		host.step();
		Bitmap cropped = avatar.getAvatar();
		assertNotNull(cropped);
		tap(REG + "ZoomInClickListener");
		tap(REG + "RotateRightClickListener");
		assertFalse(cropped.sameAs(avatar.getAvatar()));
		// a refused upload shows its error; the next one goes through
		ProfileAnswers.uploadsFail = true;
		try {
			tap(POPUP + "SaveClickListener");
			shows(text("avatarsenderror"));
		} finally {
			ProfileAnswers.uploadsFail = false;
		}
		assertFalse(ProfileAnswers.avatars.containsKey(guest.id));
		tap("com.app.AsyncTasks.UploadErrorButtonAction");
		tap(POPUP + "SaveClickListener");
		shows(text("avatarsedsucess"));
		assertTrue(ProfileAnswers.avatars.containsKey(guest.id));
	}

	/** The gallery's media provider: one picture, its file path in the DATA column. */
	public static class Gallery extends android.content.ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			android.database.MatrixCursor c = new android.database.MatrixCursor(columns);
			c.addRow(new Object[] { path });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void vkFriendsAreListedAndInvitedWithTheCaptcha() {
		toLobby();
		// the VK sign-in (another app) hands its token back to the lobby
		shadowOf(host.top()).callOnActivityResult(101, Activity.RESULT_OK,
				new Intent().putExtra("token", "vk-token").putExtra("user_id", 424242L));
		host.until("the VK account", 10000, () -> SessionStorage.getActiveAccountType(host.app()) == ProfileType.Vkontakt);
		StandInServer.User vk = server.lastLogin;
		// the next start shows the friends button of a VK account
		host.finishAll();
		toLobby();
		assertSame(vk, server.lastLogin);
		tap("com.app.ui.friends.FriendsButtonListener");
		host.until("the three VK friends", 10000, () -> withListener(FRIENDS + "InviteClickListener").size() == 3);
		host.screenshot("friends");
		tap(FRIENDS + "InviteClickListener");
		tap(FRIENDS + "InviteMessageListener");
		shows(text("invitedelievered"));
		assertEquals(List.of(7001L), ProfileAnswers.invited.subList(ProfileAnswers.invited.size() - 1, ProfileAnswers.invited.size()));
		tap(SERVER + "CloseClickListener");
		// the second invite: VK asks for a captcha; its picture does not load, the answer still goes
		List<View> friends = withListener(FRIENDS + "InviteClickListener");
		friends.get(1).performClick();
		tap(FRIENDS + "InviteMessageListener");
		host.until("the captcha", 10000, () -> host.button(POPUP + "CaptchaSubmitListener") != null);
		host.until("the picture's error path", 10000, () -> host.button(POPUP + "CaptchaOverlayClickListener") == null);
		views(EditText.class).get(views(EditText.class).size() - 1).setText("x7yz");
		tap(POPUP + "CaptchaSubmitListener");
		shows(text("invitedelievered"));
		assertEquals(Long.valueOf(7002L), ProfileAnswers.invited.get(ProfileAnswers.invited.size() - 1));
	}

	// ------------------------------------------------------------------ rules

	@Test
	public void birthdayPickerRange() throws Exception {
		toLobby();
		openProfile();
		tab(1);
		tap(POPUP + "DatePickClickListener");
		com.app.ui.datepicker.DatePicker p = picker();
		List<Integer> years = list(p, "yearValues");
		assertEquals(1930, (int) years.get(0));
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1, (int) years.get(years.size() - 1));
		p.setMonth(1);
		p.setYear(years.indexOf(2000));
		assertEquals(29, list(p, "dayValues").size());
		p.setYear(years.indexOf(2001));
		assertEquals(28, list(p, "dayValues").size());
	}

	@SuppressWarnings("unchecked")
	private static List<Integer> list(Object o, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (List<Integer>) f.get(o);
	}


	@Test
	public void watchersDecideTheRegistrationForm() {
		toLobby();
		openProfile();
		tap(POPUP + "SaveClickListener");
		host.until("the registration form", 10000, () -> !views(com.app.ui.registration.RegistrationView.class).isEmpty());
		com.app.ui.registration.RegistrationView form = regForm();
		fill(form, "Al", "al@example", "");
		assertTrue("password typed unseen", fields(form).get(2).getTransformationMethod() instanceof PasswordTransformationMethod);
		assertFalse(form.isNameValid());
		assertFalse(form.isEmailValid());
		assertFalse(form.isPasswordValid());
		fill(form, "Ali", "al@@example.com", "x");
		assertTrue(form.isNameValid());
		assertFalse(form.isEmailValid());
		assertTrue(form.isPasswordValid());
		fill(form, "Ali", "al.b@example.com", "x");
		assertTrue(form.isFormValid());
	}

	// ------------------------------------------------------------------ helpers

	private static final Short REGISTER = PacketType.PACKET_REGISTER_USER.getPacketId();

	private static final Short LOGIN = PacketType.PACKET_NEW_LOGIN_INFO.getPacketId();
	private static final Short RESET = PacketType.PACKET_RESET_PASSWORD_BY_MAIL.getPacketId();
	private static final String SERVER = "com.app.server.";
	private static final String REG = "com.app.ui.registration.";
	private static final String FRIENDS = "com.app.ui.friends.";

	private List<View> withListener(String listener) {
		List<View> found = new ArrayList<>();
		for (View v : views(View.class)) {
			View.OnClickListener l = shadowOf(v).getOnClickListener();
			if (l != null && l.getClass().getName().equals(listener)) {
				found.add(v);
			}
		}
		return found;
	}

	/** A guest registered by e-mail through the registration popup; returns the mail. */
	private String registerAccount() {
		StandInServer.User guest = toLobby();
		String mail = "reg" + guest.id + "@example.com";
		openProfile();
		tap(POPUP + "SaveClickListener");
		host.until("the registration form", 10000, () -> !views(com.app.ui.registration.RegistrationView.class).isEmpty());
		fill(regForm(), "Reg" + guest.id, mail, "secret9");
		tap(POPUP + "RegistrationNextListener");
		host.until("the avatar step", 10000, () -> !views(com.app.ui.registration.AvatarView.class).isEmpty());
		tap(POPUP + "RegistrationNextListener");
		tap(POPUP + "RegistrationNextListener");
		host.until("the new name in the lobby", 10000, () -> host.texts().contains("Reg" + guest.id)
				&& host.button(POPUP + "RegistrationNextListener") == null);
		return mail;
	}

	/** An account whose password was changed on another device: the next start asks to sign in. */
	private void toLoginPopup() {
		String mail = registerAccount();
		ProfileAnswers.passwordChanged(server, mail, "elsewhere1");
		host.finishAll();
		server.received.clear();
		host.launch();
		host.until("sign in or play as guest", START, () -> host.button(SERVER + "ShowPopupListener") != null);
		tap(SERVER + "ShowPopupListener");
		host.until("the login popup", 10000, () -> host.button(POPUP + "SubmitLoginListener") != null);
	}

	private android.widget.ImageView lobbyAvatar() {
		return ((com.talbevan.bestpoker.LobbyActivity) host.top()).getLobbyView().getAvatarView();
	}

	private static boolean green(android.widget.ImageView v) {
		android.graphics.drawable.Drawable d = v.getDrawable();
		if (!(d instanceof android.graphics.drawable.BitmapDrawable)) {
			return false;
		}
		Bitmap b = ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		return Color.green(c) > 100 && Color.red(c) < 80;
	}

	private com.app.ui.registration.RegistrationView regForm() {
		return views(com.app.ui.registration.RegistrationView.class).get(0);
	}

	/** The text fields next to a form view (as the forms add them to their container). */
	private static List<EditText> fields(View form) {
		List<EditText> edits = new ArrayList<>();
		collect((View) form.getParent(), EditText.class, edits);
		return edits;
	}

	/** Types into the text fields next to a form view. */
	private void fill(View form, String... values) {
		List<EditText> edits = fields(form);
		for (int k = 0; k < values.length; k++) {
			edits.get(k).setText(values[k]);
		}
		host.step();
	}

	private void shows(String text) {
		host.until("the message " + text, 10000, () -> host.texts().stream().anyMatch(t -> t.contains(text.trim())));
	}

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

	/** The name field of the profile's user-data tab. */
	private EditText nameField() {
		List<EditText> edits = new ArrayList<>();
		collect(views(com.app.ui.registration.RegistrationForm.class).get(0), EditText.class, edits);
		return edits.get(0);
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
