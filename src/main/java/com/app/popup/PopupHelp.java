/*
 * Shows a help popup. createBaseLayout sizes the frame from the light ground image and adds a back
 * button with separate normal and pressed images. It then builds a HelpView on the active layout
 * and gives it that button. onButtonClick maps click ids to the Button enum, and BACK_BUTTON tells
 * the HelpView to go back.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.main.sLog;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.help.HelpView;
import com.talbevan.bestpoker.R;

import simple_client.paket.model.base.PacketInput;

public class PopupHelp extends PopupBase 
{
	/**
	 * helper is assigned only in createBaseLayout, and the BACK_BUTTON case dereferences it, so
	 * the layout must be built before that click arrives.
	 */
	HelpView helper;
    
    @Override
    public void initialize(PopupActivity activity) {
        
    }
    
	@Override
	public void dispose() {
		
	
    }

	@Override
	public boolean isActive() {
		return true;
	}
	@Override
	protected RelativeLayout createBaseLayout( final PopupActivity activity) {
		Bounds popup_bounds = ResourceLoader.loadPopupView(activity, "/Popup/images/popup_light_ground.png");

        RelativeLayout base = buildPopup(activity, popup_bounds.getWidth(), popup_bounds.getHeight(), false, true, activity.getString(R.string.help));

		sLog.logPair("MyLog", "create popup help...");

		Drawable leave = ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_back_button.png");
		Bitmap b = ((BitmapDrawable) leave).getBitmap();
		
		// The width of the top-left corner piece becomes the back button's left margin, so the
		// button starts just inside the corner.
		int sh = ((BitmapDrawable) ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_top_left.png")).
				getBitmap().getWidth();
		
        // The state lists are disjoint, one for not pressed and one for pressed, so each touch
        // state resolves to exactly one image.
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{-android.R.attr.state_pressed}, ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_back_button.png"));
        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_back_button_prs.png"));

		android.widget.Button b1 = new android.widget.Button(activity);	        


		// The button takes the exact size of the back-button bitmap.
		LayoutParams blparam = new LayoutParams(b.getWidth(),
				b.getHeight());
		blparam.setMargins(sh,
				0 , 0,0);
		b1.setLayoutParams(blparam);
		ResourceLoader.applyBackground(b1, selectorDrawable);
		b1.setOnClickListener(new PopupHelpClickListener(this));

		this.getContentLayout(activity).addView(b1);  

		// This bitmap was read only for the button's width and height above.
		b.recycle();
		helper = new HelpView(activity,this.getActiveLayout(), b1) ;
        
        return base;
	}

	@Override
	protected PopupBase.ButtonClickResult onButtonClick(int id, PopupActivity activity) {
		// An id outside 0 to 2 makes get throw a RuntimeException before the switch runs, and EXIT
		// reaches the default case.
		PopupHelp.Button button = PopupHelp.Button.get(id);
		switch(button) 
		{
		case MY_SIMPLE_BUTTON:
			return PopupBase.ButtonClickResult.WAS_PROCESSED;
		case BACK_BUTTON:
			helper.goBack();
			// falls through: the back click is still reported as not processed
		default:
			break;
		}
		return PopupBase.ButtonClickResult.WAS_NOT_PROCESSED;
	}

	@Override
	public PopupBase.ProcessResult processPacket(
			PacketInput packet) {
		return PopupBase.ProcessResult.WAS_NOT_PROCESSED;
	}

	public enum Button {
		EXIT(0),
		MY_SIMPLE_BUTTON(1),
		BACK_BUTTON(2);
	
		private int id;
	
		private Button(int id) {
			this.id = id;
		}
	
		public int getId() {
			return id;
		}
	
		/**
		 * get scans the values in order, so get(2) returns BACK_BUTTON.
		 */
		public static Button get(int id) {
			for (Button button : Button.values()) {
				if (button.getId() == id) {
					return button;
				}
			}
			throw new RuntimeException("Unrecognized button_id: " + id);
		}
	}
}
