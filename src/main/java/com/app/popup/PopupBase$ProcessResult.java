package com.app.popup;

/**
 * Whether a popup consumed an incoming packet.
 */
public enum PopupBase$ProcessResult {

   WAS_PROCESSED,
   WAS_NOT_PROCESSED

}
