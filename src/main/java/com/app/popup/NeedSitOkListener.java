/*
 * Handles the single button of the sit-down notice from GiftClickListener by closing the popups;
 * nothing is sent.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class NeedSitOkListener implements View.OnClickListener {
    private final GiftClickListener owner;

    NeedSitOkListener(GiftClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
