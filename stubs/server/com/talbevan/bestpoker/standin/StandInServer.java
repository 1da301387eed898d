package com.talbevan.bestpoker.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import simple_client.paket.model.base.PacketType;

/**
 * Stand-in for the game's server (not the real one), so that the client runs on 127.0.0.1 only.
 * HTTP (JDK com.sun.net.httpserver, random port): the version, shop and table-type JSON files, the
 * game server list and the bonus check. Socket (random port, a thread per connection): the
 * client's packet framing (Frames), a ping packet every 3 s, in-memory users with
 * auto-registration, auth by hash and user info. Answers are registered by packet id in
 * {@link #on}; later jobs add theirs there. Fields a test may change: minAppVersion,
 * failDownloads, silent, bonus.
 */
public class StandInServer {

	/** Answers one client packet. */
	public interface Handler {
		void handle(Connection c, DataInputStream body) throws IOException;
	}

	/** Answers one HTTP request: the body to send, or null for 404. */
	public interface HttpAnswer {
		String answer(HttpExchange ex) throws IOException;
	}

	/** A user the server knows. */
	public static final class User {
		public final int id;
		public final String login;
		public final String hash;
		public long chips = 10000;

		User(int id, String login, String hash) {
			this.id = id;
			this.login = login;
			this.hash = hash;
		}
	}

	public volatile int minAppVersion = 1;
	public volatile boolean failDownloads;
	/** When set, the server reads but neither answers nor pings (a lost connection). */
	public volatile boolean silent;
	public volatile boolean bonus = true;

	public final Map<Integer, User> users = new ConcurrentHashMap<>();
	/** The user of the last registration or login. */
	public volatile User lastLogin;
	/** Ids of the packets received, in order. */
	public final List<Short> received = new CopyOnWriteArrayList<>();
	final List<Connection> connections = new CopyOnWriteArrayList<>();

	private final Map<Short, Handler> handlers = new HashMap<>();
	private final Map<String, HttpAnswer> httpAnswers = new ConcurrentHashMap<>();
	private final AtomicInteger nextUserId = new AtomicInteger(1000);
	private final Random random = new Random();
	private final HttpServer http;
	private final ServerSocket game;
	private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(daemon("stand-in ping"));

	public StandInServer() throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		game = new ServerSocket(0, 50, local);
		http = HttpServer.create(new InetSocketAddress(local, 0), 0);
		http.createContext("/", this::serveHttp);
		http.setExecutor(Executors.newCachedThreadPool(daemon("stand-in http")));

		on(PacketType.PACKET_AUTOREG_3, this::autoRegister);
		on(PacketType.PACKET_AUTH_BY_HASH, this::authByHash);
		// UserIsVotePacket: int voteId, long uid, str email -> PacketAndroidUserIsVoteInput: byte isVote
		on(PacketType.PACKET_ANDROID_USER_IS_VOTE, (c, in) -> c.send(PacketType.PACKET_ANDROID_USER_IS_VOTE, new Frames.Body().b(1)));
		ShopAnswers.install(this);
		HelpChatAnswers.install(this);
		ProfileAnswers.install(this);
		TableAnswers.install(this);
		LobbyAnswers.install(this);
	}

	public StandInServer start() {
		http.start();
		Thread accept = daemon("stand-in accept").newThread(this::acceptLoop);
		accept.start();
		pinger.scheduleAtFixedRate(this::ping, 3, 3, TimeUnit.SECONDS);
		return this;
	}

	/** The base URL the client's ServerUrls takes. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public int gamePort() {
		return game.getLocalPort();
	}

	public void on(PacketType type, Handler h) {
		handlers.put(type.getPacketId(), h);
	}

	/** Registers the answer for an HTTP path (exact path, without the query). */
	public void onHttp(String path, HttpAnswer a) {
		httpAnswers.put(path, a);
	}

	/** Sends a packet to every connected client. */
	public void push(PacketType type, Frames.Body body) {
		for (Connection c : connections) {
			c.send(type, body);
		}
	}

	/** Closes the client connections and sets the fields back, between tests. */
	public void reset() {
		minAppVersion = 1;
		failDownloads = false;
		silent = false;
		bonus = true;
		received.clear();
		for (Connection c : connections) {
			c.close();
		}
	}

	// ---------------------------------------------------------------- socket

	/** One client connection with its reader thread. */
	public final class Connection {
		final Socket socket;
		private final OutputStream out;
		public volatile User user;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		public synchronized void send(PacketType type, Frames.Body body) {
			if (silent) {
				return;
			}
			try {
				out.write(Frames.frame(type.getPacketId(), body.bytes()));
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void read() {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				while (true) {
					Frames.Packet p = Frames.read(in);
					received.add(p.id);
					Handler h = handlers.get(p.id);
					if (h != null && !silent) {
						h.handle(this, p.in());
					}
				}
			} catch (IOException e) {
				// the client closed the socket
			} finally {
				close();
			}
		}

		void close() {
			connections.remove(this);
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void acceptLoop() {
		while (!game.isClosed()) {
			try {
				Connection c = new Connection(game.accept());
				connections.add(c);
				daemon("stand-in connection").newThread(c::read).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void ping() {
		if (!silent) {
			push(PacketType.TEST_PING_PONG_PACKET, new Frames.Body());
		}
	}

	// PacketAutoRegLang: str lang, int partnerId -> PacketAutoRegResponse: int userId, str login, str passwordHash
	private void autoRegister(Connection c, DataInputStream in) throws IOException {
		int id = nextUserId.incrementAndGet();
		User u = new User(id, "Guest" + id, Long.toHexString(random.nextLong()));
		users.put(id, u);
		c.user = u;
		lastLogin = u;
		c.send(PacketType.PACKET_AUTOREG, new Frames.Body().i(u.id).str(u.login).str(u.hash));
		sendUserInfo(c, u);
	}

	// PacketAuthByHash: int userId, str hash, byte sound -> user info, or PacketCheckProfileResponse
	private void authByHash(Connection c, DataInputStream in) throws IOException {
		User u = users.get(in.readInt());
		String hash = in.readUTF();
		if (u == null || !u.hash.equals(hash)) {
			c.send(PacketType.PACKET_CHECK_PROFILE_DATA, new Frames.Body().b(CHECK_WRONG_LOGIN_OR_PASS));
			return;
		}
		c.user = u;
		lastLogin = u;
		sendUserInfo(c, u);
	}

	/** CheckProfileResult.WRONG_LOGIN_OR_PASS on the wire. */
	static final int CHECK_WRONG_LOGIN_OR_PASS = 4;

	// PacketUserInfoResponse: int userId, str nickname, long chips, int experience, int points,
	// int tickets, int hintCount, byte shootOutLevel, byte autoStackUpgrading;
	// then PacketUidInput: long uid
	void sendUserInfo(Connection c, User u) {
		c.send(PacketType.PACKET_USER_INFO, new Frames.Body().i(u.id).str(u.login).l(u.chips)
				.i(0).i(0).i(0).i(0).b(0).b(0));
		c.send(PacketType.PACKET_UID, new Frames.Body().l(u.id));
	}

	// ---------------------------------------------------------------- HTTP

	private void serveHttp(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String body = null;
		if (failDownloads && path.startsWith("/download/")) {
			body = null;
		} else if (path.equals("/download/globalVersions.json")) {
			body = "{\"type\":\"versions\",\"minappversion\":" + minAppVersion
					+ ",\"gifts\":1,\"emotions\":1,\"current_graphic_version\":\"1\",\"shop\":1}";
		} else if (path.startsWith("/download/shop/shop_")) {
			body = SHOP;
		} else if (path.startsWith("/download/table_types")) {
			body = TABLE_TYPES;
		} else if (path.equals("/server_info/get.htm")) {
			body = "1,127.0.0.1," + gamePort() + ",true";
		} else if (path.equals("/CheckUserBonusServlet")) {
			body = bonus ? "1" : "0";
		} else if (httpAnswers.containsKey(path)) {
			body = httpAnswers.get(path).answer(ex);
		}
		byte[] b = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(body == null ? 404 : 200, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	private static String item(int id, String name, long price, int mainValue) {
		return "{\"name\":\"" + name + "\",\"id\":" + id + ",\"bonus_text\":\"\",\"bonus_type\":0,\"bonus_value\":0,"
				+ "\"price\":" + price + ",\"android_key\":\"item_" + id + "\",\"main_value\":" + mainValue + "}";
	}

	static final String SHOP = "{\"type\":\"shop\""
			+ ",\"decks\":[" + item(1, "Classic deck", 500, 0) + "," + item(2, "Red deck", 700, 0) + "]"
			+ ",\"talismans\":[" + item(2, "Clover", 300, 0) + "]"
			+ ",\"chips\":[" + item(3, "5000 chips", 100, 5000) + "," + item(4, "20000 chips", 300, 20000) + "]"
			+ ",\"vips\":[" + item(5, "VIP 7 days", 200, 7) + "]"
			+ ",\"free\":[]"
			// ShootoutPopup.selectStage buys the stage tickets as option 1
			+ ",\"shout_out_stage_2\":[" + item(1, "Stage 2 ticket", 1000, 2) + "]"
			+ ",\"shout_out_stage_3\":[" + item(1, "Stage 3 ticket", 2000, 3) + "]}";

	static final String TABLE_TYPES = "{\"type\":\"tabletypes\",\"types\":["
			+ "{\"id\":1,\"gameType\":1,\"min_stack\":200,\"max_stack\":2000,\"smallBlind\":10},"
			+ "{\"id\":2,\"gameType\":1,\"min_stack\":1000,\"max_stack\":10000,\"smallBlind\":50},"
			// the table list opens on the third cash stake (TableSelectPopup.loadLastSelectedIndex)
			+ "{\"id\":3,\"gameType\":1,\"min_stack\":2000,\"max_stack\":20000,\"smallBlind\":100},"
			+ "{\"id\":10,\"gameType\":2,\"max_stack\":1500,\"smallBlind\":10,\"enterancePrice\":100,\"enteranceRake\":10},"
			// shoot-out stages: ShootoutPopup looks their types up as 2000 + stage
			+ "{\"id\":2001,\"gameType\":3,\"min_stack\":1500,\"max_stack\":1500,\"smallBlind\":10,\"enterancePrice\":200,"
			+ "\"enteranceRake\":20,\"stageNumber\":1},"
			+ "{\"id\":2002,\"gameType\":3,\"min_stack\":1500,\"max_stack\":1500,\"smallBlind\":20,\"enterancePrice\":1000,"
			+ "\"enteranceRake\":0,\"stageNumber\":2},"
			+ "{\"id\":2003,\"gameType\":3,\"min_stack\":1500,\"max_stack\":1500,\"smallBlind\":50,\"enterancePrice\":2000,"
			+ "\"enteranceRake\":0,\"stageNumber\":3}]}";

	private static java.util.concurrent.ThreadFactory daemon(String name) {
		return r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		};
	}
}
