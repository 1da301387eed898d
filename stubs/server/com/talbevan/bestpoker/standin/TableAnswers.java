package com.talbevan.bestpoker.standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import simple_client.models.GameType;
import simple_client.paket.model.base.PacketType;

/**
 * Stand-in game server (not the real one): the table side. Answers the lobby's table requests
 * (find tables, watch a table, a new cash table, the auto table, sit-and-go and shoot-out tables)
 * and the table's packets (sit down, stand up, moves, chat, smiles, gifts, stack, seat invites).
 * The tables are TableGame instances held here; the table types are those of the table_types
 * file the HTTP side serves (StandInServer.TABLE_TYPES). The purchase of shoot-out stages is the
 * shop's purchase answer (ShopAnswers).
 */
public final class TableAnswers {

	private static final Map<StandInServer, TableAnswers> ALL = new ConcurrentHashMap<>();

	/** The table answers installed on this server. */
	public static TableAnswers of(StandInServer s) {
		return ALL.get(s);
	}

	final StandInServer server;
	final List<TableGame> tables = new CopyOnWriteArrayList<>();
	final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "stand-in tables");
		t.setDaemon(true);
		return t;
	});
	/** Table type id -> its fields (gameType, min_stack, max_stack, smallBlind, enterancePrice, enteranceRake, stageNumber). */
	final Map<Integer, Map<String, Long>> types = parseTypes(StandInServer.TABLE_TYPES);
	private final AtomicInteger nextTableId = new AtomicInteger(100);
	private final AtomicInteger nextStandInId = new AtomicInteger(900000);
	/** How long a stand-in player thinks, and the pause between hands (tests may shorten them). */
	public volatile long standInMillis = 700;
	public volatile long nextHandMillis = 6000;
	/** Tournament blinds double after this many hands. */
	public volatile int blindsUpEvery = 2;
	/** When set, an auto-table request is first answered as being on another server (the same one, id 1). */
	public volatile boolean autoOnOtherServer;
	/** When set, the next sit-and-go or shoot-out request is answered as being on another server (the same one, id 1). */
	public volatile boolean tournamentOnOtherServer;

	private TableAnswers(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer s) {
		TableAnswers t = new TableAnswers(s);
		ALL.put(s, t);
		s.on(PacketType.PACKET_FIND_TABLES, t::findTables);
		s.on(PacketType.PACKET_ADD_WATCHER_TO_TABLE, t::watch);
		s.on(PacketType.PACKET_CREATE_CASH_TABLE, t::newCashTable);
		s.on(PacketType.PACKET_AUTO_CASH_TABLE, t::autoTable);
		s.on(PacketType.PACKET_FIND_OR_CREATE_TOURNAMENT_TABLE, t::tournamentTable);
		s.on(PacketType.PACKET_TABLE_RECONNECT, t::reconnect);
		s.on(PacketType.PACKET_ADD_PLAYER_TO_CASH_TABLE, t::sitDown);
		s.on(PacketType.PACKET_STAND_UP_PLAYER, t::standUp);
		s.on(PacketType.PACKET_MOVE, t::move);
		s.on(PacketType.PACKET_GAME_TABLE_CHAT, t::chat);
		s.on(PacketType.PACKET_USER_EMOTION, t::smile);
		s.on(PacketType.PACKET_USER_GIFT, t::gift);
		s.on(PacketType.PACKET_SET_STACK, t::setStack);
		s.on(PacketType.PACKET_INVITE_PLAYER_TO_TABLE, t::inviteToTable);
	}

	/** Ends every table and sets the fields back (between tests). */
	public void reset() {
		for (TableGame g : tables) {
			synchronized (g) {
				g.over = true;
			}
		}
		tables.clear();
		autoOnOtherServer = false;
		tournamentOnOtherServer = false;
		standInMillis = 700;
		nextHandMillis = 6000;
		blindsUpEvery = 2;
	}

	/** The table where this user sits, or null. */
	public TableGame tableOf(int userId) {
		for (TableGame g : tables) {
			if (g.seatOf(userId) != null) {
				return g;
			}
		}
		return null;
	}

	/** The table with this id, or null. */
	public TableGame table(int id) {
		for (TableGame g : tables) {
			if (g.id == id) {
				return g;
			}
		}
		return null;
	}

	static Map<Integer, Map<String, Long>> parseTypes(String json) {
		Map<Integer, Map<String, Long>> types = new HashMap<>();
		Matcher o = Pattern.compile("\\{([^{}\\[]*)\\}").matcher(json);
		while (o.find()) {
			Map<String, Long> fields = new HashMap<>();
			Matcher f = Pattern.compile("\"(\\w+)\":(-?\\d+)").matcher(o.group(1));
			while (f.find()) {
				fields.put(f.group(1), Long.parseLong(f.group(2)));
			}
			if (fields.containsKey("id")) {
				types.put(fields.get("id").intValue(), fields);
			}
		}
		return types;
	}

	private long field(int typeId, String name) {
		Map<String, Long> t = types.get(typeId);
		return t == null || !t.containsKey(name) ? 0 : t.get(name);
	}

	private GameType gameType(int typeId) {
		return GameType.get((int) field(typeId, "gameType"));
	}

	private static final String[] NAMES = {"Anna", "Boris", "Chen", "Dara", "Emil", "Fay", "Gus", "Hana"};

	/**
	 * A new table of this type with a few stand-in players (at cash tables with stacks a little below
	 * the largest); on tournament tables the buy-in is the entrance price.
	 */
	TableGame newTable(int typeId, int size, int speed, int standIns) {
		GameType type = gameType(typeId);
		long buyIn = type == GameType.CASH ? 0 : field(typeId, "enterancePrice");
		TableGame g = new TableGame(this, nextTableId.incrementAndGet(), (short) typeId, type, (byte) size,
				(byte) speed, field(typeId, "smallBlind"), field(typeId, "min_stack"), field(typeId, "max_stack"), buyIn);
		for (int k = 0; k < standIns && k < size - 1; k++) {
			int id = nextStandInId.incrementAndGet();
			g.sit(g.freeSeat(), id, NAMES[id % NAMES.length], type == GameType.CASH ? g.maxStack - 100 * (k + 1) : g.maxStack, false);
		}
		tables.add(g);
		return g;
	}

	/** Takes the user off every table but this one (seat and watching). */
	private void leaveOthers(int userId, TableGame except) {
		for (TableGame g : tables) {
			if (g != except) {
				leave(g, userId, 6);
			}
		}
	}

	/** Stands the user up (a cash stack goes back to the user's chips) and stops the watching. */
	private void leave(TableGame g, int userId, int reason) {
		synchronized (g) {
			TableGame.Seat s = g.standUp(userId, reason);
			if (s != null && g.gameType == GameType.CASH) {
				StandInServer.User u = server.users.get(userId);
				if (u != null) {
					u.chips += s.stack;
				}
			}
			g.watchers.remove(userId);
		}
	}

	/** Stops the user watching other tables where the user does not sit. */
	private void leaveWatching(int userId, TableGame except) {
		for (TableGame g : tables) {
			synchronized (g) {
				if (g != except && g.seatOf(userId) == null) {
					g.watchers.remove(userId);
				}
			}
		}
	}

	/** The user watches this table: its full info goes first, the game follows. */
	private void showTable(StandInServer.Connection c, TableGame g) {
		synchronized (g) {
			g.watchers.add(c.user.id);
			c.send(PacketType.PACKET_TABLE_FULL_INFO, g.fullInfo(c.user.id));
		}
		g.maybeStart(1500);
	}

	// FindTablesRequest: int16 maxCount, int8 tableSize, int16 tableTypeId, int8 tableSpeed
	// -> FindTablesPacket: int16 n, n x {int8 size, int8 players, int8 speed, int32 tableId, int16 typeId, int64 pot, int16 serverId}
	private void findTables(StandInServer.Connection c, DataInputStream in) throws IOException {
		int max = in.readShort();
		int size = in.readByte();
		int typeId = in.readShort();
		int speed = in.readByte();
		List<TableGame> found = new ArrayList<>();
		for (TableGame g : tables) {
			if (g.typeId == typeId && g.size == size && g.speed == speed && g.gameType == GameType.CASH) {
				found.add(g);
			}
		}
		// a few sample tables of each type, size and speed, with 1 to 3 stand-in players
		while (found.size() < 3 && field(typeId, "gameType") == 1) {
			TableGame g = newTable(typeId, size, speed, found.size() + 1);
			g.lastPot = g.smallBlind * (10 + 15 * found.size());
			found.add(g);
		}
		int n = Math.min(max, found.size());
		Frames.Body b = new Frames.Body().s(n);
		for (int k = 0; k < n; k++) {
			TableGame g = found.get(k);
			b.b(g.size).b(g.seated()).b(g.speed).i(g.id).s(g.typeId).l(g.lastPot).s(1);
		}
		c.send(PacketType.PACKET_FIND_TABLES, b);
	}

	// PacketWatchTableOutput: int32 tableId, int16 tableTypeId -> the table's full info, or
	// PacketTableWasDeletedInput: int8 reason (1 AUTO_DELETE); no table id yet (a table asking
	// again after the socket moved "to another server", which here is this one): no answer
	private void watch(StandInServer.Connection c, DataInputStream in) throws IOException {
		int tableId = in.readInt();
		TableGame g = table(tableId);
		if (c.user == null || tableId <= 0) {
			return;
		}
		if (g == null) {
			c.send(PacketType.PACKET_TABLE_WAS_DELETED, new Frames.Body().b(1));
			return;
		}
		leaveWatching(c.user.id, g);
		showTable(c, g);
	}

	// PacketNewCashTableOutput: int16 tableTypeId, int8 tableSize, int8 tableSpeed -> a new table, watched
	private void newCashTable(StandInServer.Connection c, DataInputStream in) throws IOException {
		int typeId = in.readShort();
		int size = in.readByte();
		int speed = in.readByte();
		if (c.user == null) {
			return;
		}
		leaveWatching(c.user.id, null);
		showTable(c, newTable(typeId, size, speed, 2));
	}

	// AutoTableRequest: int8 repeated -> the user seated at a cash table (full info), or
	// PacketAutoTableAvailableInput: int16 serverId, or PacketAddPlayerToTableErrorInput: int8 result (3 NOT_ENOUGH_MONEY)
	private void autoTable(StandInServer.Connection c, DataInputStream in) throws IOException {
		boolean repeated = in.readByte() == 1;
		StandInServer.User u = c.user;
		if (u == null) {
			return;
		}
		if (autoOnOtherServer && !repeated) {
			c.send(PacketType.PACKET_AUTO_TABLE_IS_AVAILABLE_ON_OTHER_SERVER, new Frames.Body().s(1));
			return;
		}
		// the cash type with the smallest blind the user can buy in at
		int typeId = -1;
		for (Map.Entry<Integer, Map<String, Long>> t : types.entrySet()) {
			Map<String, Long> f = t.getValue();
			if (f.get("gameType") == 1 && u.chips >= f.get("min_stack")
					&& (typeId < 0 || f.get("smallBlind") < field(typeId, "smallBlind"))) {
				typeId = t.getKey();
			}
		}
		if (typeId < 0) {
			c.send(PacketType.PACKET_ADD_PLAYER_TO_TABLE_ERROR, new Frames.Body().b(3));
			return;
		}
		TableGame found = null;
		for (TableGame t : tables) {
			if (t.typeId == typeId && t.size == 5 && t.freeSeat() >= 0 && t.seated() >= 2) {
				found = t;
				break;
			}
		}
		leaveOthers(u.id, null);
		TableGame g = found != null ? found : newTable(typeId, 5, 2, 2);
		synchronized (g) {
			// the middle of the table's buy-in range, so that the stack can be raised later
			long stack = Math.min((g.minStack + g.maxStack) / 2, u.chips);
			g.sit(g.freeSeat(), u.id, u.login, stack, true);
			u.chips -= stack;
			TableGame.Seat s = g.seatOf(u.id);
			g.send(PacketType.PACKET_ADD_PLAYER_TO_CASH_TABLE, id -> id == u.id ? null : g.added(s));
		}
		showTable(c, g);
	}

	// PacketTableInfo2: int16 tableTypeId, int8 tableSize, int8 tableSpeed -> the user seated at a
	// new sit-and-go or shoot-out table with two stand-in players (full info), or
	// PacketTournamentOnOtherServerInput: int16 serverId, int16 tableTypeId, or
	// PacketAddPlayerToTableErrorInput: int8 result (2 WAS_NOT_ADDED, 3 NOT_ENOUGH_MONEY)
	private void tournamentTable(StandInServer.Connection c, DataInputStream in) throws IOException {
		int typeId = in.readShort();
		int size = in.readByte();
		int speed = in.readByte();
		StandInServer.User u = c.user;
		if (u == null || field(typeId, "gameType") < 2) {
			c.send(PacketType.PACKET_ADD_PLAYER_TO_TABLE_ERROR, new Frames.Body().b(2));
			return;
		}
		if (tournamentOnOtherServer) {
			tournamentOnOtherServer = false;
			c.send(PacketType.PACKET_TOURNAMENT_IS_ON_OTHER_SERVER, new Frames.Body().s(1).s(typeId));
			return;
		}
		// a sit-and-go costs its buy-in and fee; a shoot-out its first stage (later stages are bought in the shop)
		long price = field(typeId, "stageNumber") > 1 ? 0 : field(typeId, "enterancePrice") + field(typeId, "enteranceRake");
		if (u.chips < price) {
			c.send(PacketType.PACKET_ADD_PLAYER_TO_TABLE_ERROR, new Frames.Body().b(3));
			return;
		}
		u.chips -= price;
		leaveOthers(u.id, null);
		TableGame g = newTable(typeId, size, speed, 2);
		synchronized (g) {
			g.sit(g.freeSeat(), u.id, u.login, g.maxStack, true);
		}
		showTable(c, g);
	}

	// TableReconnectPacket: int8 isPrivate, int8 profileType, int32 userId, int32 tableId, int16 tableTypeId, string hash
	// -> the table's full info, or PacketIsTableExistsInput: int8 exists = 0
	private void reconnect(StandInServer.Connection c, DataInputStream in) throws IOException {
		in.readByte();
		in.readByte();
		in.readInt();
		TableGame g = table(in.readInt());
		if (c.user == null) {
			return;
		}
		if (g == null || g.over) {
			c.send(PacketType.PACKET_IS_TABLE_EXISTS, new Frames.Body().b(0));
			return;
		}
		showTable(c, g);
	}

	// PacketAddPlayerToTableOutput: int32 tableId, int8 seat, int64 stack, int16 tableTypeId
	// -> PacketAddPlayerToCashTableInput to the table, or PacketAddPlayerToTableErrorInput: int8 result
	private void sitDown(StandInServer.Connection c, DataInputStream in) throws IOException {
		TableGame g = table(in.readInt());
		int seat = in.readByte();
		long stack = in.readLong();
		StandInServer.User u = c.user;
		if (u == null) {
			return;
		}
		if (g == null) {
			c.send(PacketType.PACKET_ADD_PLAYER_TO_TABLE_ERROR, new Frames.Body().b(2));
			return;
		}
		if (u.chips < stack || stack < g.minStack) {
			c.send(PacketType.PACKET_ADD_PLAYER_TO_TABLE_ERROR, new Frames.Body().b(3));
			return;
		}
		synchronized (g) {
			if (!g.sit(seat, u.id, u.login, Math.min(stack, g.maxStack), true)) {
				c.send(PacketType.PACKET_ADD_PLAYER_TO_TABLE_ERROR, new Frames.Body().b(2));
				return;
			}
			TableGame.Seat s = g.seatOf(u.id);
			u.chips -= s.stack;
			g.send(PacketType.PACKET_ADD_PLAYER_TO_CASH_TABLE, id -> g.added(s));
		}
		g.maybeStart(1500);
	}

	// StandUpPacket: int8 reason (StandUpType id), int32 tableId
	// -> StandUpPlayerPacket to the table: int32 tableId, int32 userId, int8 seat, int8 reason
	private void standUp(StandInServer.Connection c, DataInputStream in) throws IOException {
		int reason = in.readByte();
		TableGame g = table(in.readInt());
		if (c.user == null) {
			return;
		}
		if (g == null || !g.isAt(c.user.id)) {
			g = tableOf(c.user.id);
		}
		if (g != null) {
			leave(g, c.user.id, reason);
			// ADD_TO_WATCHERS_BY_USER_WISH / _BY_AUTO_FOLD: the user stays to watch
			if (reason == 1 || reason == 2) {
				synchronized (g) {
					g.watchers.add(c.user.id);
				}
			}
		}
	}

	// PacketMoveOutput: int8 moveType (1 check, 2 call, 3 fold, 4 allin, 5 rise), int64 amount
	// -> the next game state to the table, or PacketErrorInput: int32 reason 3, int32 context 3, int32 tableId
	private void move(StandInServer.Connection c, DataInputStream in) throws IOException {
		int type = in.readByte();
		long amount = in.readLong();
		TableGame g = c.user == null ? null : tableOf(c.user.id);
		if (g == null || !g.move(c.user.id, type, amount)) {
			c.send(PacketType.PACKET_ERROR, new Frames.Body().i(3).i(3).i(g == null ? 0 : g.id));
		}
	}

	/** The table named in a request, when the user sits or watches there. */
	private TableGame tableFor(int tableId, int userId) {
		TableGame g = table(tableId);
		return g != null && g.isAt(userId) ? g : null;
	}

	// TableChatPacket: int32 roomId (tableId), int32 userId, int32 color, string message
	// -> PacketGameTableChatInput to the table: int32 userId, int32 color, string message
	private void chat(StandInServer.Connection c, DataInputStream in) throws IOException {
		int tableId = in.readInt();
		int userId = in.readInt();
		int color = in.readInt();
		String message = in.readUTF();
		TableGame g = tableFor(tableId, c.user == null ? userId : c.user.id);
		if (g != null) {
			g.send(PacketType.PACKET_GAME_TABLE_CHAT, u -> new Frames.Body().i(userId).i(color).str(message));
		}
	}

	// PacketUserEmotionOutput: int32 emotionId, int32 tableId -> PacketUserEmotionInput to the table: int32 userId, int32 emotionId
	private void smile(StandInServer.Connection c, DataInputStream in) throws IOException {
		int emotion = in.readInt();
		int tableId = in.readInt();
		TableGame g = c.user == null ? null : tableFor(tableId, c.user.id);
		if (g != null) {
			int from = c.user.id;
			g.send(PacketType.PACKET_USER_EMOTION, u -> new Frames.Body().i(from).i(emotion));
		}
	}

	/** A gift's price as the table's gift panel shows it (ids 1-15). */
	static long giftPrice(int giftId) {
		int i = giftId - 1;
		return i == 0 ? 50 : i == 14 ? 5000 : i >= 10 ? 1000L * (i - 9) : i * 100L;
	}

	// UserGiftPacket: int32 tableId, int32 giftId, int8 n, n x int32 toUserId
	// -> PacketUserGiftInput to the table: int32 fromUserId, int64 fromStack, int64 fromBonusChips, int32 giftId, int8 n, n x int32
	private void gift(StandInServer.Connection c, DataInputStream in) throws IOException {
		int tableId = in.readInt();
		int giftId = in.readInt();
		int n = in.readByte();
		List<Integer> to = new ArrayList<>();
		for (int k = 0; k < n; k++) {
			to.add(in.readInt());
		}
		StandInServer.User u = c.user;
		TableGame g = u == null ? null : tableFor(tableId, u.id);
		if (g == null) {
			return;
		}
		synchronized (g) {
			TableGame.Seat s = g.seatOf(u.id);
			long price = giftPrice(giftId) * n;
			// paid from the bonus chips, on cash tables the rest from the table stack
			long fromBonus = Math.min(price, u.chips);
			long fromStack = g.gameType == GameType.CASH && s != null ? Math.min(price - fromBonus, s.stack) : 0;
			if (fromBonus + fromStack < price) {
				return;
			}
			u.chips -= fromBonus;
			if (s != null) {
				s.stack -= fromStack;
			}
			long stack = s == null ? 0 : s.stack;
			g.send(PacketType.PACKET_USER_GIFT, id -> {
				Frames.Body b = new Frames.Body().i(u.id).l(stack).l(u.chips).i(giftId).b(to.size());
				for (int t : to) {
					b.i(t);
				}
				return b;
			});
		}
	}

	// PacketTakeSeat: int32 seat, int64 amount (the chips taken to the table, up to the table's largest stack)
	// -> PacketSetStackInput: int32 tableId, int32 userId, int64 bonusChips, int64 stack
	private void setStack(StandInServer.Connection c, DataInputStream in) throws IOException {
		in.readInt();
		long amount = in.readLong();
		StandInServer.User u = c.user;
		TableGame g = u == null ? null : tableOf(u.id);
		if (g == null || g.gameType != GameType.CASH) {
			return;
		}
		synchronized (g) {
			TableGame.Seat s = g.seatOf(u.id);
			long add = Math.max(0, Math.min(Math.min(amount, g.maxStack - s.stack), u.chips));
			u.chips -= add;
			s.stack += add;
			c.send(PacketType.PACKET_SET_STACK, new Frames.Body().i(g.id).i(u.id).l(u.chips).l(s.stack));
		}
	}

	// InvitePlayerToTablePacket: int8 seat, int8 0, int8 size, int8 speed, int16 typeId, int32 inviterId, int32 friendId, int32 tableId, string name
	// -> PacketTablePlaceReserveInput to the table: int8 invite (0: the seat waits for the friend), int8 seat;
	// PacketYouWereInvitedToTableInput to the friend: int32 inviterId, string name, int16 typeId, int8 size, int8 speed, int32 tableId, int16 serverId
	private void inviteToTable(StandInServer.Connection c, DataInputStream in) throws IOException {
		int seat = in.readByte();
		in.readByte();
		int size = in.readByte();
		int speed = in.readByte();
		int typeId = in.readShort();
		int inviter = in.readInt();
		int friend = in.readInt();
		int tableId = in.readInt();
		String name = in.readUTF();
		TableGame g = table(tableId);
		if (g != null) {
			g.send(PacketType.PACKET_TABLE_PLACE_RESERVE, u -> new Frames.Body().b(0).b(seat));
		}
		for (StandInServer.Connection f : server.connections) {
			if (f.user != null && f.user.id == friend) {
				f.send(PacketType.PACKET_YOU_WARE_INVITED_TO_TABLE, new Frames.Body().i(inviter).str(name).s(typeId)
						.b(size).b(speed).i(tableId).s(1));
			}
		}
	}
}
