/*
 * Closes popups with removePopups(true) on the shared context's PopupActivity when captcha entry
 * is cancelled. The submit path passes false instead.
 */
package com.app.popup;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class CaptchaCancelListener implements OnClickListener {

    final CaptchaPopup owner;

    CaptchaCancelListener(CaptchaPopup owner) {
	this.owner = owner;
    }

    @Override
    public void onClick(View v) {
	((PopupActivity) ServerContext.getContext()).removePopups(true);
    }

}
