/*
 * Lists three notification kinds, each with a byte id. get maps a stored id back to its kind, e.g.
 * 1 to REPEATING_IF, and throws Error for an unknown id.
 */
package com.app.notifications;

public enum NotificationType {
	SINGLE((byte)0), 
	REPEATING_IF((byte)1), 
	REPEATING((byte)2);
	
	private final byte id;
	public byte getId() {
		return id;
	}
	
	NotificationType(int id) {
		this.id = (byte)id;
	}

	public static NotificationType get(byte id) {
		for(NotificationType type: NotificationType.values()) {
			if (id == type.getId()) {
				return type;				
			}
		}
		throw new Error("wrong id=" + id);
	}
	
}
