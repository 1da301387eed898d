/*
 * Counter step used in animation mode. It changes no transformation. Each time it is applied, it
 * adds one step to the owner's value and rewrites the chip text, but only while frame is below
 * totalFrames. It stops acting as soon as the owner is marked finished.
 */
package com.app.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.app.server.ServerContext;

public class CounterAnimation extends Animation {

	final AnimNumberCounter owner;

	public CounterAnimation(AnimNumberCounter owner, int cycles) {
		super();
		this.owner = owner;
		this.setRepeatCount(cycles);
	}

	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}
    
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		// frame keeps counting past totalFrames, so the value never moves more than totalFrames
		// steps.
		if (!owner.finished) {
        	if (owner.frame < owner.totalFrames) {
        		owner.currentValue += owner.stepValue;
        		String str = "$ " + com.app.ui.TextFormatter.formatAmountOrDecimal((long)owner.currentValue, owner.isTournament);
        		owner.view.setText(com.app.ui.TextFormatter.makeScaledChipText(ServerContext.getContext(), str, owner.view.getAverageTextSize(), owner.isTournament));
        	}
        	owner.frame++;
        }
	}
    
}
