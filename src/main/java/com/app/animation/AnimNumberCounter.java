package com.app.animation;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;

import java.util.Timer;

import simple_client.models.GameType;

/**
 * Counts a chip amount shown in a ChipTextView from startValue to endValue over about 1.5 seconds.
 * The step is (endValue - startValue) / totalFrames; with 15 fps, 1000/15 = 66 ms and 1500/66 = 22
 * frames. Timer mode schedules a TickTask every 66 ms, and CounterTick advances the value and
 * calls finish() at the end. Animation mode runs a CounterAnimation on the view's container
 * instead, and onAnimationEnd finishes. Either ending writes endValue exactly and reports
 * onPotAnimationEnd to the GameTable.
 */
public class AnimNumberCounter implements Animation.AnimationListener {

	public static boolean useTimerMode = false; // true - по таймеру, false - через Animation
	public static int framesPerSecond = 15;

	/**
	 * Frame counter shared with CounterAnimation and CounterTick; no step is added once it reaches
	 * totalFrames.
	 */
	int frame = 0;
	int totalFrames = 0;

	private Timer timer = null;
	private long startValue, endValue;
	private int resultCode;
	private boolean showResult;
	private AnimationCallback playerSeat;

	float stepValue;
	float currentValue;

	com.app.ui.ChipTextView view = null;

	/**
	 * Once set, CounterAnimation and CounterTick stop changing the text.
	 */
	boolean finished = false;

	boolean isTournament;

	public AnimNumberCounter(long startValue, long endValue, com.app.ui.ChipTextView view, int resultCode, boolean showResult, AnimationCallback playerSeat, GameType type) {
		this.startValue = startValue;
		this.endValue = endValue;

		totalFrames = (int) ((1500L / (1000L / framesPerSecond)));
		stepValue = (float)(endValue - startValue) / (float)totalFrames;

		currentValue = (float)startValue;
		this.view = view;
		this.resultCode = resultCode;
		this.showResult = showResult;
		this.playerSeat = playerSeat;

		if (useTimerMode) {
			startTimer(0);
		} else {
			startAnimation2(0);
		}
		isTournament = (type != GameType.CASH);
	}

	private void startTimer(long offset) {
		timer = new Timer();

		Handler handler = new Handler();

		timer.schedule(new TickTask(this, handler), offset, 1000L / framesPerSecond);
	}

	final void tick() { 
		currentValue += stepValue;
		// The value is truncated to a long before formatting, so intermediate amounts drop their
		// fraction.
		String str = "$ " + com.app.ui.TextFormatter.formatAmountOrDecimal((long)currentValue, isTournament);
		view.setText(com.app.ui.TextFormatter.makeScaledChipText(ServerContext.getContext(), str, view.getAverageTextSize(), isTournament));
	}

	final void finish() { 
		finished = true;

		// finish() is the timer-mode ending; it relies on the timer created by startTimer.
		timer.cancel();
		String str = "$ " + com.app.ui.TextFormatter.formatAmountOrDecimal(endValue, isTournament);
		view.setText(com.app.ui.TextFormatter.makeScaledChipText(ServerContext.getContext(), str, view.getAverageTextSize(), isTournament));

		if (ServerContext.getContext() instanceof GameTable) {
			((GameTable)ServerContext.getContext()).onPotAnimationEnd(resultCode, showResult, playerSeat);
		}
	}

	private void startAnimation2(long offset) {
		AnimationSet set = new AnimationSet(true);

		// The animation repeats 21 more times; 1500 / 21 gives a 71 ms start offset.
		int fr = totalFrames - 1;

		CounterAnimation animation = new CounterAnimation(this, fr);
		animation.setStartOffset(1500L / fr);
		animation.setStartTime(1500L / fr);

		animation.setAnimationListener(this);
		set.addAnimation(animation);
		
		view.getContainer().startAnimation(set);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		finished = true;

		String str = "$ " + com.app.ui.TextFormatter.formatAmountOrDecimal(endValue, isTournament);
		view.setText(com.app.ui.TextFormatter.makeScaledChipText(ServerContext.getContext(), str, view.getAverageTextSize(), isTournament));

		if (ServerContext.getContext() instanceof GameTable) {
			((GameTable)ServerContext.getContext()).onPotAnimationEnd(resultCode, showResult, playerSeat);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
