package com.app.animation.table;

/**
 * An entry of the table's animation queue, known by its type.
 */
public interface IAnimation {

	AnimationType getAnimationType();
}
