package com.app.animation;

/**
 * Token handed through every table animation and back to the game table when a part ends. It only
 * carries the id it was made with.
 */
public class AnimationCallback {

	private final byte id;

	public AnimationCallback(byte id) {
		this.id = id;
	}

	public byte getId() {
		return id;
	}
}
