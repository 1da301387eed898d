/*
 * Handles the OK button of the billing error popup by closing open popups and turning off the
 * shop's waiting state on the current PopupActivity.
 */
package com.app.billing;

import android.view.View;

import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class BillingErrorClickListener implements View.OnClickListener {
    final BillingHelper owner;

    BillingErrorClickListener(BillingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((PopupActivity)ServerContext.getContext()).removePopups(false);
        ShopPopup.setWaiting(false, (PopupActivity)ServerContext.getContext());
    }
};
