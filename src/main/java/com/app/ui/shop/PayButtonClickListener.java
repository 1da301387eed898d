/*
 * Starts a store purchase for the package chosen in MoneyPackagesView. The click puts ShopPopup
 * into its waiting state, logs the choice, then passes the package id and a JSON string holding
 * the user id to the activity's lifecycle helper buy call.
 */
package com.app.ui.shop;

import android.view.View;

import com.app.main.sLog;
import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;

import simple_client.models.UserProfile;

class PayButtonClickListener implements View.OnClickListener {
    final MoneyPackagesView owner;

    PayButtonClickListener(MoneyPackagesView owner_) {
        this.owner = owner_;
    }

    @Override
    public void onClick(View v) {
        // The waiting state is shown before buy is called. selectedIndex must already
        // have been set by onOptionSelected.
        ShopPopup.setWaiting(true, (PopupActivity) ServerContext.getContext());
        // If selectedIndex is outside the list, get throws here, after the waiting state is
        // already on, and buy is never called.
        sLog.logPair("billing", "selected =" + owner.moneyPackages.get(owner.selectedIndex).getId() + " id" + owner.selectedIndex);
        ((PopupActivity) ServerContext.getContext()).getLifecycleHelper().buy(owner.moneyPackages.get(owner.selectedIndex).getId(), " {\"userId\":" + UserProfile.getInstance().getUserId() + "}");
    }
}
