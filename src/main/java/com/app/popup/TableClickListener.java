/*
 * Handles a click on one table row in the search results. A seated player is first asked to stand
 * up; otherwise the stored playing table is cleared and the game starts either at once or after
 * the socket is reopened to the server found for the table's id, with StartGameRunnable doing the
 * launch.
 */
package com.app.popup;

import android.view.View;

import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.helper.SessionStorage;
import com.app.main.sLog;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.ServerInfo;
import com.app.server.SocketConnection;

import java.util.ArrayList;
import java.util.List;

import simple_client.models.TableSettings;
import simple_client.paket.model.base.PacketOutput;

class TableClickListener implements View.OnClickListener {
    final TableSelectPopup popup;
    final TableSettings table;

    TableClickListener(TableSelectPopup popup, TableSettings ts) {
        this.popup = popup;
        table = ts;
    }

    @Override
    public void onClick(View v) {
        if (popup.seated) {
            // No TableType is passed, so a Yes in the confirmation takes StandUpClickListener's
            // rejoin path for this table.
            popup.showStandUpConfirm(table, null, popup.hasBet);
        } else {
            SessionStorage.clearPlayingTable(ServerContext.getContext());
            // Already on the table's server: start directly, otherwise reconnect first
            if (SocketConnection.getCurrentServerId() == table.getId()) {
                GameLauncher.startGameTableForReconnect(GameStartType.game_type_manual, table.getTableType(),
                        table.getSize(), table.getSpeed(), table.getSeats(),
                        (PopupActivity) ServerContext.getContext(), table.getId());
            } else {
                ArrayList<PacketOutput> packets = new ArrayList<PacketOutput>();
                ((PopupActivity) ServerContext.getContext()).addPopup(new PleaseWaitPopup());
                StartGameRunnable r = new StartGameRunnable(this);
                ServerInfo info = ServerInfo.findServerById(table.getId());
                // No known server matches the id: the list of servers is logged and
                // restartToSplash is called instead of reconnecting.
                if (info == null) {
                    sLog.log("tableServerHostgetServerId=" + (int) table.getId() + ServerInfo.describeServers());
                    GameLauncher.restartToSplash((PopupActivity) ServerContext.getContext(), false);
                } else {
                    SocketConnection.reopenSocket(info, packets, r);
                }
            }
        }
    }
}
