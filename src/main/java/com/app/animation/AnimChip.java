/*
 * Flies one chip image from layoutSeat's origin to size's origin. The duration depends on whose
 * seat it is and where the chips are going, and each chip is delayed by serialNum times 50 ms. In
 * custom-chip mode the work is handed to a ChipView added to the parent. Otherwise a translation
 * runs on a new or pooled ImageView. The end of the translation posts a FinishCallback.
 * finishAnimation() then reports the matching AnimationType to the GameTable if notifyServer is
 * set, and finally removes a created view or hides a pooled one.
 */
package com.app.animation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.animation.table.AnimationType;
import com.app.resources.ResourceLoader;
import com.app.server.ServerContext;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.VisibilityUtil;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.MyApp;

public class AnimChip implements Animation.AnimationListener {

	public enum AnimChipTime {
		bottom_user(1),
		other_user(2);
		private final int id;
		AnimChipTime(int id) {
			this.id = id;
		}
		public final int getId() {
			return id;
		}
	}

	public enum AnimChipType {
		betToTable(1),
		betToBank(2),
		bankToPlayer(3);
		
		private final int id;
		AnimChipType(int id) {
			this.id = id;
		}
		public final int getId() {
			return id;
		}
	}
	
	RelativeLayout parentLayout;
    AnimChipType chipType;
    AnimationCallback seat;
	Activity activity;
	boolean notifyServer;
	
    /**
     * True only outside custom-chip mode when no pooled view was passed in; only then is the
     * created image removed at the end.
     */
    private boolean removeOnEnd;
	private ImageView chipImage;
	
	public static int defaultSpeed = 1;
	public static int delayStep = 50;
	/**
	 * Chips flying in one stack; only the last one notifies the table. At most the 5 pooled chip
	 * views.
	 */
	public static int chipCount = 5;
	
	private ChipView chipView;
	
	public static boolean useCustomChip = false;

    public AnimChip(Activity context, Bounds layoutSeat, Bounds size,
			RelativeLayout layoutParent, String chip, int serialNum,
			AnimChipTime time, AnimationCallback seat, AnimChipType chipType,
			boolean notifyServer, ImageView animView) {
    	
    	this.parentLayout = layoutParent;
    	this.activity = context;
    	this.seat = seat;
    	this.chipType = chipType;
    	this.notifyServer = notifyServer;
    	if (!useCustomChip) {
    		if (animView == null) {
        		removeOnEnd = true;
        	} else {
        		removeOnEnd = false;
        	}
    	} else {
    		removeOnEnd = false;
    	}
	
		// Durations in ms: for other seats, 700 to the player, 800 to the bank and 400 to the
		// table; for the bottom seat, 700, 400 and 350. Example: another seat's chip going to the
		// bank with serialNum 3 starts at 150 ms and lands at 950 ms.
		long muChip = 0L;
		if (time == AnimChipTime.other_user) {
        	switch (chipType) {
        	case bankToPlayer:
        		muChip = 1 * 700;
        		break;
        	case betToBank:
        		muChip = 2 * 400;
        		break;
        	case betToTable:
        		muChip = 1 * 400;
        		break;
        	}
		} else if (time == AnimChipTime.bottom_user) {
        	switch (chipType) {
        	case bankToPlayer:
        		muChip = 1 * 700;
        		break;
        	case betToBank:
        		muChip = 1 * 400;
        		break;
        	case betToTable:
        		muChip = 1 * 350;
        		break;
        	}
        }	
    	
		if (useCustomChip) {
			chipView = new ChipView(this, context, chip, layoutSeat, size, muChip, serialNum * 50L);
			parentLayout.addView(chipView);
		} else {
			
			if (removeOnEnd) {
				Drawable drawble = ResourceLoader.loadPopupDrawable(context, chip);
				chipImage = ImageViewFactory.createImageView(context, size, drawble);
				layoutParent.addView(chipImage);
			} else {
				chipImage = animView;
				chipImage.setLayoutParams(LayoutFactory.toLayoutParams(size));
				chipImage.clearAnimation();
				chipImage.setVisibility(VisibilityUtil.toVisibility(true));
			}
			
			AnimationSet setAnim = new AnimationSet(true);
			TranslateAnimation anim = AnimationFactory.createTranslate(-size.x + layoutSeat.x, 0, -size.y + layoutSeat.y, 0, muChip, serialNum * 50L);
			anim.setAnimationListener(this);
			setAnim.addAnimation(anim);
			
			UserSettings userSettings = new UserSettings(context);
			boolean enableAnimation = userSettings.getAnimation();
			if (enableAnimation) {
				chipImage.startAnimation(setAnim);
			} else {
				// With animation turned off, the end is posted after the set's duration hint, so
				// the table is still notified on the same schedule.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						AnimChip.this.onAnimationEnd(setAnim);
					}
				}, setAnim.computeDurationHint());
			}			
		} 		
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parentLayout.post(new FinishCallback(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	final void finishAnimation() {
		if (ServerContext.getContext() instanceof GameTable) {
			// Only the chip with notifyServer set reports; each chip type maps to one
			// AnimationType.
			if (notifyServer) {
	        	switch (chipType) {
	        	case bankToPlayer:
	    			((GameTable)ServerContext.getContext()).onGameTableAnimationEnd(AnimationType.WINNERS_GIVE_CHIPS, seat);
	        		break;
	        	case betToBank:
	    			((GameTable)ServerContext.getContext()).onGameTableAnimationEnd(AnimationType.CHEEPS_TO_BANK, seat);
	        		break;
	        	case betToTable:
	    			((GameTable)ServerContext.getContext()).onGameTableAnimationEnd(AnimationType.CHEEPS_FROM_BANK, seat);
	        		break;
	        	}
			}
			
			if (removeOnEnd) {
				// A failure to remove the view is reported, then rethrown as an Error.
				try {
					parentLayout.removeView(chipImage);
				} catch (Exception e) {
					MyApp.reportException(e);
					throw new Error(">>> AnimChip layoutParent.removeView(chip) Exception == " + e.getMessage());
				}
			} else {
				chipImage.setVisibility(VisibilityUtil.toVisibility(false));
				// The id is set to 1 on a pooled view that is hidden.
				chipImage.setId(1);
			}	
		}
	}
}
