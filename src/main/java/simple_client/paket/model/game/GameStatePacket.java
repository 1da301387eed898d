package simple_client.paket.model.game;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import simple_client.models.Card;
import simple_client.models.PlayerAction;
import simple_client.models.StagesOfTheGame;
import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Game state for one table. readBody must consume the fields in exact wire order, because every
 * read shifts all later fields.
 */
public class GameStatePacket extends PacketInput implements ReadablePacket {

	private byte userCard1;
	private byte userCard2;
	private StagesOfTheGame stagesOfTheGame;
	private byte thinkingSeat;
	private int thinkingPlayerId;
	private byte[] cards;
	private boolean timeoutEnabled;
	private boolean dealer;
	private boolean blind;
	private boolean gameOver;
	private boolean folded;
	private boolean playerInGame;
	private byte playersCount;
	private List<UserProfile> players;
	private byte dealerSeat;
	private long minRaise;
	private long bank;
	private long maxRaise;
	private short dealMask;
	private int tableId;

	public boolean isDealer() {
		return dealer;
	}

	public byte getThinkingSeat() {
		return thinkingSeat;
	}

	public boolean isActive() {
		return userCard1 >= 0 && userCard2 >= 0;
	}

	// wire: int8 dealerSeat, int32 tableId, int8 stageOfGame, int8 thinkingSeat, int32 thinkingPlayerId, int64 maxRaise, int64 bank, int64 minRaise, int8 userCard1, int8 userCard2, int8 flags (b0 timeout, b1 dealer, b2 folded, b3 playerInGame, b4 gameOver, b5 blind), 5 x int8 board, int8 n, n x {int32 userId, int8 seat, int64 bet, int64 chips, int8 lastAction}, [int16 dealMask if b0]
	@Override
	public void readBody(DataInputStream dataInputStream) throws IOException {
		dealerSeat = dataInputStream.readByte();
		tableId = dataInputStream.readInt();
		stagesOfTheGame = StagesOfTheGame.get(dataInputStream.readByte());
		thinkingSeat = dataInputStream.readByte();
		thinkingPlayerId = dataInputStream.readInt();
		maxRaise = dataInputStream.readLong();
		bank = dataInputStream.readLong();
		minRaise = dataInputStream.readLong();
		userCard1 = dataInputStream.readByte();
		userCard2 = dataInputStream.readByte();

		// Flag bits, lowest first: 0 timeout, 1 dealer, 2 folded, 3 player in game, 4 game over, 5 blind.
		byte flags = dataInputStream.readByte();
		timeoutEnabled = (flags & 1) == 1;
		dealer = (flags >> 1 & 1) == 1;
		folded = (flags >> 2 & 1) == 1;
		playerInGame = (flags >> 3 & 1) == 1;
		gameOver = (flags >> 4 & 1) == 1;
		blind = (flags >> 5 & 1) == 1;

		// Five community cards, where -1 marks a card not yet shown.
		cards = new byte[5];
		String s = "";
		for (int i = 0; i < cards.length; i++) {
			cards[i] = dataInputStream.readByte();
			if (cards[i] != -1) {
				s += Card.get(cards[i]).toString();
			} else {
				s += -1;
			}
		}
		playersCount = dataInputStream.readByte();
		// Hole cards are checked only when the first one is positive. A failure inside Card.get is
		// reported, then rethrown as an Error, which gets past catch blocks written for Exception.
		if (userCard1 > 0) {
			try {
				Card.get(userCard1).toString();
				Card.get(userCard2).toString();
			} catch (Exception e) {
				MyApp.reportException(e);
				throw new Error("user_card1=" + userCard1 + " user_card2=" + userCard2, e);
			}
		}
		// A negative player count makes this allocation throw.
		UserProfile[] array = new UserProfile[playersCount];

		for (int i = 0; i < playersCount; i++) {
			array[i] = new UserProfile();
			array[i].setUserId(dataInputStream.readInt());
			array[i].setSeat(dataInputStream.readByte());
			array[i].setBet(dataInputStream.readLong());
			array[i].setChips(dataInputStream.readLong());
			array[i].setLastAction(PlayerAction.getValue(dataInputStream.readByte()));
		}
		// The deal mask is present only when the timeout flag is set. Otherwise it is not read,
		// and a fresh packet keeps 0, which marks nobody.
		if (timeoutEnabled) {
			dealMask = dataInputStream.readShort();
		}
		players = sortPlayers(array);
	}

	/**
	 * Player i is marked when bit i+1 of dealMask is set, and bit 0 is never tested. Example: a
	 * dealMask of 6 (binary 110) marks players 0 and 1.
	 */
	public boolean[] getPlayersToDealCards(int playerCount) {
		boolean[] result = new boolean[playerCount];
		sLog.logPair("getPlayersToDealCards", "===================================" + dealMask);
		for (int i = 0; i < playerCount; i++) {
			if ((dealMask & 2 << i) == 2 << i) {
				result[i] = true;
			} else
				result[i] = false;
			sLog.logPair("getPlayersToDealCards", "getPlayersToDealCards=" + i + ":" + result[i]);
		}
		return result;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_GAME;
	}

	public byte getUserCard1() {
		return userCard1;
	}

	public byte getUserCard2() {
		return userCard2;
	}

	public StagesOfTheGame getStagesOfTheGame() {
		return stagesOfTheGame;
	}

	public int getThinkingPlayerId() {
		return thinkingPlayerId;
	}

	public byte[] getCards() {
		return cards;
	}

	public boolean isBlind() {
		return blind;
	}

	public List<UserProfile> getPlayers() {
		return players;
	}

	public long getBank() {
		return bank;
	}

	/**
	 * The hand is over: flag bit 4.
	 */
	public boolean isGameOver() {
		return gameOver;
	}

	/**
	 * This user takes part in the hand and gets the bottom menu: flag bit 3.
	 */
	public boolean isPlayerInGame() {
		return playerInGame;
	}

	/**
	 * The smallest raise this user may make now.
	 */
	public long getMinRaise() {
		return minRaise;
	}

	/**
	 * The largest raise this user may make now.
	 */
	public long getMaxRaise() {
		return maxRaise;
	}

	/**
	 * Arrays.asList is fixed-size but backed by the array. Sorting in place works, but adding to
	 * or removing from the result throws.
	 */
	private List<UserProfile> sortPlayers(UserProfile[] array) {
		List<UserProfile> playersList = Arrays.asList(array);
		Collections.sort(playersList, new PlayerComparator(this));
		return playersList;
	}

	public boolean isTimeoutEnabled() {
		return timeoutEnabled;
	}

	public boolean isFolded() {
		return folded;
	}

	public byte getDealerSeat() {
		return dealerSeat;
	}

	@Override
	public int getTableId() {
		return tableId;
	}
}
