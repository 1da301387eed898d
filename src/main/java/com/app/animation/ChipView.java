/*
 * Draws a chip bitmap and slides it in a straight line from one bounds' corner to another's. A
 * Timer runs ChipTimerTask at a fixed period after the given delay. ChipFrameTask, built over that
 * timer task, calls move() each frame and onFinished() once frameCount is reached. The
 * package-visible frame, frameCount and stopped fields are shared with that task. onFinished stops
 * the timer, removes the view and, on a GameTable, reports the end for the chip's type and seat.
 */
package com.app.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import com.app.animation.table.AnimationType;
import com.app.main.ResourceType;
import com.app.resources.ResourceLoader;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.GameTable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

public class ChipView extends View {

	final AnimChip chip;
	private float posX = 100, posY = 100;
	private float stepX = 0, stepY = 0;
	private Bitmap bitmap = null;
	private Timer timer = null;
	int frame = 0;
	int frameCount = 1;
	boolean stopped = false;

	public ChipView(AnimChip chip, Context context, String imagePath, Bounds from, Bounds to, long duration, long delay) {
		super(context);

		this.chip = chip;
		InputStream stream = ResourceLoader.openStream(chip.activity, imagePath, ResourceType.ACTIVITY);
		try {
			this.bitmap = BitmapFactory.decodeStream(stream);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}

		// Frames equal the duration divided by the timer period. For example, if delayStep were 25
		// the period is 40 ms, so 800 ms gives 20 frames.
		frameCount = (int) (duration / (1000 / AnimChip.delayStep));
		posX = from.x;
		posY = from.y;
		// A constant step per frame, so the chip lands on the target after frameCount moves. For
		// example, x going from 0 to 200 over 20 frames moves 10 px per frame.
		stepX = (float) (to.x - from.x) / (float) frameCount;
		stepY = (float) (to.y - from.y) / (float) frameCount;
		startTimer(delay);
	}

	public void startTimer(long delay) {
		timer = new Timer();
		// A Handler created without arguments binds to the calling thread's Looper, so this must
		// run on a thread that has one.
		final Handler handler = new Handler();
		final ChipView chipView = this;
		timer.schedule(new ChipTimerTask(chipView, handler), delay, 1000 / AnimChip.delayStep);
	}

	public void move() {
		posX = posX + stepX;
		posY = posY + stepY;

		invalidate();
	}

	/**
	 * Notification happens only while the current context is a GameTable.
	 */
	public void onFinished() {
		// stopped makes any frame still queued return early after the timer is cancelled.
		stopped = true;
		timer.cancel();
		chip.parentLayout.removeView(this);
		if (ServerContext.getContext() instanceof GameTable) {
			// Only chips flagged to notify tell the table their part has ended; the chip types not
			// listed post nothing.
			if (chip.notifyServer == true) {
				switch (chip.chipType) {
					case betToTable:
						((GameTable) ServerContext.getContext()).onGameTableAnimationEnd(AnimationType.CHEEPS_FROM_BANK, chip.seat);
						break;
					case betToBank:
						((GameTable) ServerContext.getContext()).onGameTableAnimationEnd(AnimationType.CHEEPS_TO_BANK, chip.seat);
						break;
					case bankToPlayer:
						((GameTable) ServerContext.getContext()).onGameTableAnimationEnd(AnimationType.WINNERS_GIVE_CHIPS, chip.seat);
						break;
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, posX, posY, null);

	}
}
