/*
 * Converts vertical drags on a raise slider into a raise amount. Each move event is mapped to a
 * position in the slider frame and snapped to 5% steps. The result is stored as the RaiseMenu's
 * pendingRaise and passed back through updateScroll.
 */
package com.app.players;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

      class SliderTouchListener implements View.OnTouchListener {
  	final RaiseMenu slider;
  	  		final ImageView thumb;
  	  		final boolean inverted;
  	  		
  	  		SliderTouchListener(RaiseMenu slider, ImageView thumb, boolean inverted) {
  	  			this.slider = slider;
  	  			this.thumb =  thumb;
  	  			this.inverted = inverted;
  	  		}
  			public boolean onTouch(View v, MotionEvent event) {
  				int action = event.getAction();
  				
  				switch (action){
  				case MotionEvent.ACTION_DOWN:
  					break;
  				case MotionEvent.ACTION_MOVE:
  					int px1 = (int) event.getY();
  					// Touch Y plus the menu's scroll offset gives the finger's position in frame
  					// coordinates; a higher position means a larger fraction.
  					int px = slider.scrollOffset + px1;
  					if (px > slider.frameTop && px < slider.frameBottom) {
  						// Example: frameTop 100, frameBottom 300 and px 245 give 55/200 = 0.275,
  						// then 5 steps, rounded to 0.25 and shown as 25%.
  						double valuePercents = ((double) slider.frameBottom - px) / (slider.frameBottom - slider.frameTop); 
  						// rounded down to 5% steps
  						long steps = (long)(valuePercents * 20);
  						double percentsRounded = steps / 20.0;
  						slider.pendingRaise = slider.computeRaise( percentsRounded, (int) steps ,20);
  						// updateScroll gets the new pendingRaise, so the label shows what Raise sends.
  						slider.updateScroll(px, slider.pendingRaise, percentsRounded * 100,thumb.getContext(),inverted);
  					}
  					else  {
  						// A px exactly on frameTop or frameBottom matches neither branch, so that
  						// event changes nothing.
  						if (px < slider.frameTop) {
  							slider.pendingRaise = slider.maxRaise;
  							slider.updateScroll(slider.frameTop, slider.pendingRaise, 100.0,thumb.getContext(), inverted);
  						}
  						else if (px >  slider.frameBottom){
  							slider.pendingRaise = slider.minRaise;
  							slider.updateScroll(slider.frameBottom, slider.pendingRaise, 0,thumb.getContext(),inverted);
  						}
  					}
  					break;
  				case MotionEvent.ACTION_UP:
  					if (!slider.isClosed) {
  						
  					}
  					break;
  				default:
  					break;
  				}
  				
  				// Returning true consumes every event, DOWN included, so the move events keep
  				// arriving.
  				return true;
  			}
  		}
