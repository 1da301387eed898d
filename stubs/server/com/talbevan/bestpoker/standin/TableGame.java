package com.talbevan.bestpoker.standin;

import com.app.handevaluator.BestHandSolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.IntFunction;

import simple_client.models.GameType;
import simple_client.models.PlayerAction;
import simple_client.models.PlayerStatus;
import simple_client.models.StagesOfTheGame;
import simple_client.paket.model.base.PacketType;

/**
 * Stand-in game server (not the real one): one plain hold'em table. It seats users and stand-in
 * players, deals shuffled cards, sends the game state of each street, lets the stand-in players
 * check or call, waits for a user's move on the user's turn (check or fold when the time is up),
 * decides the winners with the project's hand evaluator and sends the winners packet. On
 * sit-and-go and shoot-out tables it plays a short tournament: the blinds go up every few hands
 * and each user gets the win info when out or when the tournament ends.
 * Wire layouts are those of the client's TableFullInfoPacket, GameStatePacket, WinnersPacket,
 * PacketAddPlayerToCashTableInput, StandUpPlayerPacket, PacketBlindsUpInput and
 * TournamentWinInfoPacket (see their "// wire:" comments).
 */
public final class TableGame {

	/** One player in a seat. */
	static final class Seat {
		final int userId;
		final String nick;
		final boolean human;
		final int index;
		long stack;
		long bet;
		long total;
		boolean inHand, folded, allIn, acted;
		byte c1 = -1, c2 = -1;
		PlayerAction last = PlayerAction.none;

		Seat(int index, int userId, String nick, long stack, boolean human) {
			this.index = index;
			this.userId = userId;
			this.nick = nick;
			this.stack = stack;
			this.human = human;
		}
	}

	final TableAnswers owner;
	public final int id;
	final short typeId;
	final GameType gameType;
	final byte size;
	final byte speed;
	final long minStack, maxStack, buyIn;
	long smallBlind;
	final Seat[] seats;
	final Set<Integer> watchers = new HashSet<>();
	int dealer = -1;
	int toAct = -1;
	StagesOfTheGame stage = StagesOfTheGame.GAME_WAITIN;
	final byte[] board = {-1, -1, -1, -1, -1};
	long pot, currentBet, lastRaise, lastPot;
	boolean running, starting, over;
	int hands, playersAtStart;
	/** Busted tournament players, first out first. */
	final List<Seat> out = new ArrayList<>();
	private final List<Byte> deck = new ArrayList<>();
	private final List<Seat> dealt = new ArrayList<>();
	private final Random random = new Random();
	private ScheduledFuture<?> timer;
	private long turnEnds;

	TableGame(TableAnswers owner, int id, short typeId, GameType gameType, byte size, byte speed, long smallBlind,
			long minStack, long maxStack, long buyIn) {
		this.owner = owner;
		this.id = id;
		this.typeId = typeId;
		this.gameType = gameType;
		this.size = size;
		this.speed = speed;
		this.smallBlind = smallBlind;
		this.minStack = minStack;
		this.maxStack = maxStack;
		this.buyIn = buyIn;
		this.seats = new Seat[size];
	}

	// ---------------------------------------------------------------- seats

	synchronized Seat seatOf(int userId) {
		for (Seat s : seats) {
			if (s != null && s.userId == userId) {
				return s;
			}
		}
		return null;
	}

	/** True while a hand is played. */
	public synchronized boolean isRunning() {
		return running;
	}

	/** True while it is this user's turn. */
	public synchronized boolean isTurnOf(int userId) {
		return running && toAct >= 0 && seats[toAct] != null && seats[toAct].userId == userId;
	}

	/** True while this user watches the table. */
	public synchronized boolean isWatchedBy(int userId) {
		return watchers.contains(userId);
	}

	/** The names of the seated players. */
	public synchronized List<String> players() {
		List<String> names = new ArrayList<>();
		for (Seat s : seats) {
			if (s != null) {
				names.add(s.nick);
			}
		}
		return names;
	}

	public short typeId() {
		return typeId;
	}

	/** The seat of this user, or -1. */
	public synchronized int seatIndexOf(int userId) {
		Seat s = seatOf(userId);
		return s == null ? -1 : s.index;
	}

	/** The table stack of this user. */
	public synchronized long stackOf(int userId) {
		Seat s = seatOf(userId);
		return s == null ? 0 : s.stack;
	}

	public synchronized int freeSeat() {
		for (int k = 0; k < size; k++) {
			if (seats[k] == null) {
				return k;
			}
		}
		return -1;
	}

	public synchronized int seated() {
		int n = 0;
		for (Seat s : seats) {
			n += s == null ? 0 : 1;
		}
		return n;
	}

	/** Seats a player; false when the seat is taken or out of range, or the player sits already. */
	synchronized boolean sit(int seat, int userId, String nick, long stack, boolean human) {
		if (seat < 0 || seat >= size || seats[seat] != null || seatOf(userId) != null) {
			return false;
		}
		seats[seat] = new Seat(seat, userId, nick, stack, human);
		return true;
	}

	/**
	 * Takes a player out of the seat (folding a hand in play) and tells the table; a user who leaves
	 * the table (REMOVE_AT_ALL_BY_USER_WISH, USER_WAS_ADDED_TO_OTHER_TABLE) is not told, being gone.
	 */
	synchronized Seat standUp(int userId, int reason) {
		Seat s = seatOf(userId);
		if (s == null) {
			return null;
		}
		boolean gone = reason == 3 || reason == 6;
		send(PacketType.PACKET_STAND_UP_PLAYER, u -> gone && u == userId ? null
				: new Frames.Body().i(id).i(s.userId).b(s.index).b(reason));
		seats[s.index] = null;
		if (running && s.inHand && !s.folded) {
			s.folded = true;
			if (toAct == s.index || notFolded() == 1) {
				advance(null, false);
			}
		}
		return s;
	}

	// ---------------------------------------------------------------- packets

	/** Sends to every connected user at the table (seated users and watchers); the body may differ per user (null: none). */
	synchronized void send(PacketType type, IntFunction<Frames.Body> body) {
		for (StandInServer.Connection c : owner.server.connections) {
			StandInServer.User u = c.user;
			Frames.Body b = u != null && isAt(u.id) ? body.apply(u.id) : null;
			if (b != null) {
				c.send(type, b);
			}
		}
	}

	synchronized boolean isAt(int userId) {
		return watchers.contains(userId) || seatOf(userId) != null;
	}

	/** True while a connected user sits or watches here. */
	synchronized boolean hasAudience() {
		for (StandInServer.Connection c : owner.server.connections) {
			if (c.user != null && isAt(c.user.id)) {
				return true;
			}
		}
		return false;
	}

	private long bonusOf(Seat s) {
		StandInServer.User u = owner.server.users.get(s.userId);
		return u == null ? 50000 : u.chips;
	}

	/** One player entry of the table info and of the add-player packet. */
	private void entry(Frames.Body b, Seat s) {
		PlayerStatus status = s.index == toAct ? PlayerStatus.THINKING
				: running && s.inHand && !s.folded ? PlayerStatus.IN_GAME : PlayerStatus.WAITING_FOR_GAME;
		PlayerAction last = running && s.folded ? PlayerAction.fold : s.last;
		b.i(s.userId).b(s.index).l(s.stack).l(bonusOf(s)).l(s.bet).b(last.getNumVal()).b(status.getId()).str(s.nick)
				.i(0).i(3).s(0).b(0).i(0).i(0).b(0).b(0);
	}

	// wire: TableFullInfoPacket (the ms left count twice: GameTable shows them against twice the speed)
	synchronized Frames.Body fullInfo(int userId) {
		Seat me = seatOf(userId);
		boolean cards = me != null && running && me.inHand && !me.folded;
		int msLeft = toAct < 0 ? 0 : 2 * (int) Math.max(0, turnEnds - System.currentTimeMillis());
		Frames.Body b = new Frames.Body().i(id).b(size).s(typeId).l(pot).l(maxRaise(me)).l(minRaise(me))
				.b(Math.max(dealer, 0)).b(speed).b(seated()).b(stage.index()).raw(board).i(msLeft)
				.b(cards ? me.c1 : -1).b(cards ? me.c2 : -1);
		for (Seat s : seats) {
			if (s != null) {
				entry(b, s);
			}
		}
		return b;
	}

	// wire: PacketAddPlayerToCashTableInput
	synchronized Frames.Body added(Seat s) {
		Frames.Body b = new Frames.Body().i(id);
		entry(b, s);
		return b;
	}

	/** The chips this user may add now: the whole stack. */
	private long maxRaise(Seat me) {
		return me == null ? 0 : me.stack;
	}

	/** The least this user adds to raise: the call plus the last raise (at least the big blind). */
	private long minRaise(Seat me) {
		return me == null ? 0 : Math.min(me.stack, currentBet - me.bet + Math.max(lastRaise, 2 * smallBlind));
	}

	// wire: GameStatePacket (the listed players' bets as given: a new street's packet shows the bets going to the pot)
	private Frames.Body state(int userId, List<Seat> listed, long[] bets, boolean newHand, boolean street, boolean gameOver,
			boolean auto, long bank) {
		Seat me = seatOf(userId);
		boolean playing = me != null && me.inHand && !me.folded;
		Seat actor = toAct < 0 ? null : seats[toAct];
		int flags = (newHand ? 1 : 0) | (street ? 2 : 0) | (actor != null && !gameOver ? 4 : 0) | (playing ? 8 : 0)
				| (gameOver ? 16 : 0) | (auto ? 32 : 0);
		Frames.Body b = new Frames.Body().b(Math.max(dealer, 0)).i(id).b(stage.index()).b(actor == null ? 0 : actor.index)
				.i(actor == null ? -1 : actor.userId).l(maxRaise(me)).l(bank).l(minRaise(me))
				.b(me != null && me.inHand ? me.c1 : -1).b(me != null && me.inHand ? me.c2 : -1).b(flags).raw(board)
				.b(listed.size());
		int mask = 0;
		for (Seat s : listed) {
			b.i(s.userId).b(s.index).l(bets[s.index]).l(s.stack).b(s.last.getNumVal());
			mask |= 2 << s.index;
		}
		if (newHand) {
			b.s(mask);
		}
		return b;
	}

	private void sendState(List<Seat> listed, long[] bets, boolean newHand, boolean street, boolean gameOver, boolean auto,
			long bank) {
		send(PacketType.PACKET_GAME, u -> state(u, listed, bets, newHand, street, gameOver, auto, bank));
	}

	private long[] bets() {
		long[] bets = new long[size];
		for (Seat s : dealt) {
			bets[s.index] = s.bet;
		}
		return bets;
	}

	// ---------------------------------------------------------------- the game

	/** Starts a hand soon when two players have chips and a user is here. */
	synchronized void maybeStart(long delayMillis) {
		if (running || starting || over || withChips() < 2 || !hasAudience()) {
			return;
		}
		starting = true;
		owner.clock.schedule(this::startHand, delayMillis, TimeUnit.MILLISECONDS);
	}

	private int withChips() {
		int n = 0;
		for (Seat s : seats) {
			n += s != null && s.stack > 0 ? 1 : 0;
		}
		return n;
	}

	synchronized void startHand() {
		starting = false;
		if (running || over || withChips() < 2 || !hasAudience()) {
			return;
		}
		running = true;
		hands++;
		if (gameType != GameType.CASH) {
			if (hands == 1) {
				playersAtStart = seated();
			} else if ((hands - 1) % owner.blindsUpEvery == 0) {
				smallBlind *= 2;
				send(PacketType.PACKET_BLINDS_UP, u -> new Frames.Body().l(smallBlind));
			}
		}
		deck.clear();
		for (int k = 0; k < 52; k++) {
			deck.add((byte) k);
		}
		Collections.shuffle(deck, random);
		Arrays.fill(board, (byte) -1);
		dealt.clear();
		pot = 0;
		stage = StagesOfTheGame.PREFLOP;
		for (Seat s : seats) {
			if (s != null) {
				s.bet = s.total = 0;
				s.folded = s.allIn = s.acted = false;
				s.last = PlayerAction.none;
				s.inHand = s.stack > 0;
				if (s.inHand) {
					s.c1 = deal();
					s.c2 = deal();
					dealt.add(s);
				}
			}
		}
		dealer = next(dealer, false);
		int sb = dealt.size() == 2 ? dealer : next(dealer, false);
		int bb = next(sb, false);
		put(seats[sb], Math.min(smallBlind, seats[sb].stack));
		seats[sb].last = PlayerAction.smallBlind;
		put(seats[bb], Math.min(2 * smallBlind, seats[bb].stack));
		seats[bb].last = PlayerAction.bigBlind;
		currentBet = 2 * smallBlind;
		lastRaise = 2 * smallBlind;
		toAct = roundComplete() ? -1 : next(bb, true);
		sendState(new ArrayList<>(dealt), bets(), true, true, false, false, pot);
		for (Seat s : dealt) {
			s.last = PlayerAction.none;
		}
		if (toAct < 0) {
			later(() -> advance(null, false), 1500);
		} else {
			startTurn();
		}
	}

	private byte deal() {
		return deck.remove(deck.size() - 1);
	}

	private void put(Seat s, long chips) {
		s.stack -= chips;
		s.bet += chips;
		s.total += chips;
		if (s.stack == 0) {
			s.allIn = true;
		}
	}

	/** The next seat after this one in the hand (and, with canAct, still to act this round). */
	private int next(int from, boolean canAct) {
		for (int k = 1; k <= size; k++) {
			int i = (Math.max(from, -1) + k + size) % size;
			Seat s = seats[i];
			if (s != null && s.inHand && !s.folded && (!canAct || !s.allIn && (!s.acted || s.bet < currentBet))) {
				return i;
			}
		}
		return -1;
	}

	private int notFolded() {
		int n = 0;
		for (Seat s : dealt) {
			n += s.folded ? 0 : 1;
		}
		return n;
	}

	private boolean roundComplete() {
		List<Seat> can = new ArrayList<>();
		for (Seat s : dealt) {
			if (!s.folded && !s.allIn) {
				if (s.bet < currentBet) {
					return false;
				}
				can.add(s);
			}
		}
		if (can.size() <= 1) {
			return true;
		}
		for (Seat s : can) {
			if (!s.acted) {
				return false;
			}
		}
		return true;
	}

	private void startTurn() {
		Seat s = seats[toAct];
		long limit = s.human ? speedSeconds() * 1000L + 1000 : owner.standInMillis;
		turnEnds = System.currentTimeMillis() + limit;
		int seat = toAct;
		cancelTimer();
		timer = owner.clock.schedule(() -> timeUp(seat), limit, TimeUnit.MILLISECONDS);
	}

	/** The turn time of TableSpeed: FAST 7 s, NORMAL 14 s. */
	long speedSeconds() {
		return speed == 1 ? 7 : 14;
	}

	private synchronized void timeUp(int seat) {
		if (!running || toAct != seat || seats[seat] == null) {
			return;
		}
		Seat s = seats[seat];
		boolean free = s.bet >= currentBet;
		// stand-in players check or call; a user whose time is up checks or folds (an auto move)
		act(seat, free ? 1 : s.human ? 3 : 2, 0, s.human);
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel(false);
			timer = null;
		}
	}

	private void later(Runnable r, long millis) {
		owner.clock.schedule(() -> {
			synchronized (TableGame.this) {
				r.run();
			}
		}, millis, TimeUnit.MILLISECONDS);
	}

	/** A move of PacketMoveOutput.MoveType (1 check, 2 call, 3 fold, 4 allin, 5 rise); false when it is not this user's turn. */
	synchronized boolean move(int userId, int type, long amount) {
		Seat s = seatOf(userId);
		if (!running || s == null || toAct != s.index) {
			return false;
		}
		act(s.index, type, amount, false);
		return true;
	}

	/** Applies a move; a rise amount is the chips added now (RaiseMenu's range is minRaise..maxRaise). */
	private void act(int seat, int type, long amount, boolean auto) {
		cancelTimer();
		Seat s = seats[seat];
		long toCall = currentBet - s.bet;
		if (type == 5 && Math.max(amount, minRaise(s)) >= s.stack) {
			type = 4;
		}
		switch (type) {
			case 3:
				s.folded = true;
				s.last = PlayerAction.fold;
				break;
			case 4:
				put(s, s.stack);
				s.last = PlayerAction.all_in;
				break;
			case 5:
				put(s, Math.max(amount, minRaise(s)));
				s.last = PlayerAction.rise;
				break;
			default:
				if (toCall <= 0) {
					s.last = PlayerAction.check;
				} else {
					put(s, Math.min(toCall, s.stack));
					s.last = s.allIn ? PlayerAction.all_in : PlayerAction.call;
				}
				break;
		}
		if (s.bet > currentBet) {
			lastRaise = Math.max(lastRaise, s.bet - currentBet);
			currentBet = s.bet;
			for (Seat o : dealt) {
				o.acted = false;
			}
		}
		s.acted = true;
		advance(s, auto);
		s.last = PlayerAction.none;
	}

	/**
	 * After a move (or, with no mover, a stand-up or the board run out): the next turn, the next
	 * street (its packet carries the street's bets, which GameTable moves to the pot) or the end.
	 */
	private void advance(Seat mover, boolean auto) {
		if (!running) {
			return;
		}
		cancelTimer();
		List<Seat> listed = mover == null ? new ArrayList<>() : Collections.singletonList(mover);
		long bank = pot;
		for (Seat s : dealt) {
			bank += s.bet;
		}
		if (notFolded() == 1) {
			toAct = -1;
			long[] bets = bets();
			collect(bank);
			sendState(listed, bets, false, true, true, auto, bank);
			later(this::winByFold, 800);
			return;
		}
		if (!roundComplete()) {
			toAct = next(mover == null ? toAct : mover.index, true);
			sendState(listed, bets(), false, false, false, auto, bank);
			startTurn();
			return;
		}
		stage = stage == StagesOfTheGame.RIVER ? StagesOfTheGame.SHOWDOWN : stage.Next();
		if (stage == StagesOfTheGame.FLOP) {
			board[0] = deal();
			board[1] = deal();
			board[2] = deal();
		} else if (stage == StagesOfTheGame.TURN) {
			board[3] = deal();
		} else if (stage == StagesOfTheGame.RIVER) {
			board[4] = deal();
		}
		currentBet = 0;
		lastRaise = 2 * smallBlind;
		int canAct = 0;
		for (Seat s : dealt) {
			s.acted = false;
			canAct += s.folded || s.allIn ? 0 : 1;
		}
		boolean showdown = stage == StagesOfTheGame.SHOWDOWN;
		toAct = showdown || canAct < 2 ? -1 : next(dealer, true);
		long[] bets = bets();
		collect(bank);
		sendState(listed, bets, false, true, showdown, auto, bank);
		if (showdown) {
			later(this::showdown, 800);
		} else if (toAct < 0) {
			later(() -> advance(null, false), 1500);
		} else {
			startTurn();
		}
	}

	private void collect(long bank) {
		pot = bank;
		lastPot = bank;
		for (Seat s : dealt) {
			s.bet = 0;
		}
	}

	private void winByFold() {
		Seat w = null;
		for (Seat s : dealt) {
			if (!s.folded) {
				w = s;
			}
		}
		w.stack += pot;
		long[] won = new long[size];
		won[w.index] = pot;
		winners(Collections.singletonList(w), won, new int[size], false);
	}

	private void showdown() {
		int[] score = new int[size];
		List<Seat> shown = new ArrayList<>();
		for (Seat s : dealt) {
			if (!s.folded) {
				score[s.index] = BestHandSolver.findBestHand(s.c1, s.c2, board.clone()).getScore();
				shown.add(s);
			}
		}
		// a pot for each level of contribution, shared by the best hands among those who reached it
		long[] won = new long[size];
		int[] potIndex = new int[size];
		List<Long> levels = new ArrayList<>();
		for (Seat s : shown) {
			if (!levels.contains(s.total)) {
				levels.add(s.total);
			}
		}
		Collections.sort(levels);
		Arrays.fill(potIndex, levels.size());
		long below = 0;
		for (int p = 0; p < levels.size(); p++) {
			long level = levels.get(p);
			long amount = 0;
			for (Seat s : dealt) {
				amount += Math.max(0, Math.min(s.total, level) - below);
			}
			int best = Integer.MIN_VALUE;
			List<Seat> bestHands = new ArrayList<>();
			for (Seat s : shown) {
				if (s.total >= level && score[s.index] >= best) {
					if (score[s.index] > best) {
						best = score[s.index];
						bestHands.clear();
					}
					bestHands.add(s);
				}
			}
			for (int k = 0; k < bestHands.size(); k++) {
				Seat s = bestHands.get(k);
				long share = amount / bestHands.size() + (k == 0 ? amount % bestHands.size() : 0);
				won[s.index] += share;
				s.stack += share;
				potIndex[s.index] = Math.min(potIndex[s.index], p);
			}
			below = level;
		}
		winners(shown, won, potIndex, true);
	}

	// wire: WinnersPacket (its winners-count byte carries the dealer seat: GameTable keeps it as dealerSeat)
	private void winners(List<Seat> entries, long[] won, int[] potIndex, boolean cards) {
		send(PacketType.PACKET_GAME_WINNERS, u -> {
			Frames.Body b = new Frames.Body().raw(board).b(entries.size()).i(id).b(Math.max(dealer, 0));
			for (Seat s : entries) {
				b.i(s.userId).b(cards ? s.c1 : -1).b(cards ? s.c2 : -1).b(potIndex[s.index]).l(won[s.index]).l(s.stack)
						.l(bonusOf(s)).b(s.index);
			}
			return b;
		});
		endHand();
	}

	private void endHand() {
		running = false;
		toAct = -1;
		pot = 0;
		stage = StagesOfTheGame.GAME_WAITIN;
		Arrays.fill(board, (byte) -1);
		for (Seat s : seats) {
			if (s == null || s.stack > 0) {
				continue;
			}
			if (gameType == GameType.CASH) {
				if (s.human) {
					// a user without chips goes back to watching and is offered the stack control
					standUp(s.userId, 10);
					watchers.add(s.userId);
				} else {
					s.stack = maxStack;
				}
			} else if (!out.contains(s)) {
				out.add(s);
				if (s.human) {
					winInfo(s.userId, playersAtStart - out.size() + 1);
				}
			}
		}
		if (gameType != GameType.CASH) {
			Seat last = null;
			int left = 0, users = 0;
			for (Seat s : seats) {
				if (s != null && s.stack > 0) {
					last = s;
					left++;
					users += s.human ? 1 : 0;
				}
			}
			if (left <= 1 || users == 0) {
				over = true;
				if (left == 1 && last.human) {
					winInfo(last.userId, 1);
				}
				owner.tables.remove(this);
				return;
			}
		}
		maybeStart(owner.nextHandMillis);
	}

	/** The prize of a tournament place: 50, 30 and 20 percent of the buy-ins (as SitAndGoTableType splits them). */
	long prize(int place) {
		long pool = buyIn * Math.max(playersAtStart, 2);
		return place == 1 ? pool / 2 : place == 2 ? pool * 3 / 10 : place == 3 ? pool / 5 : 0;
	}

	/** Who took this place: the players out so far from the bottom, the last one left first. */
	private String placeName(int place) {
		int fromBottom = playersAtStart - place;
		if (fromBottom >= 0 && fromBottom < out.size()) {
			return out.get(fromBottom).nick;
		}
		if (place == 1 && over) {
			for (Seat s : seats) {
				if (s != null && s.stack > 0) {
					return s.nick;
				}
			}
		}
		return "";
	}

	// wire: TournamentWinInfoPacket (finished: GameTable opens the lobby with the results); the
	// total is the user's chips after the prize, which PopupActivity takes as the new balance
	private void winInfo(int userId, int place) {
		StandInServer.User u = owner.server.users.get(userId);
		long win = prize(place);
		if (u != null) {
			u.chips += win;
		}
		Frames.Body b = new Frames.Body().i(typeId).i(id).s(place).l(win).l(u == null ? 0 : u.chips)
				.b(playersAtStart).b(1).b(1).b(3);
		for (int p = 1; p <= 3; p++) {
			b.b(p).l(prize(p)).str(placeName(p));
		}
		for (StandInServer.Connection c : owner.server.connections) {
			if (c.user != null && c.user.id == userId) {
				c.send(PacketType.PACKET_TOURNAMENT_WIN_INFO, b);
			}
		}
	}
}
