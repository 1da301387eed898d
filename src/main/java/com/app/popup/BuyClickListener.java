/*
 * Click handler that swaps the current popups for a shop: it gets ShopPopup instance 5, clears
 * popups with removePopups(true), then adds that shop popup.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

final class BuyClickListener implements View.OnClickListener {
    BuyClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ShopPopup shopPopup = ShopPopup.getInstance(5);
        ((PopupActivity) ServerContext.getContext()).removePopups(true);
        ((PopupActivity) ServerContext.getContext()).addPopup(shopPopup);
    }
}
