/*
 * Creates the table chat input panel, sized from the display and the top button zones. It places
 * the panel in a full-size overlay inside the global layout, then wires the send button and the
 * overlay click handler.
 */
package com.app.ui.chat;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.helper.GameTableStatusManager;
import com.app.resources.ResourceEntry;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.GameTable;

import java.util.Hashtable;

public class ChatViewFactory {

	public static ChatInputPanel createChatLayout(GameTable gt,
			Hashtable<String, ResourceEntry> zones,
			RelativeLayout globalRelativeLayout,
			GameTableStatusManager mainManager, int gameID, int roomID) {
		Display display = ((WindowManager) gt.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Bounds inputViewBounds = new Bounds();
		// Example: an 800 by 480 display with a 100 by 80 smile button and a 100-wide menu button
		// gives width 800 − 75 − 80 = 645, height 312, x 75 and y 64.
		inputViewBounds.width = display.getWidth()
				- (int) (zones.get("top_smile_btn").bounds.width * 0.75f)
				- (int) (zones.get("top_menu_btn").bounds.width*0.8f);
		inputViewBounds.height = (int) (display.getHeight() * 0.65f);
		inputViewBounds.x = (int) (zones.get("top_smile_btn").bounds.width * 0.75f);
		inputViewBounds.y = (int) (zones.get("top_smile_btn").bounds.height * 0.8f);

		RelativeLayout rl1 = new RelativeLayout(
				globalRelativeLayout.getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl1.setLayoutParams(lp);
		globalRelativeLayout.addView(rl1);
		// Arguments are passed as width, height, y, x.
		ChatInputPanel chatLayout = new ChatInputPanel(rl1,
				inputViewBounds.width, inputViewBounds.height, inputViewBounds.y,
				inputViewBounds.x);
		RelativeLayout.LayoutParams lpDRA = new RelativeLayout.LayoutParams(
				inputViewBounds.width, inputViewBounds.height);
		int leftMargin = inputViewBounds.x;
		lpDRA.setMargins(leftMargin, 0, 0, 0);
		lpDRA.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		chatLayout.setLayoutParams(lpDRA);
		rl1.addView(chatLayout);
		chatLayout.getSendBut().setOnClickListener(
				new ChatSendClickListener(chatLayout, roomID));

		rl1.setOnClickListener(new ChatLayoutClickListener(chatLayout));
		// setOnClickListener makes a view clickable, so this call has to follow it to leave the
		// overlay not clickable.
		rl1.setClickable(false);
		return chatLayout;
	}
}
