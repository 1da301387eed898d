package com.app.popup;

import java.util.ArrayList;

import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;

/**
 * The connection-error message. A class of its own, so that the activity can find, switch and
 * remove it apart from other messages; it is never the shared instance of PopupMessage.show.
 */
public class PlainMessagePopup extends PopupMessage {

	public PlainMessagePopup(String message, IconInfo icon, String title, boolean cancelable, ArrayList<ButtonInfo> buttons) {
		super(message, icon, title, cancelable, buttons);
	}
}
