package com.app.ui.lobby;

/**
 * Bottom menu slide state
 */
enum SlideState {
	/**
	 * UP shows the body, DOWN only the tab bar, MOVE is mid-slide.
	 */
	UP,
	DOWN,
	MOVE
}
