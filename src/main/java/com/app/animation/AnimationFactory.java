package com.app.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the view animations used by the table and the popups, each with its duration and start
 * offset. Pivots are absolute pixels.
 */
public class AnimationFactory {

	public static TranslateAnimation createTranslateAnimation(float fromX, float toX, float fromY, float toY, long duration, long startOffset) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		return animation;
	}

	public static TranslateAnimation createTranslate(float fromX, float toX, float fromY, float toY, long duration, long startOffset) {
		return createTranslateAnimation(fromX, toX, fromY, toY, duration, startOffset);
	}

	public static RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, long duration, long startOffset, boolean fillAfter) {
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		animation.setFillAfter(fillAfter);
		return animation;
	}

	public static RotateAnimation createRotate(float fromDegrees, float toDegrees, float pivotX, float pivotY, long duration, long startOffset, boolean fillAfter) {
		return createRotateAnimation(fromDegrees, toDegrees, pivotX, pivotY, duration, startOffset, fillAfter);
	}

	public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, long duration, long startOffset) {
		AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		return animation;
	}

	public static AlphaAnimation createAlpha(float fromAlpha, float toAlpha, long duration, long startOffset) {
		return createAlphaAnimation(fromAlpha, toAlpha, duration, startOffset);
	}

	public static ScaleAnimation createScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, long duration, long startOffset, boolean fillAfter) {
		ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY);
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		animation.setFillAfter(fillAfter);
		return animation;
	}

	public static ScaleAnimation createScale(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, long duration, long startOffset, boolean fillAfter) {
		return createScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY, duration, startOffset, fillAfter);
	}
}
