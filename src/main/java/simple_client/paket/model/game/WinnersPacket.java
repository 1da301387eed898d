/*
 * Incoming end-of-hand result. readBody reads the five board cards, then one UserProfile per entry
 * with its hole cards, win position, pot won, chips, bonus chips and seat. It sorts those profiles
 * with WinnerComparator and checks the resulting win positions. isAllWinnersFinished then reports
 * whether any entry still carries hole cards.
 */
package simple_client.paket.model.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import simple_client.models.Card;
import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

public class WinnersPacket extends PacketInput implements ReadablePacket {
	private int tableId;
	private byte winnersCount;
	private ArrayList<UserProfile> winners = new ArrayList<UserProfile>();
	private byte[] winnerCards;
	private byte entriesCount;

	// wire: 5 x int8 board, int8 n, int32 tableId, int8 winnersCount, n x {int32 userId, int8 card1, int8 card2, int8 winStagePos, int64 winPot, int64 chips, int64 bonusChips, int8 seat}
	@Override
	public void readBody(DataInputStream dataInputStream) throws IOException {
		winnerCards = new byte[5];
		String s = "";
		// A board slot of -1 is empty and is stored as is; any other value is passed to Card.get.
		for (int i = 0; i < winnerCards.length; i++) {
			winnerCards[i] = dataInputStream.readByte();
			if (winnerCards[i] != -1) {
				s += Card.get(winnerCards[i]).toString();
			} else {
				s += -1;
			}
		}
		entriesCount = dataInputStream.readByte();
		tableId = dataInputStream.readInt();
		winnersCount = dataInputStream.readByte();
		// The loop runs over entriesCount, which is read before tableId; winnersCount is only
		// stored for the deprecated getter.
		for (int i = 0; i < entriesCount; i++) {

			int userId = dataInputStream.readInt();
			byte card1 = dataInputStream.readByte();
			byte card2 = dataInputStream.readByte();
			byte winStagePosition = dataInputStream.readByte();
			long winPot = dataInputStream.readLong();
			UserProfile u = new UserProfile();
			u.setChips(dataInputStream.readLong());
			u.setBonusChips(dataInputStream.readLong());
			u.setUserId(userId);
			u.setSeat(dataInputStream.readByte());
			// Hole cards are set only when both bytes differ from -1, so an entry with one hidden
			// card gets none.
			if (card1 != -1 && card2 != -1) {
				u.setHoleCards(Card.get(card1), Card.get(card2));
			}
			u.setWinStagePosition(winStagePosition);
			u.setChipsWon(winPot);
			winners.add(u);
		}
		Collections.sort(winners, new WinnerComparator(this));
		validateWinStageOrder();
	}

	/**
	 * After sorting, win stage positions must not decrease: 0, 1, 1 passes, while 1 followed by 0
	 * throws an Error, which a catch of Exception does not stop.
	 */
	private void validateWinStageOrder() {
		UserProfile oldU = null;
		for (UserProfile newU : winners) {
			if (oldU == null) {
			} else {
				if (oldU.getWinStagePosition() > newU.getWinStagePosition()) {
					throw new Error("oldU.getWinStagePosition()=" + oldU.getWinStagePosition() + "  newU.getWinStagePosition()=" + newU.getWinStagePosition());
				}
			}
			oldU = newU;
		}
	}

	@Override
	public int getTableId() {
		return tableId;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_GAME_WINNERS;
	}

	public byte[] getWinnerCards() {
		return winnerCards;
	}

	public ArrayList<UserProfile> getWinners() {
		return winners;
	}

	@Deprecated
	public byte getWinnersCount() {
		return winnersCount;
	}

	/**
	 * Returns true when no winner has hole cards, including when the list is empty.
	 */
	public boolean isAllWinnersFinished() {
		for (UserProfile winner : winners) {
			if (winner.hasHoleCards()) {
				return false;
			}
		}
		return true;
	}

}
