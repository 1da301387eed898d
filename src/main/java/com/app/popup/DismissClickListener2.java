/*
 * Click handler that closes the open popups by casting the shared server context to PopupActivity
 * and calling removePopups with false.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class DismissClickListener2 implements View.OnClickListener {
    final ShopPopup popup;

    DismissClickListener2(ShopPopup shopPopup) {
        this.popup = shopPopup;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
