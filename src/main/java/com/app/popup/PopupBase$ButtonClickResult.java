package com.app.popup;

/**
 * Whether a popup handled a button press itself.
 */
public enum PopupBase$ButtonClickResult {

   WAS_PROCESSED,
   WAS_NOT_PROCESSED

}
