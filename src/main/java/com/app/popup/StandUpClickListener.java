/*
 * Handles the Yes button of the stand-up confirmation: it tells the server the player leaves their
 * seat, forgets the stored playing table, closes the popups and then launches a game. With a
 * TableSettings it rejoins that table by id and seats; with null it opens a new or automatic table
 * of the given TableType on the current server.
 */
package com.app.popup;

import android.view.View;

import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.helper.SessionStorage;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;

import simple_client.models.TableSettings;
import simple_client.models.TableType;
import simple_client.paket.model.tables.StandUpPacket;
import simple_client.paket.model.tables.StandUpType;

class StandUpClickListener implements View.OnClickListener {
    final TableSelectPopup popup;
    final TableSettings table;
    final TableType tableType;

    StandUpClickListener(TableSelectPopup popup, TableSettings ts, TableType tableType) {
        this.popup = popup;
        table = ts;
        this.tableType = tableType;
    }

    @Override
    public void onClick(View v) {
        StandUpPacket packet = new StandUpPacket(StandUpType.REMOVE_AT_ALL_BY_USER_WISH, popup.seatIndex);
        SessionStorage.clearPlayingTable((PopupActivity) ServerContext.getContext());
        SocketConnection.writePacket(packet);
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
        if (table != null) {
            // The size and speed passed here come from the popup's current choices, not from the
            // table settings, which StartGameRunnable uses instead.
            GameLauncher.startGameTableForReconnect(GameStartType.game_type_manual, table.getTableType(),
                    popup.size, popup.speed, table.getSeats(),
                    (PopupActivity) ServerContext.getContext(), table.getId());
        } else {
            GameLauncher.startGameTableNewOrAuto(GameStartType.game_type_new_table, tableType, popup.size,
                    popup.speed, (PopupActivity) ServerContext.getContext(), SocketConnection.getCurrentServerId());
        }
    }

}
