package com.talbevan.bestpoker.jobs;

import static com.talbevan.bestpoker.host.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.app.buttons.BtnIdGameTable;
import com.app.players.sDeck;
import com.app.popup.LoadingPopup;
import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;
import com.app.settings.UserSettings;
import com.app.ui.TextFormatter;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.R;
import com.talbevan.bestpoker.host.Host;
import com.talbevan.bestpoker.standin.ShopAnswers;
import com.talbevan.bestpoker.standin.StandInServer;
import com.talbevan.bestpoker.standin.TableAnswers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSmsManager;

import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.billing.PurchaseType;

/** The shop and billing jobs, from the launcher with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopJobsTest {
	private static final String SHOP_CHIP = "com.app.ui.lobby.ShopClickListener";
	private static final String OPTION = "com.app.ui.shop.OptionClickListener";
	private static final String STEP = "com.app.ui.shop.PaymentStepClickListener";

	@Rule
	public Host host = new Host();
	private final StandInServer server = Host.server();
	private final ShopAnswers shop = ShopAnswers.of(server);
	private StandInServer.User user;
	private final long nextHand = TableAnswers.of(server).nextHandMillis;

	@Before
	public void freshProcess() {
		// no daily-bonus popup over the shop
		server.bonus = false;
		// the shop popup and the billing options it got are kept in statics, as for the life of a process
		ShopPopup.reset();
		ShopPopup.billingOptionsReceived = false;
		ShopPopup.isOnlyGoogle = true;
	}

	@After
	public void defaults() {
		shop.onlyGoogle = false;
		shop.optionsDelayMs = 2000;
		TableAnswers.of(server).nextHandMillis = nextHand;
	}

	/** Starts the app, taps the lobby's shop chip and waits for the market info. */
	private void openShop() {
		openShop(true);
	}

	private void openShop(boolean afterTheBillingOptions) {
		host.launch();
		host.until("LobbyActivity", 60000);
		user = server.lastLogin;
		if (afterTheBillingOptions) {
			host.until("the billing options", 10000, () -> ShopPopup.billingOptionsReceived);
		}
		host.button(SHOP_CHIP).performClick();
		assertNotNull("spinner while the market info is on its way", activity().findPopup(LoadingPopup.class));
		host.until("the market info", 10000, () -> activity().findPopup(LoadingPopup.class) == null);
	}

	private PopupActivity activity() {
		return (PopupActivity) host.top();
	}

	private String text(int id) {
		return host.app().getString(id);
	}

	private boolean shows(String text) {
		return host.texts().stream().anyMatch(t -> t.trim().equals(text));
	}

	private void waitFor(String text) {
		host.until("\"" + text + "\"", 10000, () -> shows(text));
	}

	/** Taps the shown view with this click listener that holds (or is) a text view with this text. */
	private void tap(String listenerClass, String text) {
		List<View> found = new ArrayList<>();
		host.until("a " + listenerClass + " with \"" + text + "\"", 10000, () -> {
			found.clear();
			find(activity().getWindow().getDecorView(), listenerClass, text, found);
			return !found.isEmpty();
		});
		found.get(0).performClick();
		host.step();
	}

	private static void find(View v, String listenerClass, String text, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		View.OnClickListener l = shadowOf(v).getOnClickListener();
		if (l != null && l.getClass().getName().equals(listenerClass) && holds(v, text)) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				find(((ViewGroup) v).getChildAt(k), listenerClass, text, found);
			}
		}
	}

	private static boolean holds(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				if (holds(((ViewGroup) v).getChildAt(k), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String amount(long v) {
		return TextFormatter.formatAmount(v);
	}

	@Test
	public void shopOpensFromTheLobbyWithTheBalance() {
		openShop();
		waitFor(amount(shop.money(user.id)));
		assertTrue(host.texts().toString(), shows("5000 chips") && shows("20000 chips"));
		assertFalse(shows(text(R.string.country)));
		host.runFor(300);
		host.screenshot("shop");

		// a shop built anew (as after a table, GameLauncher resets it) opens on the asked tab too
		host.click("com.app.popup.ActivityCloseListener");
		ShopPopup.reset();
		activity().addPopup(ShopPopup.getInstance(4));
		waitFor("VIP 7 days");
		assertFalse(shows("5000 chips"));
	}

	@Test
	public void buyingWithTheGamesMoney() {
		openShop();
		long money = shop.money(user.id);
		long chips = user.chips;
		tap("com.app.ui.shop.BuyButtonClickListener", "100");
		host.until("the thanks popup", 10000, () -> host.button("com.app.popup.DismissClickListener2") != null);
		assertEquals(money - 100, shop.money(user.id));
		assertEquals(chips + 5000, user.chips);
		waitFor(amount(money - 100));
		assertTrue(shows("$" + amount(chips + 5000)));
		host.click("com.app.popup.DismissClickListener2");

		// not enough money: the popup offers the money tab
		shop.money.put(user.id, 50L);
		tap("com.app.ui.shop.BuyButtonClickListener", "300");
		host.until("the no-money popup", 10000, () -> host.button("com.app.popup.BuyClickListener") != null);
		assertEquals(50L, shop.money(user.id));
		host.click("com.app.popup.BuyClickListener");
		waitFor(text(R.string.country));

		// an option the server does not sell
		ShopPopup.tryToBuy(99, PurchaseType.CHIPS, activity());
		waitFor(text(R.string.cantbuy));
	}

	@Test
	public void atATableTheDeckShowsAtTheNextDealAndTheTalismanOnTheAvatar() {
		TableAnswers.of(server).nextHandMillis = 3000;
		host.launch();
		host.until("LobbyActivity", 60000);
		user = server.lastLogin;
		host.click("com.app.ui.lobby.FastGameClickListener");
		GameTable table = (GameTable) host.until("GameTable", 30000);
		host.until("the user seated", 20000, () -> host.texts().contains(user.login));
		assertEquals(sDeck.DeckType.Deck_1, field(table, "currentDeckType"));
		// options arriving while the shop is open switch it to the money tab
		host.until("the billing options", 10000, () -> ShopPopup.billingOptionsReceived);
		pressTableButton(BtnIdGameTable.top_menu_btn_id.getId());
		host.click("com.app.popup.BuyChipsClickListener");
		host.until("the market info", 10000, () -> activity().findPopup(ShopPopup.class) != null
				&& activity().findPopup(LoadingPopup.class) == null);

		host.click("com.app.popup.DecksTabListener");
		tap("com.app.ui.shop.ShopTableItemClickListener", "700");
		host.until("the bought deck", 10000, () -> host.button("com.app.popup.DismissClickListener2") != null);
		host.click("com.app.popup.DismissClickListener2");
		tap("com.app.ui.shop.ShopTableItemClickListener", text(R.string.use));
		assertEquals(2, new UserSettings(host.app()).getDeckId());
		host.click("com.app.server.CloseClickListener");

		host.click("com.app.popup.TalismansTabListener");
		tap("com.app.ui.shop.ShopListItem$OnClick", "300");
		host.until("the bought talisman", 10000, () -> host.button("com.app.popup.DismissClickListener2") != null);
		host.click("com.app.popup.DismissClickListener2");
		assertEquals(0, talismansShown(table));
		tap("com.app.ui.shop.ShopListItem$OnClick", text(R.string.use));
		host.until("the talisman in use", 10000, () -> Integer.valueOf(2).equals(shop.talismanInUse.get(user.id)));
		assertEquals(1, talismansShown(table));
		tap("com.app.ui.shop.ShopListItem$OnClick", text(R.string.checked));
		host.until("no talisman in use", 10000, () -> Integer.valueOf(0).equals(shop.talismanInUse.get(user.id)));
		assertEquals(0, talismansShown(table));

		host.click("com.app.popup.ActivityCloseListener");
		// the user folds when asked; the new deck comes with the next deal
		host.until("a deal in the new deck", 30000, () -> {
			if (tableButton(BtnIdGameTable.btm_menu_btn_1_id.getId()) != null) {
				pressTableButton(BtnIdGameTable.btm_menu_btn_1_id.getId());
			}
			return field(table, "currentDeckType") == sDeck.DeckType.Deck_2;
		});
	}

	private View tableButton(int id) {
		List<View> all = new ArrayList<>();
		all(activity().getWindow().getDecorView(), all);
		return all.stream().filter(x -> x.getId() == id && x.isShown() && shadowOf(x).getOnTouchListener() != null).reduce((x, y) -> y).orElse(null);
	}

	/** A finger down and up on the game table's button with this id. */
	private void pressTableButton(int id) {
		View v = tableButton(id);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		host.step();
	}

	/** The seats whose talisman icon shows a picture. */
	private static int talismansShown(GameTable table) {
		Object seats = field(table, "tablePlayers");
		int n = 0;
		for (int k = 0; k < ((Number) field(table, "seatCount")).intValue(); k++) {
			try {
				java.lang.reflect.Method m = seats.getClass().getDeclaredMethod("getPlayer", int.class);
				m.setAccessible(true);
				ImageView icon = (ImageView) field(m.invoke(seats, k), "talismanIcon");
				n += icon != null && icon.getDrawable() != null ? 1 : 0;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return n;
	}

	@Test
	public void googlePlayPackagesEndInTheBillingError() {
		shop.onlyGoogle = true;
		openShop();
		host.click("com.app.popup.FreeTabListener");
		tap(OPTION, "500");
		host.click("com.app.ui.shop.PayButtonClickListener");
		host.until("the billing-error popup", 10000, () -> shows(text(R.string.popup_message_billing_error)));
		host.click("com.app.billing.BillingErrorClickListener");
		assertFalse(shows(text(R.string.popup_message_billing_error)));
		assertFalse(server.received.contains(PacketType.PACKET_TALBEVAN_BILLING_DO_OPTION_GOOGLE.getPacketId()));
	}

	@Test
	public void aPaidGooglePlayPurchaseGoesToTheServerWhichCreditsNothing() {
		// test-only: a billing service that takes the payment (the app's stand-in answers unpaid)
		PaidBilling billing = new PaidBilling();
		shadowOf(host.app()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), billing);
		shop.onlyGoogle = true;
		openShop();
		host.click("com.app.popup.FreeTabListener");
		tap(OPTION, "500");
		host.click("com.app.ui.shop.PayButtonClickListener");
		assertEquals("coins_500", billing.bought);
		assertEquals(1001, shadowOf(activity()).getLastIntentSenderRequest().requestCode);
		// Google Play hands the purchase back
		shadowOf(activity()).callOnActivityResult(1001, Activity.RESULT_OK, new Intent()
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"coins_500\",\"purchaseToken\":\"t1\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "signature"));
		assertEquals("t1", billing.consumed);
		host.until("the server's answer", 10000, () -> host.texts().stream().anyMatch(t -> t.contains(text(R.string.money_google_other_error))));
		assertTrue(server.received.contains(PacketType.PACKET_TALBEVAN_BILLING_DO_OPTION_GOOGLE.getPacketId()));
		assertEquals(ShopAnswers.START_MONEY, shop.money(user.id));
	}

	/** Google Play's billing service as if the user paid. */
	static final class PaidBilling extends IInAppBillingService.Stub {
		String bought;
		String consumed;

		PaidBilling() {
			attachInterface(this, "com.android.vending.billing.IInAppBillingService");
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			bought = sku;
			Bundle b = new Bundle();
			b.putInt("RESPONSE_CODE", 0);
			b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
			return b;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			Bundle b = new Bundle();
			b.putInt("RESPONSE_CODE", 6);
			return b;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			consumed = purchaseToken;
			return 0;
		}
	}

	@Test
	public void paymentWizardAsksTheServerAndPaysNothing() throws Exception {
		// a phone with a SIM card
		shadowOf(host.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		shadowOf(host.app().getSystemService(TelephonyManager.class)).setLine1Number("+79990001122");
		// the billing options the server sends after the login come late: a spinner until then
		shop.optionsDelayMs = 4000;
		openShop(false);
		host.click("com.app.popup.FreeTabListener");
		assertNotNull("the spinner", host.button("com.app.popup.NoOpSecondaryListener"));
		// the saved country's options come first
		waitFor(text(R.string.paywm));
		host.screenshot("wizard");
		tap(STEP, text(R.string.countryall));
		tap(OPTION, text(R.string.countryrus));
		host.until("the options for Russia", 10000, () -> shows(text(R.string.payqiwi)));
		assertTrue(server.received.contains(PacketType.PACKET_TALBEVAN_BILLING_OPTIONS_V2.getPacketId()));
		tap(OPTION, text(R.string.paywm));
		tap(OPTION, "500");
		EditText purse = (EditText) find(EditText.class);
		purse.setText("R123456789012");
		purse.requestFocus();
		host.runFor(200);
		host.screenshot("purse");
		host.click("com.app.ui.shop.PaymentSubmitListener");
		host.until("the do-option answer", 10000, () -> host.texts().stream().anyMatch(t -> t.contains(text(R.string.money_wm_other_error))));
		host.runFor(300);
		host.screenshot("unpaid");
		assertEquals(ShopAnswers.START_MONEY, shop.money(user.id));
		host.click("com.app.popup.BackClickListener");

		// SMS: the message goes to the option's number; the network reports no success, so the composer opens
		tap(STEP, text(R.string.paywm));
		tap(OPTION, text(R.string.paysms));
		tap(OPTION, "100");
		host.click("com.app.ui.shop.PaymentSubmitListener");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("7132", sms.getDestinationAddress());
		assertEquals("BP " + user.id, sms.getText());
		sms.getSentIntent().send(host.app(), SmsManager.RESULT_ERROR_NO_SERVICE, null);
		host.until("the SMS composer", 10000, () -> host.started.stream().anyMatch(i -> "vnd.android-dir/mms-sms".equals(i.getType())));
		Intent composer = host.started.stream().filter(i -> "vnd.android-dir/mms-sms".equals(i.getType())).findFirst().get();
		assertEquals("7132", composer.getStringExtra("address"));
		host.until("the SMS report", 10000, () -> server.received.contains(PacketType.PACKET_USER_SEND_SMS2.getPacketId()));
	}

	private View find(Class<?> type) {
		List<View> all = new ArrayList<>();
		all(activity().getWindow().getDecorView(), all);
		return all.stream().filter(type::isInstance).filter(View::isShown).findFirst().orElse(null);
	}

	private static void all(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				all(((ViewGroup) v).getChildAt(k), out);
			}
		}
	}
}
