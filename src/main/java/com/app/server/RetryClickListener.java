/*
 * Retry button handler for the connection-error popup built by SocketErrorRunnable, reading that
 * runnable's error and activity. For a timeout it adds a new PleaseWaitPopup to the current
 * ServerContext activity. Otherwise it puts an open PlainMessagePopup into its wait state. Either
 * way it then shows loading.
 */
package com.app.server;

import android.view.View;

import com.app.popup.PlainMessagePopup;
import com.app.popup.PleaseWaitPopup;
import com.app.popup.PopupMessage;
import com.app.server.SocketConnection.ConnectionError;

class RetryClickListener
implements View.OnClickListener {
    final SocketErrorRunnable runnable;

    RetryClickListener(SocketErrorRunnable socketErrorRunnable) {
        this.runnable = socketErrorRunnable;
    }

    @Override
    public void onClick(View view) {
        if (this.runnable.error != ConnectionError.DISCONNECT_FROM_SERVER_TIMEOUT) {
            PlainMessagePopup plainMessagePopup = this.runnable.activity.findPopup(PlainMessagePopup.class);
            // With no plain message popup open, nothing switches to wait, but loading is still
            // shown below.
            if (plainMessagePopup != null) {
                plainMessagePopup.showState(PopupMessage.popupStates.WAIT);
            }
        } else {
            PleaseWaitPopup pleaseWaitPopup = new PleaseWaitPopup();
            ((PopupActivity)ServerContext.getContext()).addPopup(pleaseWaitPopup);
        }
        this.runnable.activity.showLoading();
    }
}
