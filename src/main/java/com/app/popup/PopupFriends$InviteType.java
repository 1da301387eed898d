package com.app.popup;

/**
 * Each invite type carries a byte id. get maps an id back and throws Error for any id not listed.
 */
public enum PopupFriends$InviteType {
	INVITE_TO_GAME(0),
	INVITE_TO_TABLE(1);
	
	private final byte id;
	public byte getId() {
		return id;
	}
	
	/**
	 * The int is narrowed to a byte; ids 0 and 1 fit unchanged.
	 */
	private PopupFriends$InviteType(int id) {
		this.id = (byte)id;
	}
	
	public static PopupFriends$InviteType get(byte id) {
		for (PopupFriends$InviteType state : PopupFriends$InviteType.values()) {
			if (id == state.getId()) {
				return state;
			}
		}
		
		throw new Error("wrong id=" +id);
	}
}
