package com.talbevan.bestpoker.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import simple_client.paket.model.base.PacketType;

/**
 * Stand-in game server (not the real one): the profile answers. E-mail accounts with their
 * passwords (two samples), registration of the guest by e-mail, login by e-mail, password reset
 * by mail, change of name and birthday, change of password, the VK login with its social friends,
 * invites and captcha (VK wants one for every second invite of a user), and the HTTP avatar upload (ImageUploadServlet) and download (ImageResizer),
 * keeping the uploaded images in memory. Passwords shorter than {@link #MIN_PASSWORD} are refused.
 */
public final class ProfileAnswers {

	/** An e-mail account: its mail, password, and the game user it logs in as. */
	public static final class Account {
		public final String mail;
		public volatile String password;
		public final int userId;
		/** False for an address the mail server cannot deliver to. */
		final boolean mailbox;

		Account(String mail, String password, int userId, boolean mailbox) {
			this.mail = mail;
			this.password = password;
			this.userId = userId;
			this.mailbox = mailbox;
		}
	}

	static final int MIN_PASSWORD = 6;
	// CheckProfileResult, ChangeUserDataResult, ChangePasswordResult, ResetPasswordResult ids
	static final int IS_OK = 1, NAME_IS_OCCUPIED = 2, EMAIL_IS_OCCUPIED = 3, WRONG_LOGIN_OR_PASS = 4;
	static final int DATA_OK = 1, WRONG_USER_NAME = 2, WRONG_PASSWORD = 3, WRONG_BIRTHDAY = 4, WRONG_COUNTRY = 5;
	static final int PASS_OK = 1, WRONG_OLD_PASSWORD = 2, WRONG_NEW_PASSWORD = 3;
	static final int ALL_GOOD = 1, WRONG_MAIL = 2, UNABLE_TO_SEND_MAIL = 3;
	// ProfileType ids
	static final int GUEST = 1, EMAIL = 2, VKONTAKT = 3;

	/** E-mail accounts by lower-case mail. */
	public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
	/** Birthdays (ms) by user id. */
	public static final Map<Integer, Long> birthdays = new ConcurrentHashMap<>();
	/** Uploaded avatars (JPEG bytes) by user id. */
	public static final Map<Integer, byte[]> avatars = new ConcurrentHashMap<>();
	/** Addresses a new password was mailed to. */
	public static final List<String> mailed = new CopyOnWriteArrayList<>();
	/** When set, the avatar upload answers an error (a test may set it). */
	public static volatile boolean uploadsFail;
	/** The social ids invited, in order. */
	public static final List<Long> invited = new CopyOnWriteArrayList<>();
	/** Game users by VK user id. */
	static final Map<Long, Integer> vkUsers = new ConcurrentHashMap<>();
	private static final AtomicInteger nextId = new AtomicInteger(500);
	/** Invites sent, by user id. */
	private static final Map<Integer, Integer> invites = new ConcurrentHashMap<>();
	private static volatile String captchaSid;

	private ProfileAnswers() {
	}

	static void install(StandInServer s) {
		accounts.clear();
		nextId.set(500);
		Account one = account(s, "player.one@example.com", "secret1", "PlayerOne", true);
		avatars.put(one.userId, sampleAvatar(0xFF2E7D32));
		account(s, "lost.box@example.net", "secret2", "LostBox", false);

		s.on(PacketType.PACKET_REGISTER_USER, (c, in) -> register(s, c, in));
		s.on(PacketType.PACKET_NEW_LOGIN_INFO, (c, in) -> login(s, c, in));
		s.on(PacketType.PACKET_RESET_PASSWORD_BY_MAIL, ProfileAnswers::resetPassword);
		s.on(PacketType.PACKET_CHANGE_USER_DATA, (c, in) -> changeUserData(s, c, in));
		s.on(PacketType.PACKET_CHANGE_PASSWORD, (c, in) -> changePassword(s, c, in));
		s.on(PacketType.PACKET_VK_TOKEN, (c, in) -> vkLogin(s, c, in));
		s.on(PacketType.PACKET_SOCIAL_FRIENDS_GET, (c, in) -> socialFriends(c));
		s.on(PacketType.PACKET_SOCIAL_INVITE_FRIEND, (c, in) -> invite(s, c, in));
		s.on(PacketType.VK_NEED_CAPTCHA, (c, in) -> captchaAnswer(s, c, in));
		s.onHttp("/ImageUploadServlet", ProfileAnswers::upload);
		avatarDownload(s);
	}

	/** A sample account, known to the server as a user too. */
	private static Account account(StandInServer s, String mail, String password, String name, boolean mailbox) {
		Account a = new Account(mail, password, nextId.incrementAndGet(), mailbox);
		accounts.put(mail.toLowerCase(), a);
		s.users.put(a.userId, new StandInServer.User(a.userId, name, UUID.randomUUID().toString()));
		return a;
	}

	/** The password changed on another device: the account's stored logins stop working. */
	public static void passwordChanged(StandInServer s, String mail, String password) {
		Account a = accounts.get(mail.toLowerCase());
		a.password = password;
		StandInServer.User u = s.users.get(a.userId);
		StandInServer.User n = new StandInServer.User(u.id, u.login, UUID.randomUUID().toString());
		n.chips = u.chips;
		s.users.put(n.id, n);
	}

	/** A plain square picture of one colour, as an uploaded avatar is kept (JPEG). */
	static byte[] sampleAvatar(int argb) {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 96; x++) {
			for (int y = 0; y < 96; y++) {
				img.setRGB(x, y, argb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static boolean nameTaken(StandInServer s, String name, int self) {
		for (StandInServer.User u : s.users.values()) {
			if (u.id != self && u.login.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/** The user under a new name or hash (User keeps both final), logged in on this connection. */
	private static StandInServer.User replace(StandInServer s, StandInServer.Connection c, StandInServer.User u, String name, String hash) {
		StandInServer.User n = new StandInServer.User(u.id, name, hash);
		n.chips = u.chips;
		s.users.put(n.id, n);
		c.user = n;
		s.lastLogin = n;
		return n;
	}

	private static void check(StandInServer.Connection c, int result) {
		c.send(PacketType.PACKET_CHECK_PROFILE_DATA, new Frames.Body().b(result));
	}

	// PacketNewLoginResponse: str passwordHash, int8 profileType, int32 userId, int8 isNew
	private static void loggedIn(StandInServer s, StandInServer.Connection c, StandInServer.User u, int type, boolean isNew) {
		c.user = u;
		s.lastLogin = u;
		c.send(PacketType.PACKET_NEW_LOGIN_INFO, new Frames.Body().str(u.hash).b(type).i(u.id).b(isNew ? 1 : 0));
		s.sendUserInfo(c, u);
	}

	// PacketRegisterUserOutput: int8 type, int32 userId, int16 country, int64 birthday, str name,
	// str mail, str deviceId, str password -> PacketCheckProfileResponse, then the new login
	private static void register(StandInServer s, StandInServer.Connection c, DataInputStream in) throws IOException {
		in.readByte();
		int userId = in.readInt();
		in.readShort();
		long birthday = in.readLong();
		String name = in.readUTF().trim();
		String mail = in.readUTF().trim().toLowerCase();
		in.readUTF();
		String password = in.readUTF();
		StandInServer.User guest = s.users.get(userId);
		if (guest == null || c.user != guest || password.length() < MIN_PASSWORD) {
			check(c, WRONG_LOGIN_OR_PASS);
		} else if (nameTaken(s, name, userId)) {
			check(c, NAME_IS_OCCUPIED);
		} else if (accounts.containsKey(mail)) {
			check(c, EMAIL_IS_OCCUPIED);
		} else {
			accounts.put(mail, new Account(mail, password, userId, true));
			if (birthday != Long.MIN_VALUE) {
				birthdays.put(userId, birthday);
			}
			check(c, IS_OK);
			loggedIn(s, c, replace(s, c, guest, name, UUID.randomUUID().toString()), EMAIL, true);
		}
	}

	// PacketNewLogin: int8 profileType, str password, str mail -> PacketCheckProfileResponse, then
	// on success the login
	private static void login(StandInServer s, StandInServer.Connection c, DataInputStream in) throws IOException {
		in.readByte();
		String password = in.readUTF();
		Account a = accounts.get(in.readUTF().trim().toLowerCase());
		if (a == null || !a.password.equals(password)) {
			check(c, WRONG_LOGIN_OR_PASS);
			return;
		}
		check(c, IS_OK);
		loggedIn(s, c, s.users.get(a.userId), EMAIL, false);
	}

	// PacketResetPasswordByMailOutput: str mail, int8 language -> PacketResetPasswordByMailInput: int8 result
	private static void resetPassword(StandInServer.Connection c, DataInputStream in) throws IOException {
		String mail = in.readUTF().trim().toLowerCase();
		Account a = accounts.get(mail);
		int result = a == null ? WRONG_MAIL : a.mailbox ? ALL_GOOD : UNABLE_TO_SEND_MAIL;
		if (result == ALL_GOOD) {
			mailed.add(mail);
		}
		c.send(PacketType.PACKET_RESET_PASSWORD_BY_MAIL, new Frames.Body().b(result));
	}

	// PacketChangeUserData: str name, str password (the stored hash), int16 country, int64 birthday
	// -> PacketChangeUserDataInput: int8 result
	private static void changeUserData(StandInServer s, StandInServer.Connection c, DataInputStream in) throws IOException {
		String name = in.readUTF().trim();
		String hash = in.readUTF();
		short country = in.readShort();
		long birthday = in.readLong();
		StandInServer.User u = c.user;
		int result;
		if (u == null || !u.hash.equals(hash)) {
			result = WRONG_PASSWORD;
		} else if (name.length() < 2 || name.length() > 20 || nameTaken(s, name, u.id)) {
			result = WRONG_USER_NAME;
		} else if (birthday != Long.MIN_VALUE && (birthday > System.currentTimeMillis() || birthday < -2208988800000L)) {
			result = WRONG_BIRTHDAY;
		} else if (country < 0) {
			result = WRONG_COUNTRY;
		} else {
			result = DATA_OK;
			replace(s, c, u, name, u.hash);
			if (birthday != Long.MIN_VALUE) {
				birthdays.put(u.id, birthday);
			}
		}
		c.send(PacketType.PACKET_CHANGE_USER_DATA, new Frames.Body().b(result));
	}

	// PacketChangePassword: str old, str new -> PacketChangePasswordInput: int8 result, str hash
	private static void changePassword(StandInServer s, StandInServer.Connection c, DataInputStream in) throws IOException {
		String old = in.readUTF();
		String password = in.readUTF();
		StandInServer.User u = c.user;
		Account a = null;
		for (Account k : accounts.values()) {
			if (u != null && k.userId == u.id) {
				a = k;
			}
		}
		if (a == null || !a.password.equals(old)) {
			c.send(PacketType.PACKET_CHANGE_PASSWORD, new Frames.Body().b(WRONG_OLD_PASSWORD).str(""));
		} else if (password.length() < MIN_PASSWORD) {
			c.send(PacketType.PACKET_CHANGE_PASSWORD, new Frames.Body().b(WRONG_NEW_PASSWORD).str(""));
		} else {
			a.password = password;
			StandInServer.User n = replace(s, c, u, u.login, UUID.randomUUID().toString());
			c.send(PacketType.PACKET_CHANGE_PASSWORD, new Frames.Body().b(PASS_OK).str(n.hash));
		}
	}

	// VkTokenPacket: int64 vkUserId, str sessionKey, str accessToken (the guest's id) -> the login
	// as that VK user's own account (made on its first login); the guest account stays
	private static void vkLogin(StandInServer s, StandInServer.Connection c, DataInputStream in) throws IOException {
		long vkId = in.readLong();
		String token = in.readUTF();
		if (token.isEmpty()) {
			check(c, WRONG_LOGIN_OR_PASS);
			return;
		}
		Integer id = vkUsers.computeIfAbsent(vkId, k -> {
			StandInServer.User u = new StandInServer.User(nextId.incrementAndGet(), "vk" + k, UUID.randomUUID().toString());
			s.users.put(u.id, u);
			return u.id;
		});
		loggedIn(s, c, s.users.get(id), VKONTAKT, false);
	}

	/** The VK friends of every VK user here: social id, user id (0 = not playing), name, online. */
	static final Object[][] VK_FRIENDS = {
			{ 7001L, 0, "Ivan Petrov", true },
			{ 7002L, 0, "Olga Smirnova", false },
			{ 7003L, 501, "PlayerOne", true },
	};

	// SocialFriendsRequest: empty -> PacketSocialFriendsGetInput: int16 n, n x {int64 socialId,
	// int32 userId, str name, str avatarUrl, int8 online, int8 invitable}
	private static void socialFriends(StandInServer.Connection c) {
		Frames.Body b = new Frames.Body().s(VK_FRIENDS.length);
		for (Object[] f : VK_FRIENDS) {
			// only friends who do not play yet can be invited to the game
			b.l((Long) f[0]).i((Integer) f[1]).str((String) f[2]).str("").b((Boolean) f[3] ? 1 : 0).b((Integer) f[1] == 0 ? 1 : 0);
		}
		c.send(PacketType.PACKET_SOCIAL_FRIENDS_GET, b);
	}

	// InviteFriendRequest: int8 profileType, int32 userId, int64 socialId, str message ->
	// PacketSocialInviteFriendInput: int8 status (0 = delivered); VK wants a captcha for every
	// second invite: PacketVkNeedCaptchaInput: str sid, str imageUrl, str method, str params
	private static void invite(StandInServer s, StandInServer.Connection c, DataInputStream in) throws IOException {
		in.readByte();
		in.readInt();
		long socialId = in.readLong();
		if (invites.merge(c.user == null ? 0 : c.user.id, 1, Integer::sum) % 2 == 0) {
			captchaSid = Long.toString(System.nanoTime());
			c.send(PacketType.VK_NEED_CAPTCHA, new Frames.Body().str(captchaSid)
					.str(s.url() + "/captcha.php?sid=" + captchaSid).str("apps.sendRequest").str(Long.toString(socialId)));
			return;
		}
		sendInvite(c, socialId);
	}

	private static void sendInvite(StandInServer.Connection c, long socialId) {
		boolean friend = false;
		for (Object[] f : VK_FRIENDS) {
			friend |= f[0].equals(socialId);
		}
		if (friend) {
			invited.add(socialId);
		}
		c.send(PacketType.PACKET_SOCIAL_INVITE_FRIEND, new Frames.Body().b(friend ? 0 : 1));
	}

	// PacketVkCaptchaAnswerOutput: str sid, str text, str method, str params, str token -> the
	// call it unlocks (the invite), or the captcha again
	private static void captchaAnswer(StandInServer s, StandInServer.Connection c, DataInputStream in) throws IOException {
		String sid = in.readUTF();
		String text = in.readUTF();
		in.readUTF();
		String params = in.readUTF();
		if (!sid.equals(captchaSid) || text.trim().isEmpty()) {
			invites.put(c.user == null ? 0 : c.user.id, 1);
			c.send(PacketType.VK_NEED_CAPTCHA, new Frames.Body().str(sid).str(s.url() + "/captcha.php?sid=" + sid)
					.str("apps.sendRequest").str(params));
			return;
		}
		captchaSid = null;
		sendInvite(c, Long.parseLong(params));
	}

	// POST /ImageUploadServlet?file=<userId>, body: the JPEG -> "OK"
	private static String upload(HttpExchange ex) throws IOException {
		Integer id = fileId(ex);
		byte[] image = ex.getRequestBody().readAllBytes();
		if (uploadsFail || id == null || image.length == 0 || ImageIO.read(new ByteArrayInputStream(image)) == null) {
			return null;
		}
		avatars.put(id, image);
		return "OK";
	}

	/** GET /ImageResizer?file=<userId>&width=W: the user's avatar scaled to W px wide, or 404. The
	 * answer is binary, so it gets its own context on the stand-in's HTTP server. */
	private static void avatarDownload(StandInServer s) {
		try {
			Field f = StandInServer.class.getDeclaredField("http");
			f.setAccessible(true);
			((HttpServer) f.get(s)).createContext("/ImageResizer", ex -> {
				Integer id = fileId(ex);
				byte[] image = id == null ? null : avatars.get(id);
				byte[] out = image == null ? "not found".getBytes() : scaled(image, param(ex, "width"));
				ex.sendResponseHeaders(image == null ? 404 : 200, out.length);
				try (OutputStream o = ex.getResponseBody()) {
					o.write(out);
				}
			});
		} catch (ReflectiveOperationException e) {
			// without it the avatars are not found and the app keeps its default pictures
			System.err.println("stand-in: no /ImageResizer: " + e);
		}
	}

	private static byte[] scaled(byte[] image, String width) throws IOException {
		BufferedImage src = ImageIO.read(new ByteArrayInputStream(image));
		int w = width == null ? src.getWidth() : Math.max(1, Integer.parseInt(width));
		int h = Math.max(1, src.getHeight() * w / src.getWidth());
		BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		dst.getGraphics().drawImage(src.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(dst, "png", out);
		return out.toByteArray();
	}

	private static String param(HttpExchange ex, String name) {
		String q = ex.getRequestURI().getQuery();
		for (String p : q == null ? new String[0] : q.split("&")) {
			if (p.startsWith(name + "=")) {
				return p.substring(name.length() + 1);
			}
		}
		return null;
	}

	private static Integer fileId(HttpExchange ex) {
		try {
			return Integer.valueOf(param(ex, "file"));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
