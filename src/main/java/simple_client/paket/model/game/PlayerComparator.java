package simple_client.paket.model.game;

import java.util.Comparator;

import simple_client.models.UserProfile;

/**
 * Orders the players of a game state packet by seat.
 */
class PlayerComparator implements Comparator<UserProfile> {

	PlayerComparator(GameStatePacket packet) {
	}

	@Override
	public int compare(UserProfile p1, UserProfile p2) {
		return p1.getSeat() - p2.getSeat();
	}
}
