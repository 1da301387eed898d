/*
 * Handles the No button of the stand-up confirmation: a click only calls removePopups(false) on
 * the current activity and sends nothing to the server.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class CancelClickListener2 implements View.OnClickListener {
    final TableSelectPopup popup;

    CancelClickListener2(TableSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }

}
