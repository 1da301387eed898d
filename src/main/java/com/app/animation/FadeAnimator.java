/*
 * Fades an image in, later fades it out, and then tells the game table that this seat's animation
 * is done. The constructor starts the fade-in after the given delay. Every animation end posts a
 * FadeEndTask to the layout. advance() works as a two-step switch on fadeOutStarted: the first
 * call replaces the fade-in with a delayed fade-out, and the second clears it and calls
 * onSmileAnimationEnd for the seat and callback.
 */
package com.app.animation;

import android.app.Activity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;

public class FadeAnimator implements Animation.AnimationListener {

	Activity activity;
	private RelativeLayout layout;
	private ImageView image;
	private boolean fadeOutStarted;
	private AnimationCallback callback;
	private int seat;
	
	public FadeAnimator(Activity activity, RelativeLayout layout, ImageView image, long delay, int seat, AnimationCallback callback) {
		this.layout = layout;
		this.activity = activity;
		this.image = image;
		this.callback = callback;
		this.seat = seat;
		fadeOutStarted = false;

		AnimationSet set = new AnimationSet(true);
		AlphaAnimation anim = AnimationFactory.createAlphaAnimation(0.0f, 1.0f, 250, delay);
		anim.setAnimationListener(this);
		// Fill-before applies the start alpha of 0 during the delay, so the image stays invisible
		// until the fade-in begins.
		anim.setFillEnabled(true);
		anim.setFillBefore(true);
		set.addAnimation(anim);
		image.startAnimation(set);		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.post(new FadeEndTask(this));
	}
	
	// First call starts the fade-out, the second one notifies the table.
	public void advance() {
		if (fadeOutStarted) {
			image.clearAnimation();
			if (ServerContext.getContext() instanceof GameTable) {
				((GameTable) ServerContext.getContext()).onSmileAnimationEnd(seat, callback);
			}
		} else {
			fadeOutStarted = true;
			// The finished fade-in is cleared before the fade-out starts. The fade-out reuses this
			// listener, so its end calls advance again and takes the other branch.
			image.clearAnimation();
	
			AnimationSet set = new AnimationSet(true);
			AlphaAnimation anim = AnimationFactory.createAlphaAnimation(1.0f, 0.0f, 250, 5000);
			anim.setAnimationListener(this);
			anim.setFillEnabled(true);
			anim.setFillBefore(true);
			set.addAnimation(anim);
			image.startAnimation(set);		
		}
	}

}
