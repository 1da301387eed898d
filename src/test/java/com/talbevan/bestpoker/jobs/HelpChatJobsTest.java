package com.talbevan.bestpoker.jobs;

import static com.talbevan.bestpoker.host.Host.touch;
import static com.talbevan.bestpoker.host.Host.listener;
import static com.talbevan.bestpoker.host.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.popup.ChatPopup;
import com.app.popup.PopupBase;
import com.app.popup.PopupMessenger;
import com.app.popup.ShopPopup;
import com.app.popup.ViewPopup;
import com.app.buttons.BtnIdGameTable;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.host.Host;
import com.talbevan.bestpoker.standin.HelpChatAnswers;
import com.talbevan.bestpoker.standin.StandInServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.social.FriendInfo;

/** Help, combinations, global chat and messenger, from the launcher with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HelpChatJobsTest {
	private static final long START = 60000, WAIT = 20000;

	@Rule
	public Host host = new Host();
	private final StandInServer server = Host.server();

	private PopupActivity lobby() {
		host.launch();
		return (PopupActivity) host.until("LobbyActivity", START);
	}

	@Test
	public void helpShowsArticlesWithTheirItemsAndCachesThem() throws Exception {
		PopupActivity a = lobby();
		host.click("com.app.ui.lobby.HelpClickListener");
		host.until("the article list", WAIT, () -> host.texts().containsAll(List.of("Texas Hold'em", "Blinds", "VIP tactics")));
		host.runFor(100);
		host.screenshot("list");

		tap(host.view(v -> v.getId() == 1 && listener(v, "com.app.ui.help.ArticleClickListener")));
		host.until("the article", WAIT, () -> host.texts().contains("The rounds"));
		assertTrue(host.texts().contains(" * Preflop \n * Flop \n * Turn \n * River \n"));
		Spanned text = (Spanned) ((TextView) host.view(v -> v instanceof TextView && ((TextView) v).getText().toString().contains("Check, bet"))).getText();
		assertEquals(Typeface.BOLD, text.getSpans(0, 5, StyleSpan.class)[0].getStyle());
		int blue = text.toString().indexOf("The best");
		assertEquals(0xFF1976D2, text.getSpans(blue, blue + 1, ForegroundColorSpan.class)[0].getForegroundColor());
		assertEquals(Typeface.ITALIC, text.getSpans(blue, blue + 1, StyleSpan.class)[0].getStyle());
		host.until("the downloaded image", WAIT, () -> image() != null);
		host.screenshot("article");
		assertTrue("image cached as article id * 1000 + item index", host.app().getFileStreamPath("1004").exists());

		TextView title = (TextView) host.view(v -> v instanceof TextView && ((TextView) v).getText().toString().equals("Texas Hold'em"));
		float size = title.getTextSize();
		host.click("com.app.ui.help.FontSizeClickListener");
		float bigger = title.getTextSize();
		host.click("com.app.ui.help.FontSizeClickListener");
		assertTrue(size < bigger && bigger < title.getTextSize());
		host.click("com.app.ui.help.FontSizeClickListener");
		assertEquals("the sizes wrap around", size, title.getTextSize(), 0.01f);

		host.click("com.app.ui.help.OfferButtonListener");
		assertEquals(1, field(a.findPopup(ShopPopup.class), "tabIndex"));
		a.removePopups(true);
		host.click("com.app.ui.lobby.HelpClickListener");
		host.until("the list from the cache", WAIT, () -> host.texts().contains("Blinds"));
		tap(host.view(v -> v.getId() == 1 && listener(v, "com.app.ui.help.ArticleClickListener")));
		host.until("the article", WAIT, () -> host.texts().contains("The rounds"));
		host.click("com.app.ui.help.BackToListListener");
		host.until("the list again", WAIT, () -> host.button("com.app.ui.help.ArticleClickListener") != null);
		server.failDownloads = true;
		tap(host.view(v -> v.getId() == 1 && listener(v, "com.app.ui.help.ArticleClickListener")));
		host.until("the article and image from the cache", WAIT, () -> host.texts().contains("The rounds") && image() != null);
		assertNull(host.button("com.app.server.CloseClickListener"));
		host.click("com.app.popup.PopupHelpClickListener");
		host.until("the list after back", WAIT, () -> host.button("com.app.ui.help.ArticleClickListener") != null);

		tap(host.view(v -> v.getId() == 3 && listener(v, "com.app.ui.help.ArticleClickListener")));
		host.screenshot("vip");
		host.click("com.app.ui.help.ShopButtonListener");
		assertEquals(4, field(a.findPopup(ShopPopup.class), "tabIndex"));
	}

	@Test
	public void helpDownloadFailureShowsTheConnectionError() {
		PopupActivity a = lobby();
		server.failDownloads = true;
		host.click("com.app.ui.lobby.HelpClickListener");
		host.until("the connection-error popup", WAIT, () -> host.button("com.app.server.CloseClickListener") != null);
		int shown = a.popups.size();
		host.click("com.app.server.CloseClickListener");
		assertEquals(shown - 1, a.popups.size());
	}

	@Test
	public void gameMenuShowsTheTenHandCombinations() {
		lobby();
		host.click("com.app.ui.lobby.FastGameClickListener");
		host.until("GameTable", START);
		Predicate<View> menu = v -> v.getId() == BtnIdGameTable.top_menu_btn_id.getId() && shadowOf(v).getOnTouchListener() != null;
		host.until("the table's menu button", WAIT, () -> host.view(menu) != null && host.view(menu).getWidth() > 0);
		View button = host.view(menu);
		touch(button, button.getWidth() / 2f, button.getHeight() / 2f);
		host.step();
		host.click("com.app.popup.CombinationsClickListener");
		PopupActivity table = (PopupActivity) host.top();
		assertNotNull(table.findPopup(ViewPopup.class));
		String[] hands = {"flashroyal", "streetflash", "square", "fullhouse", "flash", "street", "set", "pairs", "pair", "highcard"};
		for (int k = 0; k < hands.length; k++) {
			String title = (k + 1) + ". " + table.getString(table.getResources().getIdentifier(hands[k], "string", table.getPackageName()));
			assertTrue(title, host.texts().contains(title));
		}
		host.runFor(100);
		host.screenshot("combinations");
	}

	@Test
	public void globalChatPollsSendsAndOffersFriendship() throws Exception {
		PopupActivity a = lobby();
		View tabs = host.view(v -> v.getClass().getSimpleName().equals("TabBar"));
		Field f = tabs.getClass().getDeclaredField("tabBounds");
		f.setAccessible(true);
		host.until("the tab bar drawn", WAIT, () -> {
			host.screenshot("tabs");
			try {
				return f.get(tabs) != null;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		int[] bounds = (int[]) f.get(tabs);
		touch(tabs, bounds[1] + bounds[bounds.length - 1] / 2f, tabs.getHeight() / 2f);
		host.until("the sample lines in the chat tab", WAIT, () -> host.texts().contains(" Anna:  Hi all!"));
		assertEquals(0xFFFFD54F, ((TextView) host.view(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(" Anna:  Hi all!"))).getCurrentTextColor());

		host.click("com.app.ui.chat.ChatPanelClickListener");
		assertNotNull(a.findPopup(ChatPopup.class));
		EditText input = (EditText) host.view(v -> v instanceof EditText);
		input.requestFocus();
		input.setText("Good luck");
		host.click("com.app.popup.ChatSendClickListener");
		String mine = " " + server.lastLogin.login + ":  Good luck";
		host.until("the sent line shown", WAIT, () -> host.texts().stream().filter(mine::equals).count() == 2);
		// another player writes; the next poll brings the line
		HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/MainChat?chat_method=add_message&color=-1&user_id="
				+ HelpChatAnswers.CARL + "&timeKeyValue=0&lang=en").openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write("user_name=Carl&user_message=Hello+there".getBytes(StandardCharsets.UTF_8));
		assertEquals(200, post.getResponseCode());
		host.until("the polled line", WAIT, () -> host.texts().contains(" Carl:  Hello there"));

		tap(host.view(v -> listener(v, "com.app.ui.chat.FriendInviteClickListener") && ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString().startsWith(" Dora:")));
		server.received.clear();
		host.screenshot("invite");
		host.click("com.app.ui.chat.InviteAcceptListener");
		host.until("the friends answer", WAIT, () -> host.button("com.app.server.FriendsOkClickListener") != null);
		assertTrue(server.received.contains(PacketType.PACKET_INVITE_FRIEND.getPacketId()));
	}

	@Test
	public void messengerShowsFriendsMessagesSendsAndAnswersInvitations() throws Exception {
		PopupActivity a = lobby();
		host.click("com.app.ui.lobby.MailClickListener");
		assertNotNull(a.findPopup(PopupMessenger.class));
		host.until("the support chat", WAIT, () -> contains("Welcome! Write to us with any question."));
		send("How do I buy chips?");
		host.until("delivered to support", WAIT, () -> contains(": How do I buy chips?"));

		tap(friend(HelpChatAnswers.ANNA));
		host.until("Anna's messages", WAIT, () -> contains("Anna: Hi! Good game yesterday."));
		send("See you at eight");
		host.until("the delivered message", WAIT, () -> contains(": See you at eight"));
		host.screenshot("messenger");

		tap(friend(HelpChatAnswers.BORIS));
		host.until("Boris's invitation", WAIT, () -> contains("A friend request from Boris"));
		send("Hello Boris");
		host.until("the not-delivered popup", WAIT, () -> host.button("com.app.popup.ErrorOkClickListener") != null);
		host.click("com.app.popup.ErrorOkClickListener");
		host.click("com.app.ui.chat2.InviteClickListener");
		host.click("com.app.ui.chat2.InviteAcceptListener");
		host.until("the friends answer", WAIT, () -> host.button("com.app.server.FriendsOkClickListener") != null);
		host.click("com.app.server.FriendsOkClickListener");
		send("Welcome, friend");
		host.until("delivered to the new friend", WAIT, () -> contains(": Welcome, friend"));
	}

	// ---------------------------------------------------------------- taps and lookups

	private void send(String text) {
		((EditText) host.view(v -> v instanceof EditText)).setText(text);
		host.click("com.app.ui.chat2.ChatSendListener");
	}

	private View friend(int id) {
		return host.view(v -> v.getClass().getSimpleName().equals("MessengerFriendItem") && ((FriendInfo) field(v, "friend")).getId() == id);
	}

	private boolean contains(String part) {
		return host.texts().stream().anyMatch(t -> t.contains(part));
	}

	private ImageView image() {
		return (ImageView) host.view(v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getHeight() == 100
				&& ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() == 200);
	}

	private void tap(View v) {
		assertNotNull(v);
		v.performClick();
		host.step();
	}

}
