package simple_client.paket.model.game;

import java.util.Comparator;

/**
 * Orders tournament winners by place, first place first, so place n sits at index n - 1.
 */
class TournamentWinnerComparator implements Comparator<TournamentWinner> {

	TournamentWinnerComparator(TournamentWinInfoPacket packet) {
	}

	@Override
	public int compare(TournamentWinner w1, TournamentWinner w2) {
		return w1.getPlace() - w2.getPlace();
	}
}
