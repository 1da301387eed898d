package com.talbevan.bestpoker.standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.ratings.AchievementType;
import simple_client.paket.model.ratings.RatingType;
import simple_client.paket.model.social.FriendshipStatus;
import simple_client.paket.model.social.PacketCheckUserTableInput.CheckUserTableResult;

/**
 * Stand-in game server (not the real one), the lobby's answers: the daily bonus (once a
 * day from the day after the user's first visit, credited to the user's chips), the ratings of all
 * players and of the user's friends with the user's place, the user's achievements, where a friend
 * plays (check-user-table) and whether the user voted for the app (the weekly reminder). The
 * friends, their message counts and removing a friend are the messenger's answers
 * (HelpChatAnswers), whose friendships these answers read.
 */
public final class LobbyAnswers {

	/** The daily bonus: a base sum, and a sum per day of the streak. */
	public static final int BONUS = 500, BONUS_PER_DAY = 100;

	/** A sample player: chips (the gold rating) and experience (the level rating). */
	static final class Rated {
		final int id;
		final String name;
		final long chips, experience;

		Rated(int id, String name, long chips, long experience) {
			this.id = id;
			this.name = name;
			this.chips = chips;
			this.experience = experience;
		}
	}

	static final List<Rated> PLAYERS = List.of(
			new Rated(HelpChatAnswers.ANNA, "Anna", 250000, 90),
			new Rated(HelpChatAnswers.BORIS, "Boris", 120000, 45),
			new Rated(HelpChatAnswers.CARL, "Carl", 8000, 30),
			new Rated(HelpChatAnswers.DORA, "Dora", 500000, 150),
			new Rated(2005, "Emil", 60000, 12));

	/** The sample friends who sit at a table (the others have left theirs). */
	static final List<Integer> AT_TABLE = List.of(HelpChatAnswers.ANNA);
	/** The cash table type, size and speed a sample friend plays at. */
	static final int FRIEND_TABLE_TYPE = 1, FRIEND_TABLE_SIZE = 5, FRIEND_TABLE_SPEED = 2;

	/** The sample achievements: type, count to reach, and each new user's progress. */
	static final Map<AchievementType, int[]> ACHIEVEMENTS = new LinkedHashMap<>();
	static {
		ACHIEVEMENTS.put(AchievementType.GAMES_COUNT, new int[] {100, 100});
		ACHIEVEMENTS.put(AchievementType.GAMES_WON_COUNT, new int[] {50, 12});
		ACHIEVEMENTS.put(AchievementType.GAMES_WON_COUNT_FULL_HOUSE, new int[] {10, 3});
		ACHIEVEMENTS.put(AchievementType.GAMES_WON_COUNT_ROYAL_FLUSH, new int[] {1, 0});
	}

	/** The users who voted for the app in the store (none of the sample users has). */
	final Set<Integer> voted = ConcurrentHashMap.newKeySet();

	private static final Map<StandInServer, LobbyAnswers> ALL = new ConcurrentHashMap<>();

	/** The lobby answers installed on this server. */
	public static LobbyAnswers of(StandInServer s) {
		return ALL.get(s);
	}

	final StandInServer server;
	/** Per user id: the day of the last bonus (or of the first visit), and the streak of days. */
	public final Map<Integer, LocalDate> lastBonus = new ConcurrentHashMap<>();
	final Map<Integer, Integer> streak = new ConcurrentHashMap<>();

	private LobbyAnswers(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer s) {
		LobbyAnswers a = new LobbyAnswers(s);
		ALL.put(s, a);
		s.on(PacketType.PACKET_DAILY_BONUS, a::dailyBonus);
		s.on(PacketType.PACKET_USER_RATING, a::rating);
		s.on(PacketType.PACKET_USER_ACHIEVEMENTS, a::achievements);
		s.on(PacketType.PACKET_CHECK_USER_TABLE, a::checkUserTable);
		// replaces the core's answer (always "voted"): the lobby's weekly reminder asks per user
		s.on(PacketType.PACKET_ANDROID_USER_IS_VOTE, a::isVote);
	}

	// UserIsVotePacket: int32 userId, int64 pokerUid, str email -> PacketAndroidUserIsVoteInput:
	// int8 isVote (1 = the user voted)
	void isVote(StandInServer.Connection c, DataInputStream in) throws IOException {
		c.send(PacketType.PACKET_ANDROID_USER_IS_VOTE, new Frames.Body().b(voted.contains(in.readInt()) ? 1 : 0));
	}

	// DailyBonusRequest: int32 userId -> PacketDailyBonusInput: int32 bonusSum, int32 bonusDays,
	// int32 dayBonusSum, once a day (no answer when taken today or the bonus is off); the first
	// visit (the starting chips' day) is day 1 of the streak and brings no bonus. Base and day sum
	// go to the user's chips (the stand-in's users have no VIP tickets, so no VIP part).
	void dailyBonus(StandInServer.Connection c, DataInputStream in) throws IOException {
		StandInServer.User u = server.users.get(in.readInt());
		LocalDate today = LocalDate.now();
		if (u == null || !server.bonus || today.equals(lastBonus.get(u.id))) {
			return;
		}
		LocalDate last = lastBonus.put(u.id, today);
		if (last == null) {
			streak.put(u.id, 1);
			return;
		}
		int days = last.plusDays(1).equals(today) ? streak.getOrDefault(u.id, 0) + 1 : 1;
		streak.put(u.id, days);
		int daySum = BONUS_PER_DAY * days;
		u.chips += BONUS + daySum;
		c.send(PacketType.PACKET_DAILY_BONUS, new Frames.Body().i(BONUS).i(days).i(daySum));
	}

	// PacketUserRatingOutput: int8 ratingType, int8 friends -> PacketUserRatingInput: int8 friends,
	// int32 ownPosition, int16 n, n x {str name, int32 position, int64 value}; all players (the
	// sample players and the users) or the user's friends and the user, best first.
	void rating(StandInServer.Connection c, DataInputStream in) throws IOException {
		RatingType type = RatingType.get(in.readByte());
		boolean friends = in.readByte() == 1;
		if (c.user == null || type == null) {
			return;
		}
		List<Integer> friendIds = friends ? friendsOf(c.user.id) : null;
		List<Rated> rows = new ArrayList<>();
		for (Rated p : PLAYERS) {
			if (friendIds == null || friendIds.contains(p.id)) {
				rows.add(p);
			}
		}
		for (StandInServer.User u : server.users.values()) {
			if (friendIds == null || u == c.user) {
				rows.add(new Rated(u.id, u.login, u.chips, 0));
			}
		}
		Comparator<Rated> best = Comparator.comparingLong(r -> type == RatingType.GOLD ? r.chips : r.experience);
		rows.sort(best.reversed().thenComparingInt(r -> r.id));
		int mine = 0;
		Frames.Body rowsBody = new Frames.Body();
		for (int k = 0; k < rows.size(); k++) {
			Rated r = rows.get(k);
			mine = r.id == c.user.id ? k + 1 : mine;
			rowsBody.str(r.name).i(k + 1).l(type == RatingType.GOLD ? r.chips : r.experience);
		}
		c.send(PacketType.PACKET_USER_RATING, new Frames.Body().b(friends ? 1 : 0).i(mine).s(rows.size()).raw(rowsBody.bytes()));
	}

	/** The ids of the user's friends (the messenger's friendships). */
	List<Integer> friendsOf(int uid) {
		List<Integer> ids = new ArrayList<>();
		for (Map.Entry<Integer, FriendshipStatus> f : HelpChatAnswers.of(server).friendsOf(uid).entrySet()) {
			if (f.getValue() == FriendshipStatus.YOU_ARE_FRIENDS) {
				ids.add(f.getKey());
			}
		}
		return ids;
	}

	// UserAchievementsRequest: int32 userId -> AchievementsPacket: int8 n, n x {int32 type,
	// int32 count, int32 progress, int8 reached}
	void achievements(StandInServer.Connection c, DataInputStream in) throws IOException {
		if (server.users.get(in.readInt()) == null) {
			return;
		}
		Frames.Body b = new Frames.Body().b(ACHIEVEMENTS.size());
		for (Map.Entry<AchievementType, int[]> a : ACHIEVEMENTS.entrySet()) {
			int count = a.getValue()[0], progress = a.getValue()[1];
			b.i(a.getKey().getId()).i(count).i(progress).b(progress >= count ? 1 : 0);
		}
		c.send(PacketType.PACKET_USER_ACHIEVEMENTS, b);
	}

	// PacketGoToFriendTable: int32 friendId, int32 userId, int32 friendServerId, int32 friendUnread
	// -> PacketCheckUserTableInput: int8 result; if ALL_OK: int16 tableTypeId, int8 size,
	// int8 speed, int32 tableId, int16 serverId. A sample friend at a table sits at a cash table
	// (with two stand-in players); the others have left theirs.
	void checkUserTable(StandInServer.Connection c, DataInputStream in) throws IOException {
		int friendId = in.readInt();
		Rated friend = null;
		for (Rated p : PLAYERS) {
			friend = p.id == friendId ? p : friend;
		}
		if (friend == null) {
			c.send(PacketType.PACKET_CHECK_USER_TABLE, new Frames.Body().b(CheckUserTableResult.NO_SUCH_USER_ON_THIS_SERVER.getId()));
			return;
		}
		TableAnswers tables = TableAnswers.of(server);
		TableGame g = tables.tableOf(friendId);
		if (g == null && AT_TABLE.contains(friendId)) {
			g = tables.newTable(FRIEND_TABLE_TYPE, FRIEND_TABLE_SIZE, FRIEND_TABLE_SPEED, 2);
			synchronized (g) {
				g.sit(g.freeSeat(), friendId, friend.name, g.maxStack, false);
			}
		}
		if (g == null) {
			c.send(PacketType.PACKET_CHECK_USER_TABLE, new Frames.Body().b(CheckUserTableResult.USER_LEFT_TABLE.getId()));
			return;
		}
		c.send(PacketType.PACKET_CHECK_USER_TABLE, new Frames.Body().b(CheckUserTableResult.ALL_OK.getId())
				.s(g.typeId).b(g.size).b(g.speed).i(g.id).s(1));
	}
}
