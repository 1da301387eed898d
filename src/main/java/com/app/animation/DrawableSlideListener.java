/*
 * Slides an image from the deck position to its winner position, then hands its drawable to the
 * game table. The translate starts offset by deck minus winner bounds and ends at zero offset, so
 * the image, which sits at winnerBounds, appears to travel from the deck to its own place after
 * the given delay. The animation end posts a DrawableSlideEndTask to the layout. finish() calls
 * onGiftAnimationEnd on a GameTable with the seat, drawable and callback, then removes the image.
 */
package com.app.animation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.MyApp;

public class DrawableSlideListener implements Animation.AnimationListener {

	Activity activity;
	private RelativeLayout layout;
	private ImageView image;
	private Drawable drawable;
	private AnimationCallback callback;
	private int seat;

	public DrawableSlideListener(Activity activity, Bounds deckBounds, Bounds winnerBounds, RelativeLayout layout, ImageView image, long delay,
			int seat, AnimationCallback callback) {
		this.layout = layout;
		this.activity = activity;
		this.image = image;
		this.callback = callback;
		this.seat = seat;
		// The drawable is captured now so finish can pass it on even though the image view is
		// removed.
		this.drawable = image.getDrawable();

		AnimationSet animationSet3 = new AnimationSet(true);
		TranslateAnimation translateAnimation = AnimationFactory.createTranslateAnimation(-winnerBounds.x + deckBounds.x, 0, -winnerBounds.y + deckBounds.y, 0, 800, delay);
		translateAnimation.setAnimationListener(this);
		animationSet3.addAnimation(translateAnimation);
		image.startAnimation(animationSet3);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.post(new DrawableSlideEndTask(this));
	}

	final void finish() {
		if (ServerContext.getContext() instanceof GameTable) {
			((GameTable) (ServerContext.getContext())).onGiftAnimationEnd(seat, drawable, callback);
		}

		try {
			// Removal happens after the table is notified; failures are reported, not thrown.
			layout.removeView(image);
		} catch (Exception e) {
			MyApp.reportException(e);
		}
	}
}
