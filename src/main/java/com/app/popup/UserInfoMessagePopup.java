package com.app.popup;

import java.util.ArrayList;

import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;

/**
 * The message about the account (signed in on another device, stored login rejected). A class of
 * its own, so that its buttons can find it again among the popups.
 */
public class UserInfoMessagePopup extends PopupMessage {

	public UserInfoMessagePopup(String message, IconInfo icon, String title, boolean cancelable, ArrayList<ButtonInfo> buttons) {
		super(message, icon, title, cancelable, buttons);
	}
}
