package com.app.server;

/**
 * Server groups that the build can select, each with a numeric id read through getId.
 */
public enum ServerGroup {
	PRODUCTION(1),
	ALT_RLM(2),
	ALT_CHIP(3),
	LOCAL_KRAVC(10),
	LOCAL_POLYAK(11),
	HOME_POLYAKOV(13);

	private final int id;

	private ServerGroup(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}
}
