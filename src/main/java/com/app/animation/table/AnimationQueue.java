/*
 * Holds the table's pending animations in order, with index 0 as the one currently playing, and
 * asks the GameTable to process the next one whenever playback should advance. Nothing starts
 * until setTableInfoProcessed turns the flag on. After that, an add that leaves the queue with
 * exactly one entry starts it right away, and removeCurrent starts the following entry. Code that
 * finishes an animation must call removeCurrent so that later ones are played.
 */
package com.app.animation.table;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.PowerManager;
import android.util.Log;

import com.app.main.sLog;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;

import java.util.ArrayList;

public class AnimationQueue {

	/**
	 * Gate for playback: while false, adds only queue animations and never trigger processing.
	 */
	boolean tableInfoProcessed = false;
	private ArrayList<AnimationBase> animations = new ArrayList<AnimationBase>();	
	private GameTable table;
	
	public AnimationQueue(GameTable table) {
		this.table = table;
	}
	
	public int size() {
		return animations.size();
	}
	
	/**
	 * Returns the head without removing it, or null when the queue is empty.
	 */
	public synchronized AnimationBase getCurrent() {
		AnimationBase r = null;
		if (animations.size() > 0) {
			r = animations.get(0);
			sLog.logTagged(sLog.Tag.animation, "getCurrent animations.size()=" + animations.size() + " " + r.getType());
		}
		return r;
	}
	
	public synchronized void removeCurrent() {
		if (animations.size() > 0)
			animations.remove(0);
		
		// Triggers processing only when an entry remains; an emptied queue waits for the next add
		// to start playback again.
		if (animations.size() > 0) {
			table.processNextAnimation();
		}
	}

	
	public void addAnimation(AnimationBase animation) {
		
		boolean r = insertAnimation(animation, AnimationInsertMode.AT_END);
		
		// True means the new animation is the only entry, so nothing else is playing and it can
		// start now.
		if (r) {
			table.processNextAnimation();
		} else {
			// The queue keeps growing while the screen is in use: reconnect.
			if (animations.size() > 100) {
				PowerManager pm = (PowerManager)ServerContext.getContext().getSystemService(Activity.POWER_SERVICE);
				KeyguardManager km = (KeyguardManager)ServerContext.getContext().getSystemService(Activity.KEYGUARD_SERVICE); 			
				boolean isLocked = km.inKeyguardRestrictedInputMode();
				boolean isScreenOn = pm.isScreenOn();
				
				if (isScreenOn && !isLocked) {
					Log.e("lifecicle", "addAnimationBase onSocketErrorReconnectButtonClick " + isScreenOn + " " + isLocked + " " + animations.size());
					table.showLoading();
				}
	
			}
		}
	}

	
	public void addBeforeDealCards(AnimationBase animation) {
		
		boolean r = insertAnimation(animation, AnimationInsertMode.INSERT_JUST_BEFORE_DEAL_CARDS);
		
		if (r) {
			table.processNextAnimation();
		}
	}
	
	/**
	 * Adds under the queue lock and reports whether the caller should start playback.
	 */
	private synchronized boolean insertAnimation(AnimationBase animation, AnimationInsertMode insertMode) {
		boolean r = false;
		String firstType = "";
		if (animations.size() > 0) {
			firstType = " FirstType= " + animations.get(0).getType();
		}		
		sLog.logTagged(sLog.Tag.animation, "addAnimation FutureType=" + animation.getType() + " size=" + animations.size() + firstType);
		
		switch (insertMode) {
		case AT_END:
			animations.add(animation);
			break;
		case INSERT_FIRST:
			animations.add(0, animation);
			break;
		case INSERT_JUST_BEFORE_DEAL_CARDS:
			boolean inserted = false;
			// Index 0 holds the animation currently running, so the search starts after it.
			for(int i = 1; i < animations.size(); i++) {
				if (animations.get(i).getType() == AnimationType.DEAL_CARDS) {
					animations.add(i, animation);
					inserted = true;
					break;
				}
			}
			// With no DEAL_CARDS entry after the head, the animation goes to the end, the same as
			// AT_END.
			if (!inserted)
				animations.add(animation);
			break;
		}
		
		
		// Before table info is processed the result stays false, so early animations pile up until
		// setTableInfoProcessed starts them.
		if (tableInfoProcessed) {
			r = animations.size() == 1;
		}
		return r;
	}
	
	public boolean isTableInfoProcessed() {
		return tableInfoProcessed;
	}
	
	public void setTableInfoProcessed(boolean isTableInfoProcessed) {		
		sLog.logTagged(sLog.Tag.animationFutureSet, "setTableInfoProcessed" + describeQueue());
		sLog.logTagged(sLog.Tag.animation, "setTableInfoProcessed isTableInfoProcessed=" + isTableInfoProcessed + " animations.size()=" + animations.size());
		// Only the first switch away from false has an effect; once the flag is true, later calls,
		// including ones passing false, are ignored.
		if (!tableInfoProcessed) {
			this.tableInfoProcessed = isTableInfoProcessed;
			if (animations.size() > 0)
				table.processNextAnimation();
		}
	}
	
    @SuppressWarnings("unchecked")
	public <T extends AnimationBase> T findAnimation(Class<T> cls) {        
    	AnimationBase r = null;
    	// Returns the first match in queue order, the head included, or null when none matches.
    	for (AnimationBase b : animations) {
    		if (cls.isInstance(b)) {
    			r =  b;
    			break;
    		}
    	}                	
    	return (T) r;
    }        
	
    private String describeQueue() {
    	String r;
    	r = " size=" + animations.size() + " ";
    	for (AnimationBase a : animations) {
    		r += a.getType().name();
    		// Adds the card list for draw-card entries so the log line shows which cards were
    		// queued.
    		if (a.getType() == AnimationType.DRAW_CARDS_ON_DESC) {
    			AnimationDrawCardsOnDesc d = (AnimationDrawCardsOnDesc)a;
    			r += "(" + d.cards + ")";
    		}
    		r += "   ";
    	}
    	return r;
    }
}
