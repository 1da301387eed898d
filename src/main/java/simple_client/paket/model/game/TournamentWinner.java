package simple_client.paket.model.game;

import java.io.Serializable;

/**
 * One prize place of a tournament result. Serializable because the result packet travels to the
 * lobby in an Intent.
 */
class TournamentWinner implements Serializable {
	private final byte place;
	private final long amount;
	private final String name;

	TournamentWinner(TournamentWinInfoPacket packet, byte place, long amount, String name) {
		this.place = place;
		this.amount = amount;
		this.name = name;
	}

	public byte getPlace() {
		return place;
	}

	public long getAmount() {
		return amount;
	}

	public String getName() {
		return name;
	}
}
