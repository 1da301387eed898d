/*
 * Click handler that closes the open popups through the PopupActivity behind the shared server
 * context, passing false to removePopups.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

final class CloseClickListener2 implements View.OnClickListener {
    CloseClickListener2() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
