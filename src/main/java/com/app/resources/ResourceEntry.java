package com.app.resources;

import com.app.ui.Bounds;

/**
 * One rule of a style sheet: where the element goes and which images draw it. StyleSheetParser
 * fills it; the three image paths are "<images folder>/<key>.png", "_prs.png" and "_dsb.png".
 */
public class ResourceEntry {
	public Bounds bounds;
	public String imagePath;
	public String pressedImagePath;
	public String disabledImagePath;
	/**
	 * Rotation in degrees, from the game table's angle sheets.
	 */
	public float angle;
	/**
	 * Extra touch area around a button, in pixels; the sheets give none, so 0.
	 */
	public int padX;
	public int padY;

	public void setBounds(Bounds bounds) {
		this.bounds = bounds;
	}

	public void setImage(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setPressedImage(String pressedImagePath) {
		this.pressedImagePath = pressedImagePath;
	}

	public void setDisabledImage(String disabledImagePath) {
		this.disabledImagePath = disabledImagePath;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
}
