/*
 * Handles a tap on the SMS submit button by sending the chosen tariff's text through the owning
 * view.
 */
package com.app.ui.shop;

import android.view.View;

import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import simple_client.models.UserProfile;

class SmsSubmitListener implements View.OnClickListener {
    final SmsShopView owner;

    SmsSubmitListener(SmsShopView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    	// Clears the waiting state first; sendSms sets it again after the send call.
    	ShopPopup.setWaiting(false, (PopupActivity)ServerContext.getContext());
    	int mlost = UserProfile.getInstance().getUserId();
        // The message text is the tariff's prefix followed by the current user id; for example,
        // prefix "P " and id 42 give "P 42".
        this.owner.sendSms(this.owner.billingOptions.get(this.owner.selectedIndex).getMessagePrefix() + String.valueOf(mlost));
    }
}
