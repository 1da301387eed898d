package com.app.ui;

import android.view.ViewGroup;

/**
 * A rectangle in pixels: left edge x, top edge y, width and height. A size may also be one of the
 * LayoutParams constants MATCH_PARENT or WRAP_CONTENT.
 */
public class Bounds {
	public int x;
	public int y;
	public int width;
	public int height;

	/**
	 * At 0,0 and as big as the parent: a full-size layer.
	 */
	public Bounds() {
		this(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * At 0,0; true fills the parent, false wraps the content.
	 */
	public Bounds(boolean fillParent) {
		this(0, 0, fillParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
				fillParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public Bounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * A new Bounds with the same values, so the copy can be changed without touching the (often
	 * cached) original.
	 */
	public static Bounds copy(Bounds b) {
		return new Bounds(b.x, b.y, b.width, b.height);
	}

	/**
	 * A new Bounds of the same size moved by dx, dy; the original is left as it is.
	 */
	public static Bounds copyOffset(Bounds b, int dx, int dy) {
		return new Bounds(b.x + dx, b.y + dy, b.width, b.height);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return "Bounds[" + x + "," + y + " " + width + "x" + height + "]";
	}
}
