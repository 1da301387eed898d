package com.app.server;

/**
 * Button of the "no photo from the camera" message. It closes the popup like CloseClickListener.
 */
class CameraErrorClickListener
extends CloseClickListener {

    CameraErrorClickListener(PopupActivity popupActivity) {
        super(popupActivity);
    }
}
