/*
 * Incoming tournament result for a table. readBody reads the tournament totals and a list of
 * winners, then sorts the winners with TournamentWinnerComparator. The place accessors look
 * winners up by 1-based place in that sorted list and return null when the place lies past its
 * end.
 */
package simple_client.paket.model.game;

import com.app.main.sLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

public class TournamentWinInfoPacket extends PacketInput implements Serializable, ReadablePacket {

	private int tournamentId;
	private int tableId;
	private short prize;
	private long winAmount;
	private long totalPrize;
	private byte count;
	private byte stage;
	private boolean isFinished;
	private byte winnersCount;
	private ArrayList<TournamentWinner> winners = new ArrayList<TournamentWinner>();

	// wire: int32 tournamentId, int32 tableId, int16 prize, int64 winAmount, int64 totalPrize, int8 count, int8 stage, int8 finished (1 = yes), int8 n, n x {int8 place, int64 amount, string name}
	@Override
	public void readBody(DataInputStream dataInputStream) throws IOException {
		tournamentId = dataInputStream.readInt();
		tableId = dataInputStream.readInt();
		prize = dataInputStream.readShort();
		winAmount = dataInputStream.readLong();
		totalPrize = dataInputStream.readLong();
		count = dataInputStream.readByte();
		stage = dataInputStream.readByte();
		// Only a byte of exactly 1 counts as finished; 0, 2 or any other value reads as false.
		isFinished = dataInputStream.readByte() == 1;
		winnersCount = dataInputStream.readByte();

		// winnersCount is a signed byte, so at most 127 winners are read and a negative count
		// reads none. The winners list is appended to, not cleared.
		for (int i = 0; i < winnersCount; i++) {
			byte j = dataInputStream.readByte();
			long amount = dataInputStream.readLong();
			String username = readString(dataInputStream);
			winners.add(new TournamentWinner(this, j, amount, username));
		}

		Collections.sort(winners, new TournamentWinnerComparator(this));
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_TOURNAMENT_WIN_INFO;
	}

	@Override
	public int getTableId() {
		return tableId;
	}

	public long getWinAmount() {
		return winAmount;
	}

	public boolean isFinished() {
		return isFinished;
	}

	public long getTotalPrize() {
		return totalPrize;
	}

	/**
	 * place is 1-based: with three winners, place 3 reads index 2 and place 4 returns null. Place
	 * 0 or below indexes before the start of the list and throws IndexOutOfBoundsException.
	 */
	public Byte getPlaceValue(byte place) {
		if (place > winners.size()) {
			return null;
		} else {
			TournamentWinner temp = winners.get(place - 1);
			return temp == null ? null : temp.getPlace();
		}
	}

	public String getPlaceName(byte place) {
		if (place > winners.size()) {
			return null;
		} else {
			TournamentWinner temp = winners.get(place - 1);
			// An empty name is shown as "---" instead.
			return temp == null ? null : temp.getName().length() == 0 ? "---" : temp.getName();
		}
	}

	public Long getPlaceAmount(byte place) {
		sLog.logPair("+++++++++++++++", place + " " + winners.size());
		if (place > winners.size()) {
			return null;
		} else {
			TournamentWinner temp = winners.get(place - 1);
			return temp == null ? null : temp.getAmount();
		}
	}
}
