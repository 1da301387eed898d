/*
 * Yes button for a seat chosen from the table list. It saves the slider's percent, sends
 * PacketTakeSeat with the popup's seatIndex and the slider amount to the server, then closes the
 * popups.
 */
package com.app.popup;

import android.view.View;

import com.app.players.StackSlider;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;

import simple_client.paket.model.game.PacketTakeSeat;

class TakeToTableConfirmListener implements View.OnClickListener {
    final TakeToTablePopup popup;
    final StackSlider playersView;

    TakeToTableConfirmListener(TakeToTablePopup takeToTablePopup, StackSlider playersView) {
        this.popup = takeToTablePopup;
        this.playersView = playersView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.playersView.savePercentValue();
        // seatIndex is set only by the table-list constructor of TakeToTablePopup.
        SocketConnection.writePacket(new PacketTakeSeat(this.popup.seatIndex, this.playersView.getAmount()));
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
