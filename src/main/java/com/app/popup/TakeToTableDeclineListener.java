/*
 * Yes button used when the popup came from a GameTable. It saves the slider percent and closes the
 * popups. It then asks the table to seat the player at the popup's seat with the slider amount,
 * and subtracts that amount from the profile's bonus chips.
 */
package com.app.popup;

import android.view.View;

import com.app.players.StackSlider;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;

import simple_client.models.UserProfile;

class TakeToTableDeclineListener implements View.OnClickListener {
    final TakeToTablePopup popup;
    final StackSlider playersView;

    TakeToTableDeclineListener(TakeToTablePopup takeToTablePopup, StackSlider playersView) {
        this.popup = takeToTablePopup;
        this.playersView = playersView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.playersView.savePercentValue();
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
        // table and seat are set only by the GameTable constructor of TakeToTablePopup.
        this.popup.table.onPlayerPlaceClick(this.popup.seat, this.playersView.getAmount());
        UserProfile.getInstance().setBonusChips(UserProfile.getInstance().getBonusChips() - this.playersView.getAmount());
    }
}
