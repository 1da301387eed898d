package com.app.popup;

/**
 * ICON shows the icon or friend avatar in the icon zone; WAIT shows a card loader animation
 * centred in the same zone.
 */
public enum PopupMessage$popupStates { 
	ICON,
	WAIT
}
