/*
 * Positions where AnimationQueue.insertAnimation may place a new animation.
 */
package com.app.animation.table;

enum AnimationInsertMode {
	AT_END,
	INSERT_FIRST,
	INSERT_JUST_BEFORE_DEAL_CARDS
}
