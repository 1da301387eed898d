/*
 * Runnable that turns a ConnectionError into user-facing text and, when
 * SocketConnection.canReconnect() allows, an error popup with buttons. The text depends on the
 * kind of error. The popup always has Retry, plus Exit for a timeout or Settings for any other
 * error. The Retry and Settings listeners are given this runnable itself so they can read its
 * error and activity.
 */
package com.app.server;

import com.app.main.sLog;
import com.app.popup.PopupMessage;
import com.app.server.SocketConnection.ConnectionError;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

class SocketErrorRunnable
implements Runnable {
    final ConnectionError error;
    final PopupActivity activity;

    SocketErrorRunnable(PopupActivity popupActivity, ConnectionError connectionError) {
        this.activity = popupActivity;
        this.error = connectionError;
    }

    @Override
    public void run() {
        sLog.logTagged(sLog.Tag.onSocketError, "error=" + this.error.name());
        String message = "";
        // A timeout or a failed socket open gets a fixed string. Every other error appends its
        // numeric id, formatted through the connectionerrors_code string.
        switch (this.error) {
            case DISCONNECT_FROM_SERVER_TIMEOUT: {
                message = this.activity.getString(R.string.connectionerrors_timeout);
                break;
            }
            case CANT_OPEN_SOCKET: {
                message = this.activity.getString(R.string.connectionerrors);
                break;
            }
            default: {
                message = this.activity.getString(R.string.connectionerrors) + String.format(this.activity.getString(R.string.connectionerrors_code), this.error.getId());
            }
        }
        // When reconnecting isn't allowed, the error is only logged and no popup appears.
        if (SocketConnection.canReconnect()) {
            ArrayList<ButtonInfo> arrayList = new ArrayList<ButtonInfo>();
            arrayList.add(new ButtonInfo(this.activity.getString(R.string.retry), ButtonInfo.buttonType.BLUE, new RetryClickListener(this)));
            if (this.error == ConnectionError.DISCONNECT_FROM_SERVER_TIMEOUT) {
                arrayList.add(new ButtonInfo(this.activity.getString(R.string.exit), ButtonInfo.buttonType.BLUE, new ExitClickListener(this.activity)));
                // A timeout gets a PopupMessage titled with the general connection error string,
                // with the timeout text as its body.
                PopupMessage popupMessage = new PopupMessage(this.activity.getString(R.string.connectionerrors), IconInfo.iconError, message, true, arrayList);
                this.activity.addPopup(popupMessage);
            } else {
                arrayList.add(new ButtonInfo(this.activity.getString(R.string.settings), ButtonInfo.buttonType.BLUE, new WirelessSettingsClickListener(this)));
                // Other errors go through showConnectionErrorPopup with the built message and the
                // Retry and Settings buttons.
                this.activity.showConnectionErrorPopup(message, arrayList);
            }
        }
    }
}
