/*
 * Sends a withdrawal request on click. The AltOutRequest carries the item name, amount, payment
 * system and item id fixed at construction. The click then shows the parent popup's overlay and
 * closes the activity's popups.
 */
package com.app.ui.shop;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;

import simple_client.paket.model.billing.alt.AltOutRequest;

class PaymentClickListener implements View.OnClickListener {
    final WithdrawScreen owner;
    final String itemName;
    final int amount;
    final PaymentSystems paymentSystem;
    final int itemId;

    PaymentClickListener(WithdrawScreen owner_, String itemName_, int amount_, PaymentSystems paymentSystem_, int itemId_) {
        this.owner = owner_;
        this.itemName = itemName_;
        this.amount = amount_;
        this.paymentSystem = paymentSystem_;
        this.itemId = itemId_;
    }

    @Override
    public void onClick(View view) {
        // The packet is written before the popups close. A failure in writePacket propagates and
        // skips both later steps.
        SocketConnection.writePacket(new AltOutRequest(itemName, amount, paymentSystem, itemId));
        owner.parentPopup.setOverlayVisible(true);
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
