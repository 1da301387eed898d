/*
 * Click handler that closes the popups of the current PopupActivity from ServerContext; the cast
 * throws if that context is another type.
 */
package com.app.ui.shop;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class BackClickListener implements View.OnClickListener {
    final WithdrawScreen owner;

    BackClickListener(WithdrawScreen owner_) {
        this.owner = owner_;
    }

    @Override
    public void onClick(View view) {
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
