/*
 * Maps the reason byte of a stand-up notice to a constant, and maps a constant to user-facing text
 * from Android string resources.
 */
package simple_client.paket.model.tables;

import android.content.Context;

import com.talbevan.bestpoker.R;

public enum StandUpType {
	ADD_TO_WATCHERS_BY_USER_WISH(1),
	ADD_TO_WATCHERS_BY_AUTO_FOLD(2),
	REMOVE_AT_ALL_BY_USER_WISH(3),
	DISCONNECT(4),
	USER_WAS_ADDED_TO_OTHER_SERVER(5),
	USER_WAS_ADDED_TO_OTHER_TABLE(6),
	USER_WAS_CONNECTED_FROM_OTHER_CLIENT(7),
	PHONE_HAS_TWO_CLIENTS_CONNECTED(8),
	TOURNAMENT_GO_TO_WATCHER(9),
	NOT_ENOUGH_MONEY_SHOW_STACK_CONTROL(10);
	
	private byte id;
	private StandUpType(int id) {
		// Ids 1 to 10 all fit in a byte, so the cast keeps every value unchanged.
		this.id = (byte)id;
	}

	/**
	 * Scans every constant in turn; an id with no match, such as 0, throws an Error instead of
	 * returning null.
	 */
	public static StandUpType get(byte id) {
		for(StandUpType type: values()) {
			if (id ==type.getId()) {
				return type;
			}
		}
		throw new Error("Wrong StandUpType = " + id);
	}
	
	public byte getId() {
		return id;
	}
	
	public String getText(Context context) {
		switch (this) {
		case ADD_TO_WATCHERS_BY_AUTO_FOLD:
			return context.getString(R.string.toobserversauto);
		case ADD_TO_WATCHERS_BY_USER_WISH:
			return context.getString(R.string.toobserversself);
		case REMOVE_AT_ALL_BY_USER_WISH:
			return context.getString(R.string.leaveself);
		case DISCONNECT:
			return context.getString(R.string.disconnect);
		case USER_WAS_ADDED_TO_OTHER_TABLE:
			return context.getString(R.string.toanothertable);
		case USER_WAS_ADDED_TO_OTHER_SERVER:
			return context.getString(R.string.toanotherserver);
		case TOURNAMENT_GO_TO_WATCHER:
			return context.getString(R.string.tournamentend);
		// The three constants without a case here fall back to their enum name, so
		// PHONE_HAS_TWO_CLIENTS_CONNECTED is shown as that raw name, while DISCONNECT gets
		// resource text.
		default:
			return name();
		}
	}
}
