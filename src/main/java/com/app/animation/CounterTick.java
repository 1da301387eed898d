/*
 * Timer-mode step for a TickTask: it advances the counter while frames remain, calls finish() once
 * the frames run out, and does nothing after that.
 */
package com.app.animation;

class CounterTick implements Runnable {

	final TickTask owner;

	CounterTick(TickTask owner)  { 
		this.owner = owner;
	}

	public void run() {
        if (!owner.counter.finished) {
        	if (owner.counter.frame < owner.counter.totalFrames) {				
        		owner.counter.tick();
        	} else {
        		owner.counter.finish();
        	}
        	owner.counter.frame++;
        }
	}

}
