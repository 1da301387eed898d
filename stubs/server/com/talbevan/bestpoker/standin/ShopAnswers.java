package com.talbevan.bestpoker.standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import simple_client.paket.model.base.PacketType;

/**
 * Stand-in game server (not the real one): the shop and billing answers. The items and
 * prices are the shop JSON the stand-in serves ({@link StandInServer#SHOP}); they are paid with
 * the game's money (coins), kept here per user. Items bought, the talisman in use and the money
 * stay in memory. Two seconds after each login the billing options for the shop's money tab go
 * out (all countries; Google Play packages only when {@link #onlyGoogle} is set); the payment
 * wizard asks for a country's options itself. Billing is unpaid: no payment system is behind the
 * stand-in, so a do-option request is answered with its system's error and no money is added.
 */
public final class ShopAnswers {

	/** Coins a new user has. */
	public static final long START_MONEY = 1000;

	/** PurchaseType ids on the wire, in the order of the shop JSON's arrays. */
	static final String[] TYPES = { "", "decks", "talismans", "chips", "vips", "free", "shout_out_stage_2", "shout_out_stage_3" };
	static final int DECK = 1, TALISMAN = 2, CHIPS = 3, STAGE_2 = 6;
	static final int CLASSIC_DECK = 1;
	/** PacketUserMarketPurchaseInput.ErrorType ids. */
	static final int OK = 1, WRONG_OPTION_ID = 2, NOT_ENOUGH_MONEY = 3;
	/** PaymentSystems ids: MOBILE 0, WEBMONEY 1, QIWI 2, SMS 3, GPLAY 4. */
	static final int MOBILE = 0, WEBMONEY = 1, QIWI = 2;
	/** MoneyBillingError ids. */
	static final int FATAL_ERROR_NO_ELEMENT = 3, QIWI_OTHER_ERROR = 10, A1_OTHER_ERROR = 53, WM_OTHER_ERROR = 100,
			WM_INCORRECT_PURSE = 101, GOOGLE_ERROR = 201;
	static final String NOT_PAID = "no payment was made, the stand-in has no payment system";

	private static final Map<StandInServer, ShopAnswers> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

	/** The answers installed on this server. */
	public static ShopAnswers of(StandInServer s) {
		return INSTANCES.get(s);
	}

	/** The fifth flag of the billing options pushed at login: Google Play packages only. */
	public volatile boolean onlyGoogle;
	/** Coins by user id. */
	public final Map<Integer, Long> money = new ConcurrentHashMap<>();
	/** Bought decks and talismans by user id. */
	public final Map<Integer, Set<Integer>> decks = new ConcurrentHashMap<>();
	public final Map<Integer, Set<Integer>> talismans = new ConcurrentHashMap<>();
	/** The talisman each user has in use (0 = none). */
	public final Map<Integer, Integer> talismanInUse = new ConcurrentHashMap<>();

	/** How long after a login the billing options go out. */
	public volatile long optionsDelayMs = 2000;
	private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "stand-in shop options");
		t.setDaemon(true);
		return t;
	});

	/** Price and main value by "typeId:itemId", read from the shop JSON. */
	private final Map<String, long[]> catalog = new HashMap<>();

	static void install(StandInServer s) {
		ShopAnswers a = new ShopAnswers();
		INSTANCES.put(s, a);
		a.readCatalog(StandInServer.SHOP);
		s.on(PacketType.PACKET_USER_MARKET_INFO, a::marketInfo);
		s.on(PacketType.PACKET_TALBEVAN_BILLING_MONEY, a::balance);
		s.on(PacketType.PACKET_USER_MARKET_PURCHASE, (c, in) -> a.purchase(s, c, in));
		s.on(PacketType.PACKET_USER_MARKET_SELECT_ITEM, a::useItem);
		s.on(PacketType.PACKET_TALBEVAN_BILLING_OPTIONS_V2, a::countryOptions);
		s.on(PacketType.PACKET_TALBEVAN_BILLING_DO_OPTION, a::doOption);
		s.on(PacketType.PACKET_TALBEVAN_BILLING_DO_OPTION_GOOGLE, a::doOptionGoogle);
		// the billing options follow a login, a moment later (the client keeps them for tab 5);
		// StandInServer has no login hook, so its two login handlers are wrapped
		for (PacketType login : new PacketType[] { PacketType.PACKET_AUTOREG_3, PacketType.PACKET_AUTH_BY_HASH }) {
			StandInServer.Handler h = handler(s, login);
			s.on(login, (c, in) -> {
				h.handle(c, in);
				if (c.user != null) {
					a.later.schedule(() -> a.pushOptions(s, c), a.optionsDelayMs, TimeUnit.MILLISECONDS);
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	private static StandInServer.Handler handler(StandInServer s, PacketType type) {
		try {
			java.lang.reflect.Field f = StandInServer.class.getDeclaredField("handlers");
			f.setAccessible(true);
			return ((Map<Short, StandInServer.Handler>) f.get(s)).get(type.getPacketId());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void readCatalog(String shop) {
		Matcher array = Pattern.compile("\"(\\w+)\":\\[(.*?)\\]").matcher(shop);
		while (array.find()) {
			int type = java.util.Arrays.asList(TYPES).indexOf(array.group(1));
			Matcher item = Pattern.compile("\"id\":(\\d+).*?\"price\":(\\d+).*?\"main_value\":(\\d+)").matcher(array.group(2));
			while (item.find()) {
				catalog.put(type + ":" + item.group(1), new long[] { Long.parseLong(item.group(2)), Long.parseLong(item.group(3)) });
			}
		}
	}

	private String stageTicket(int type) {
		for (String key : catalog.keySet()) {
			if (key.startsWith(type + ":")) {
				return key.substring(key.indexOf(':') + 1);
			}
		}
		return "";
	}

	public long money(int userId) {
		return money.computeIfAbsent(userId, k -> START_MONEY);
	}

	private static Set<Integer> owned(Map<Integer, Set<Integer>> m, int userId) {
		return m.computeIfAbsent(userId, k -> Collections.synchronizedSet(new TreeSet<>()));
	}

	/** The decks a user has: the classic deck (1, the client's default) and those bought. */
	public Set<Integer> decks(int userId) {
		Set<Integer> d = owned(decks, userId);
		d.add(CLASSIC_DECK);
		return d;
	}

	// PacketBillingInfoRequest: empty -> PacketUserMarketInfoInput: int16 n, n x int32 deckId, int16 m, m x int32 talismanId
	private void marketInfo(StandInServer.Connection c, DataInputStream in) {
		if (c.user == null) {
			return;
		}
		Frames.Body b = new Frames.Body();
		ids(b, decks(c.user.id));
		ids(b, owned(talismans, c.user.id));
		c.send(PacketType.PACKET_USER_MARKET_INFO, b);
	}

	private static void ids(Frames.Body b, Set<Integer> ids) {
		synchronized (ids) {
			b.s(ids.size());
			for (int id : ids) {
				b.i(id);
			}
		}
	}

	// PacketBalanceRequest: int32 userId, int8 marketType -> PacketTalbevanBillingMoneyInput: int64 balance
	private void balance(StandInServer.Connection c, DataInputStream in) throws IOException {
		int userId = in.readInt();
		c.send(PacketType.PACKET_TALBEVAN_BILLING_MONEY, new Frames.Body().l(money(userId)));
	}

	// PacketUserMarketPurchase: int8 marketType, int8 purchaseType, int32 optionId, str data, str signature
	// -> PacketUserMarketPurchaseInput: int8 result, int8 marketType, int8 purchaseType, int32 optionId, str data
	private void purchase(StandInServer s, StandInServer.Connection c, DataInputStream in) throws IOException {
		int market = in.readByte();
		int type = in.readByte();
		int optionId = in.readInt();
		StandInServer.User u = c.user;
		if (u == null) {
			return;
		}
		long[] item = catalog.get(type + ":" + optionId);
		if (type >= STAGE_2) {
			// a shoot-out stage is bought by its type (ShootoutPopup sends option 1): its ticket's price
			item = catalog.get(type + ":" + stageTicket(type));
		}
		int result;
		synchronized (this) {
			if (item == null) {
				result = WRONG_OPTION_ID;
			} else if (money(u.id) < item[0]) {
				result = NOT_ENOUGH_MONEY;
			} else {
				result = OK;
				money.put(u.id, money(u.id) - item[0]);
				if (type == DECK) {
					decks(u.id).add(optionId);
				} else if (type == TALISMAN) {
					owned(talismans, u.id).add(optionId);
				} else if (type == CHIPS) {
					u.chips += item[1];
				}
			}
		}
		if (result == OK && type == CHIPS) {
			// the new chips first, so that the shop shows them with the result
			s.sendUserInfo(c, u);
		}
		c.send(PacketType.PACKET_USER_MARKET_PURCHASE, new Frames.Body().b(result).b(market).b(type).i(optionId).str(""));
	}

	// UsePurchasePacket: int8 purchaseType, int32 userId, int32 itemId (0 = none) -> PacketUserMarketSelectItemInput: empty
	private void useItem(StandInServer.Connection c, DataInputStream in) throws IOException {
		int type = in.readByte();
		int userId = in.readInt();
		int itemId = in.readInt();
		if (type == TALISMAN && (itemId == 0 || owned(talismans, userId).contains(itemId))) {
			talismanInUse.put(userId, itemId);
		}
		c.send(PacketType.PACKET_USER_MARKET_SELECT_ITEM, new Frames.Body());
	}

	/** Payment offers of one country (OptionsV2Packet's region id: rus 2, ukr 1, kz 3, br 4, all -1). */
	static final class Country {
		final int flags;
		final double rate;
		final String[] smsNumbers;

		Country(int flags, double rate, String... smsNumbers) {
			this.flags = flags;
			this.rate = rate;
			this.smsNumbers = smsNumbers;
		}
	}

	// flag bits: 0 webmoney, 1 qiwi, 2 mobile, 3 google play, 4 google play only
	static final Map<Integer, Country> COUNTRIES = new HashMap<>();
	static {
		COUNTRIES.put(2, new Country(1 | 2 | 4, 0.25, "7132", "7250"));
		COUNTRIES.put(1, new Country(1 | 4, 0.5, "3161"));
		COUNTRIES.put(3, new Country(2, 0.125));
		COUNTRIES.put(4, new Country(8, 2));
		COUNTRIES.put(-1, new Country(1 | 8, 2));
	}
	/** Coin sums offered (the option ids) and the Google Play packages (amount, product id). */
	static final int[] SUMS = { 100, 500, 1000 };
	static final String[] PRODUCTS = { "coins_100", "coins_500", "coins_1000" };

	// OptionsResponse: int8 flags (b0-b4), int8 count, double rate, int8 n, n x {int32 (read as chips, shown as the price), int32 (coins),
	// string description, string icon}, int8 m, m x int32 optionId, int8 k, k x {int32 amount, string productId}
	private static Frames.Body options(Country country, int userId, boolean onlyGoogle) {
		Frames.Body b = new Frames.Body().b(country.flags | (onlyGoogle ? 16 | 8 : 0)).b(SUMS.length).raw(rate(country.rate));
		b.b(country.smsNumbers.length);
		for (int k = 0; k < country.smsNumbers.length; k++) {
			// an SMS to the number with the text "BP <user id>" buys SUMS[k] coins for their price in cents
			// (the shop shows the first number as the price and the second as the coins)
			b.i((int) (SUMS[k] / country.rate)).i(SUMS[k]).str(country.smsNumbers[k]).str("BP " + userId);
		}
		b.b(SUMS.length);
		for (int sum : SUMS) {
			b.i(sum);
		}
		b.b(PRODUCTS.length);
		for (int k = 0; k < PRODUCTS.length; k++) {
			b.i(SUMS[k]).str(PRODUCTS[k]);
		}
		return b;
	}

	private static byte[] rate(double rate) {
		return new Frames.Body().l(Double.doubleToLongBits(rate)).bytes();
	}

	private void pushOptions(StandInServer s, StandInServer.Connection c) {
		if (!s.silent && s.connections.contains(c)) {
			c.send(PacketType.PACKET_TALBEVAN_BILLING_OPTIONS, options(COUNTRIES.get(-1), c.user.id, onlyGoogle));
		}
	}

	// OptionsV2Packet: int32 region, str sessionKey, str locale, str country (operator), int8 marketType -> OptionsResponse
	private void countryOptions(StandInServer.Connection c, DataInputStream in) throws IOException {
		int region = in.readInt();
		Country country = COUNTRIES.getOrDefault(region, new Country(0, 1));
		c.send(PacketType.PACKET_TALBEVAN_BILLING_OPTIONS, options(country, c.user == null ? 0 : c.user.id, false));
	}

	// DoOptionPacket: int8 paymentSystem, int32 userId, int32 optionId (coin sum), str data (account)
	// -> DoOptionResponse: int8 status, int32 balance, int32 error, int32 amount, str transactionData, str message
	private void doOption(StandInServer.Connection c, DataInputStream in) throws IOException {
		int system = in.readByte();
		int userId = in.readInt();
		int sum = in.readInt();
		String account = in.readUTF();
		int error;
		String message = NOT_PAID;
		if (java.util.Arrays.stream(SUMS).noneMatch(x -> x == sum)) {
			error = FATAL_ERROR_NO_ELEMENT;
			message = "no option " + sum;
		} else if (system == WEBMONEY) {
			error = account.matches("[RZU]\\d{12}") ? WM_OTHER_ERROR : WM_INCORRECT_PURSE;
		} else if (system == QIWI) {
			error = QIWI_OTHER_ERROR;
		} else if (system == MOBILE) {
			error = A1_OTHER_ERROR;
		} else {
			error = FATAL_ERROR_NO_ELEMENT;
			message = "no payment system " + system;
		}
		c.send(PacketType.PACKET_TALBEVAN_BILLING_DO_OPTION, new Frames.Body().b(0).i((int) money(userId)).i(error).i(0).str("").str(message));
	}

	// DoOptionGooglePacket: int32 userId, str purchaseData, str signature -> DoOptionResponse
	private void doOptionGoogle(StandInServer.Connection c, DataInputStream in) throws IOException {
		int userId = in.readInt();
		String purchase = in.readUTF();
		// no Google key behind the stand-in: the receipt cannot be verified, so nothing is credited
		c.send(PacketType.PACKET_TALBEVAN_BILLING_DO_OPTION, new Frames.Body().b(0).i((int) money(userId)).i(GOOGLE_ERROR).i(0)
				.str(purchase).str(NOT_PAID));
	}
}
