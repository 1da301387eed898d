/*
 * Shows a turn countdown as a one-shot AnimationDrawable set as an ImageView's background. Its 28
 * frames, counter_01 to counter_28, are loaded once into a static array that all timers share. The
 * view stays hidden until start(); stop() hides it again and takes effect only while the timer is
 * running.
 */
package com.app.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.app.resources.ResourceLoader;
import com.app.ui.VisibilityUtil;

import simple_client.models.TableSpeed;

public class AnimTimer {

	public enum TimeDuration {
		normal(500),
		fast(250);
		
		private final int id;
		TimeDuration(int id) {
			this.id = id;
		}
		public final int getSpeed() {
			return id;
		}
	}

	private static Drawable[] drawable = null;
	private ImageView timerView = null;
	private AnimationDrawable animTimer = null;
	private boolean running = false;
	private boolean isEmpty = false; 

	public void start() {
		animTimer.start();
		this.timerView.setVisibility(VisibilityUtil.toVisibility(true));
		this.running = true;
	} 

	public void stop() {
		if (running) {
			this.animTimer.stop();
			this.timerView.setVisibility(VisibilityUtil.toVisibility(false));
			this.running = false;
		}
	}

	/**
	 * Whole countdown length in ms: 28 frames at 250 ms gives 7000 for FAST, and 28 at 500 ms
	 * gives 14000 for NORMAL. Any other speed throws an Error.
	 */
	public static int getDuration(TableSpeed speed) {
    	int duration = 0;
		switch (speed) {
		case FAST:
			duration = TimeDuration.fast.getSpeed()*28;
			break;
		case NORMAL:
			duration = TimeDuration.normal.getSpeed()*28;
			break;
		default:
			throw new Error("");			
		}
		return duration;
	}

	public AnimTimer(Activity activity, Context context, ImageView timerView, int duration, int time) {
		this.timerView = timerView;
		this.running = false;

		// time is the percentage already elapsed and must lie between 0 and 100.
		if ((time < 0) || (time > 100)) {
			throw new Error("sTimerAnimation percent incorrect value == " + time);
		}

		int FCount = 28;
		if (AnimTimer.drawable == null) {
			loadFrames(activity);
		}
		int StartFrame = 0;
		
		if (time == 0){
			isEmpty = true;
		} else {            
			// Example: time 50 gives StartFrame 14, so the first 14 frames are skipped and 14
			// remain. time 100 skips all 28.
			StartFrame = (int)(FCount*(Float.valueOf(time)/100));              
		}

		this.animTimer = new AnimationDrawable();
		for (int i = 0; i < FCount; i++) {
			if (0+i < StartFrame) {
				continue;
			}
			animTimer.addFrame(AnimTimer.drawable[i], duration);
		}
		animTimer.setOneShot(true);
		this.timerView.setBackgroundDrawable(this.animTimer);
		this.timerView.setVisibility(VisibilityUtil.toVisibility(false));
	}

	/**
	 * Numbers below 10 get a leading zero, and file i goes into slot i-1.
	 */
	private void loadFrames(Activity activity) {
		drawable = new Drawable[28];
    	for (int i = 1; i <= 28; i++) {
    		String num = String.valueOf(i);
    		if (i <= 9) {
    			num = "0" + num;
    		}
    		String file = "/GameTableNew/images" + "/" + "counter_" + num + ".png";
    		drawable[i-1] = ResourceLoader.loadPopupDrawable(activity, file);
    	}
	}
}
