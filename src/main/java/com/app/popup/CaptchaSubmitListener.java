/*
 * Sends the typed captcha answer to the server when OK is tapped, then closes the popups.
 */
package com.app.popup;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.app.helper.SessionStorage;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import simple_client.paket.model.social.captcha.PacketVkCaptchaAnswerOutput;

class CaptchaSubmitListener implements OnClickListener {

    final CaptchaPopup owner;

    final EditText input;

    CaptchaSubmitListener(CaptchaPopup owner, EditText input) {
	this.owner = owner;
	this.input = input;
    }

    @Override
    public void onClick(View v) {
	// The packet carries the captcha sid, the input text and the original request's method and
	// params, plus the guest credentials' token. The packet is written before the popups are
	// removed.
	SocketConnection.writePacket(new PacketVkCaptchaAnswerOutput(owner.request.getCaptcha().getSid(), input
		.getText().toString(), owner.request.getMethod(), owner.request.getParams(), SessionStorage
		.getGuestCredentials((PopupActivity) ServerContext.getContext()).getToken()));
	((PopupActivity) ServerContext.getContext()).removePopups(false);
    }

}
