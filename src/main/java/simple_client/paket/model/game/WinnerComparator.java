package simple_client.paket.model.game;

import java.util.Comparator;

import simple_client.models.UserProfile;

/**
 * Orders winners by win stage position (kept in maxSeats), main pot first.
 */
class WinnerComparator implements Comparator<UserProfile> {

	WinnerComparator(WinnersPacket packet) {
	}

	@Override
	public int compare(UserProfile w1, UserProfile w2) {
		return w1.getWinStagePosition() - w2.getWinStagePosition();
	}
}
