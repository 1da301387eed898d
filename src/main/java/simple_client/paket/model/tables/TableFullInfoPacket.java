package simple_client.paket.model.tables;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import simple_client.models.Card;
import simple_client.models.PlayerAction;
import simple_client.models.PlayerStatus;
import simple_client.models.StagesOfTheGame;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

public class TableFullInfoPacket extends PacketInput {
	//from server
	private int tableId;
	private byte seats;
	private TableType tableType;
	private long pot;
	private long maxRaise;
	private long minRaise;
	private byte dealerPosition;
	private TableSpeed speed;
	private byte playerCount;
	private ArrayList<UserProfile> players = new ArrayList<UserProfile>();
	private StagesOfTheGame stage;
	private byte[] communityCards;
	private Card firstHoleCard;
	private Card secondHoleCard;
	private int millisecondsToAutoFoldThinkingUserLeft;
	// wire: int32 tableId, int8 seats (table size id), int16 tableTypeId, int64 pot, int64 maxRaise, int64 minRaise, int8 dealerPosition (dealer seat), int8 tableSpeed, int8 n, int8 stage, 5 x int8 board, int32 millisecondsToAutoFoldThinkingUserLeft, int8 hole1, int8 hole2 (-1 = none), n x {int32 userId, int8 seat, int64 chips, int64 bonusChips, int64 bet, int8 lastAction, int8 status, string nick, int32 points, int32 experience, int16 talismanAltId, int8 talismanId, int32 giftId, int32 tickets, int8 vibrate, int8 autoPlay}
	@Override
	public void readBody(DataInputStream is) throws IOException {
		tableId = is.readInt();
		seats = is.readByte();
		tableType = TableType.findById(is.readShort());
		pot = is.readLong();
		maxRaise = is.readLong();
		minRaise = is.readLong();
		dealerPosition = is.readByte();
		speed = TableSpeed.get(is.readByte());
		
		playerCount = is.readByte();
		stage=StagesOfTheGame.get(is.readByte());
		
		// Exactly five bytes are always read whatever the stage, so the array length is fixed at
		// 5.
		communityCards=new byte[5];
		for(byte i=0;i<5;i++){
			communityCards[i]=is.readByte();
		}
		this.millisecondsToAutoFoldThinkingUserLeft=is.readInt();
		
		byte fti=is.readByte();
		byte sti=is.readByte();
		
		// Hole cards are decoded only when the first byte is a card (-1 is none, 0 the deuce of
		// clubs); otherwise both stay null. Both bytes are consumed either way.
		if(fti>=0){
			firstHoleCard=Card.get(fti);
			secondHoleCard=Card.get(sti);
		}
		
		// playerCount is a signed byte, so values above 127 read as negative and skip the loop.
		// The nickname string makes each entry variable length, so every later field depends on it
		// being read fully.
		for (byte i = 0; i < playerCount; i++) {
			players.add(readPlayer(is, tableId));
		}

	}

	/**
	 * One player entry, as this packet lists them and PacketAddPlayerToCashTableInput sends one.
	 */
	final UserProfile readPlayer(DataInputStream is, int tableId) throws IOException {
		UserProfile up = new UserProfile();
		// No bytes are consumed here; the value stored is the table id read before the entry.
		up.setTableId(tableId);
		// This first int of each entry is the value getThinkingPlayerId returns.
		up.setUserId(is.readInt());
		up.setSeat(is.readByte());	
		up.setChips(is.readLong());
		up.setBonusChips(is.readLong());
		up.setBet(is.readLong());
		up.setLastAction(PlayerAction.getValue(is.readByte()));
		up.setStatus(PlayerStatus.get(is.readByte()));
		up.setNickname(readString(is));
		up.setPoints(is.readInt());
		up.setExperience(is.readInt());
		up.setTalismanAltId(is.readShort());
		up.setTalismanId(is.readByte());
		up.setGift(is.readInt());
		up.setTickets(is.readInt());
		up.setVibrate(is.readByte());
		up.setAutoPlay(is.readByte());
		up.setSound(up.getAutoPlay());
		return up;
	}
	
	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_TABLE_FULL_INFO;
	}
	
	public int getMillisecondsToAutoFoldThinkingUserLeft() {
		return millisecondsToAutoFoldThinkingUserLeft;
	}

	public boolean isTableOpen() {
		return true;
	}

	public byte getSeats() {
		return seats;
	}

	public long getMaxRaise() {
		return maxRaise;
	}

	public long getMinRaise() {
		return minRaise;
	}

	public int getTableId() {
		return tableId;
	}

	public TableType getTableType() {
		return tableType;
	}

	public long getPot() {
		return pot;
	}

	public byte getDealerPosition() {
		return dealerPosition;
	}

	public TableSpeed getSpeed() {
		return speed;
	}

	public ArrayList<UserProfile> getPlayers() {
		return players;
	}

	//Current player
	public int getThinkingPlayerId() {
		int r = -1;
		int count = 0;
		for (UserProfile up : players) {
			if (up.getStatus() == PlayerStatus.THINKING) {
				r = up.getUserId();
				count++;
			}					
		}
		if (count > 1) {
			throw new Error("ThinkingPlayersCount=" + count);
		}
		return 	r;
	}
	
	public boolean hasThinkingPlayer() {
		boolean r = false;
		for (UserProfile up : players) {
			if (up.getStatus() == PlayerStatus.THINKING) {
				r = true;
				break;
			}					
		}
		return 	r;
	}
	
	
	
	public Card getFirstHoleCard() {
		return firstHoleCard;
	}
	public Card getSecondHoleCard() {
		return secondHoleCard;
	}

	/**
	 * Throws Error when no player is THINKING; check hasThinkingPlayer first.
	 */
	public byte getThinkingPlayerPosition() {
		for (UserProfile up : players) {
			if (up.getStatus() == PlayerStatus.THINKING) {
				return up.getSeat();
			}					
		}
		throw new Error("getThinkingPlayerPosition=");		
	}
	
	public StagesOfTheGame getStage(){
		return stage;
	}
	
	public byte[] getCommunityCards(){
		return communityCards;
	}
}
