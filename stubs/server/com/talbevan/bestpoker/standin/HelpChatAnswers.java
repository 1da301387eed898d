package com.talbevan.bestpoker.standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.social.FriendshipStatus;
import simple_client.paket.model.social.InviteAction;
import simple_client.paket.model.social.MessageStatus;
import simple_client.paket.model.social.MessageType;

/**
 * Stand-in server (not the real one), the answers for:
 * HTTP: the help article list and articles as JSON (ArticleParser's layout) with their images,
 * and the global chat MainChat (ChatAdapter's "timeKey<br>id<p>uid<p>colour<p>name<p>text" lines);
 * socket: the messenger's friends, conversations and sending, friendship invitations and answers.
 */
public final class HelpChatAnswers {

	/** The sample players: id, name. */
	public static final int ANNA = 2001, BORIS = 2002, CARL = 2003, DORA = 2004;
	static final Map<Integer, String> PLAYERS = new LinkedHashMap<>();
	static {
		PLAYERS.put(ANNA, "Anna");
		PLAYERS.put(BORIS, "Boris");
		PLAYERS.put(CARL, "Carl");
		PLAYERS.put(DORA, "Dora");
	}

	/** A help article: id, name, description, vip, content items as JSON. */
	static final class ArticleEntry {
		final int id;
		final String name, description;
		final boolean vip;
		final String content;

		ArticleEntry(int id, String name, String description, boolean vip, String content) {
			this.id = id;
			this.name = name;
			this.description = description;
			this.vip = vip;
			this.content = content;
		}
	}

	static final List<ArticleEntry> ARTICLES = new ArrayList<>();
	static {
		ARTICLES.add(new ArticleEntry(1, "Texas Hold'em", "The rules of the game", false, "["
				+ "{\"type\":\"h1\",\"content\":\"Texas Hold'em\"},"
				+ "{\"type\":\"text\",\"content\":\"Each player gets two cards; five cards are dealt to the table.\"},"
				+ "{\"type\":\"h2\",\"content\":\"The rounds\"},"
				+ "{\"type\":\"flist\",\"content\":[\"Preflop\",\"Flop\",\"Turn\",\"River\"]},"
				+ "{\"type\":\"img\",\"align\":\"center\",\"size\":\"120\",\"url\":\"table.png\"},"
				+ "{\"type\":\"h3\",\"content\":\"Betting\"},"
				+ "{\"type\":\"text\",\"content\":\"Check, bet, call, raise or fold.\",\"style\":\"bold\"},"
				+ "{\"type\":\"text\",\"content\":\"The best five-card hand wins the pot.\",\"style\":\"italic br\",\"color\":\"#1976D2\"},"
				+ "{\"type\":\"monogram\"},"
				+ "{\"type\":\"text\",\"content\":\"More chips are in the shop.\"},"
				+ "{\"type\":\"link\",\"content\":\"1\"}]"));
		ARTICLES.add(new ArticleEntry(2, "Blinds", "", false, "["
				+ "{\"type\":\"h1\",\"content\":\"Blinds\"},"
				+ "{\"type\":\"text\",\"content\":\"The two players left of the dealer put in the small and the big blind.\"}]"));
		ARTICLES.add(new ArticleEntry(3, "VIP tactics", "For VIP players", true, "["
				+ "{\"type\":\"h1\",\"content\":\"VIP tactics\"},"
				+ "{\"type\":\"img\",\"align\":\"left\",\"size\":\"200x100\",\"url\":\"vip.png\"},"
				+ "{\"type\":\"text\",\"content\":\"Play fewer hands, but play them hard.\",\"style\":\"bold\"}]"));
	}

	static final String[] LANGS = {"en", "ru"};
	/** The popup resource sizes the client asks images for (ScreenResolution). */
	static final String[] IMAGE_SIZES = {"480x320", "800x480", "640x480", "1180x720", "1770x1080"};
	static final String[] IMAGES = {"table.png", "vip.png"};

	/** One line of the global chat. */
	static final class ChatLine {
		final long key;
		final int uid, color;
		final String name, text;

		ChatLine(long key, int uid, int color, String name, String text) {
			this.key = key;
			this.uid = uid;
			this.color = color;
			this.name = name;
			this.text = text;
		}
	}

	/** Chat lines by language, oldest first. */
	final Map<String, List<ChatLine>> chat = new HashMap<>();
	private long nextKey = 1;

	/** One message of a conversation, as the server keeps it (from = sender id). */
	static final class Message {
		final int from;
		final MessageType type;
		final long date;
		final String text;

		Message(int from, MessageType type, long date, String text) {
			this.from = from;
			this.type = type;
			this.date = date;
			this.text = text;
		}
	}

	/** Per user id: friendship status with each sample player, and the conversations (-1 = support). */
	final Map<Integer, Map<Integer, FriendshipStatus>> friendships = new ConcurrentHashMap<>();
	final Map<Integer, Map<Integer, List<Message>>> conversations = new ConcurrentHashMap<>();

	private HelpChatAnswers() {
		for (String lang : LANGS) {
			List<ChatLine> lines = new ArrayList<>();
			lines.add(new ChatLine(nextKey++, ANNA, 0xFFFFD54F, "Anna", "Hi all!"));
			lines.add(new ChatLine(nextKey++, DORA, 0xFF81C784, "Dora", "Anyone for a sit-and-go?"));
			chat.put(lang, lines);
		}
	}

	private static final Map<StandInServer, HelpChatAnswers> ALL = new ConcurrentHashMap<>();

	/** The messenger answers installed on this server (their friendships serve the lobby too). */
	static HelpChatAnswers of(StandInServer s) {
		return ALL.get(s);
	}

	static void install(StandInServer s) {
		HelpChatAnswers a = new HelpChatAnswers();
		ALL.put(s, a);
		for (String lang : LANGS) {
			s.onHttp("/download/pokerHelp/articlelist_" + lang + ".json", ex -> a.articleList(lang));
			for (ArticleEntry e : ARTICLES) {
				s.onHttp("/download/pokerHelp/articles_" + lang + "/article" + e.id + ".json", ex -> a.article(e, lang));
			}
		}
		for (String size : IMAGE_SIZES) {
			for (String name : IMAGES) {
				s.onHttp("/download/pokerHelp/imgs/" + size + "/" + name, ex -> image(ex, size, name));
			}
		}
		s.onHttp("/MainChat", a::mainChat);
		s.on(PacketType.PACKET_FRIENDS_GET, a::friends);
		s.on(PacketType.PACKET_MESSAGES_GET, a::messages);
		s.on(PacketType.PACKET_MESSAGE_SEND, a::send);
		s.on(PacketType.PACKET_INVITE_FRIEND, a::invite);
	}

	// ---------------------------------------------------------------- help

	// {"version","lang","articlelist":[{"id","name","description","version","vip"}]}
	String articleList(String lang) {
		StringBuilder b = new StringBuilder("{\"type\":\"list\",\"version\":1,\"lang\":\"" + lang + "\",\"articlelist\":[");
		for (int k = 0; k < ARTICLES.size(); k++) {
			ArticleEntry e = ARTICLES.get(k);
			b.append(k == 0 ? "" : ",").append("{\"id\":").append(e.id).append(",\"name\":\"").append(e.name)
					.append("\",\"description\":\"").append(e.description).append("\",\"version\":1,\"vip\":").append(e.vip).append('}');
		}
		return b.append("]}").toString();
	}

	// {"type":"article","info":{"id","name","version","lang","vip"},"content":[...]}
	String article(ArticleEntry e, String lang) {
		return "{\"type\":\"article\",\"info\":{\"id\":" + e.id + ",\"name\":\"" + e.name + "\",\"version\":1,\"lang\":\""
				+ lang + "\",\"vip\":" + e.vip + "},\"content\":" + e.content + "}";
	}

	/** A PNG scaled to the screen size in the path (a quarter of its width, half as high). The
	 * body is binary, so it is written here and the server's own write then fails harmlessly. */
	static String image(HttpExchange ex, String size, String name) throws IOException {
		int w = Integer.parseInt(size.substring(0, size.indexOf('x'))) / 4;
		BufferedImage img = new BufferedImage(w, w / 2, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(name.startsWith("vip") ? new Color(0xFFA000) : new Color(0x1B5E20));
		g.fillRect(0, 0, w, w / 2);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		try (OutputStream o = ex.getResponseBody()) {
			png.writeTo(o);
		}
		return "";
	}

	// ---------------------------------------------------------------- global chat

	/**
	 * POST /MainChat?chat_method=get_messages|add_message&timeKeyValue=K&lang=L[&color=C&user_id=U],
	 * add_message with the form body user_name, user_message. Answers the lines after K.
	 */
	synchronized String mainChat(HttpExchange ex) throws IOException {
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		String lang = q.getOrDefault("lang", "en");
		List<ChatLine> lines = chat.computeIfAbsent(lang, l -> new ArrayList<>());
		if ("add_message".equals(q.get("chat_method"))) {
			Map<String, String> body;
			try (InputStream in = ex.getRequestBody()) {
				body = form(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			String text = body.getOrDefault("user_message", "").replace("<br>", " ").replace("<p>", " ");
			lines.add(new ChatLine(nextKey++, Integer.parseInt(q.get("user_id")), Integer.parseInt(q.get("color")),
					body.getOrDefault("user_name", "").replace("<br>", " ").replace("<p>", " "), text));
		} else if (!"get_messages".equals(q.get("chat_method"))) {
			return null;
		}
		long after = Long.parseLong(q.getOrDefault("timeKeyValue", "0"));
		StringBuilder b = new StringBuilder().append(nextKey - 1);
		for (ChatLine l : lines) {
			if (l.key > after) {
				b.append("<br>").append(l.key).append("<p>").append(l.uid).append("<p>").append(l.color)
						.append("<p>").append(l.name).append("<p>").append(l.text);
			}
		}
		return b.toString();
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null) {
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return m;
	}

	// ---------------------------------------------------------------- messenger

	/** Each new user starts with a friend (with two messages), an offline friend and an invitation. */
	Map<Integer, FriendshipStatus> friendsOf(int uid) {
		return friendships.computeIfAbsent(uid, u -> {
			long now = System.currentTimeMillis();
			Map<Integer, List<Message>> talk = talkOf(u);
			talk.put(ANNA, new ArrayList<>(List.of(new Message(ANNA, MessageType.PRIVATE, now - 600000, "Hi! Good game yesterday."),
					new Message(u, MessageType.PRIVATE, now - 500000, "Thanks, see you at the table."))));
			talk.put(CARL, new ArrayList<>(List.of(new Message(CARL, MessageType.PRIVATE, now - 86400000, "Hello"))));
			talk.put(BORIS, new ArrayList<>(List.of(new Message(BORIS, MessageType.USER_INVITES_YOU, now - 60000, ""))));
			talk.put(-1, new ArrayList<>(List.of(new Message(-1, MessageType.SUPPORT, now - 3600000, "Welcome! Write to us with any question."))));
			Map<Integer, FriendshipStatus> m = new ConcurrentHashMap<>();
			m.put(ANNA, FriendshipStatus.YOU_ARE_FRIENDS);
			m.put(CARL, FriendshipStatus.YOU_ARE_FRIENDS);
			m.put(BORIS, FriendshipStatus.YOU_INVITED_BY_THIS_PERSON);
			return m;
		});
	}

	Map<Integer, List<Message>> talkOf(int uid) {
		return conversations.computeIfAbsent(uid, u -> new ConcurrentHashMap<>());
	}

	static int uid(StandInServer.Connection c) {
		return c.user == null ? 0 : c.user.id;
	}

	// FriendsRequest: empty -> PacketFriendsGetInput: int16 n, n x {int32 id, str name, int32 rank,
	// int32 messageCount, int64 lastSeen, int8 status, int8 online, int32 unread, int32 points,
	// int64 rating, int32 score}
	void friends(StandInServer.Connection c, DataInputStream in) {
		int uid = uid(c);
		Map<Integer, FriendshipStatus> statuses = friendsOf(uid);
		Frames.Body b = new Frames.Body().s(statuses.size());
		long now = System.currentTimeMillis();
		for (Map.Entry<Integer, FriendshipStatus> f : statuses.entrySet()) {
			int id = f.getKey();
			List<Message> talk = talkOf(uid).getOrDefault(id, List.of());
			int unread = (int) talk.stream().filter(m -> m.from == id).count();
			boolean online = id != CARL;
			b.i(id).str(PLAYERS.get(id)).i(id % 10).i(unread).l(now - (online ? 1000 : 86400000L) * (id % 10))
					.b(f.getValue().getId()).b(online ? 1 : 0).i(unread).i(1).l(1000L * (id % 10)).i(100 * (id % 10));
		}
		c.send(PacketType.PACKET_FRIENDS_GET, b);
	}

	// InviteRequest: int32 friendId (-1 support), int8 support -> PacketMessagesGetInput: int16 n,
	// n x {int8 type, int8 outgoing, int64 date, str text}
	void messages(StandInServer.Connection c, DataInputStream in) throws IOException {
		int uid = uid(c);
		int friendId = in.readInt();
		boolean support = in.readByte() == 1;
		friendsOf(uid);
		List<Message> talk = talkOf(uid).getOrDefault(support ? -1 : friendId, List.of());
		Frames.Body b = new Frames.Body().s(talk.size());
		for (Message m : talk) {
			b.b(m.type.getId()).b(m.from == uid ? 1 : 0).l(m.date).str(m.text);
		}
		c.send(PacketType.PACKET_MESSAGES_GET, b);
	}

	// SendMessageRequest: int32 recipientId (-1 support), int8 type, str text ->
	// PacketMessageSendInput: int8 status (DELIVERED to support or a friend, else not friends / error)
	void send(StandInServer.Connection c, DataInputStream in) throws IOException {
		int uid = uid(c);
		int to = in.readInt();
		MessageType type = MessageType.get(in.readByte());
		String text = in.readUTF();
		MessageStatus status;
		if (to == -1 && type == MessageType.SUPPORT || friendsOf(uid).get(to) == FriendshipStatus.YOU_ARE_FRIENDS) {
			talkOf(uid).computeIfAbsent(to, k -> new ArrayList<>()).add(new Message(uid, type, System.currentTimeMillis(), text));
			status = MessageStatus.DELIVERED;
		} else if (PLAYERS.containsKey(to)) {
			status = MessageStatus.DO_NOT_DELIVERED_NOT_FRIENDS;
		} else {
			status = MessageStatus.ERROR;
		}
		c.send(PacketType.PACKET_MESSAGE_SEND, new Frames.Body().b(status.getId()));
	}

	// InviteMessage: int32 friendId, int8 action -> PacketInviteFriendInput: int32 friendId,
	// str friendName, int8 status. A sample player accepts an invitation at once; accepting an
	// invitation makes friends; declining one (or a friendship) ends it.
	void invite(StandInServer.Connection c, DataInputStream in) throws IOException {
		int uid = uid(c);
		int friendId = in.readInt();
		InviteAction action = InviteAction.get(in.readByte());
		String name = PLAYERS.get(friendId);
		Map<Integer, FriendshipStatus> statuses = friendsOf(uid);
		if (name == null) {
			return;
		}
		FriendshipStatus answer;
		if (action == InviteAction.DECLINE) {
			statuses.remove(friendId);
			answer = FriendshipStatus.YOU_DECLINE_INVITATION;
		} else if (action == InviteAction.INVITE || statuses.get(friendId) == FriendshipStatus.YOU_INVITED_BY_THIS_PERSON) {
			statuses.put(friendId, FriendshipStatus.YOU_ARE_FRIENDS);
			answer = FriendshipStatus.YOU_ARE_FRIENDS;
		} else {
			answer = FriendshipStatus.ERROR;
		}
		c.send(PacketType.PACKET_INVITE_FRIEND, new Frames.Body().i(friendId).str(name).b(answer.getId()));
	}
}
