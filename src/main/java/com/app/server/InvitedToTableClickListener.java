/*
 * Click handler for a table invitation packet. It stands the user up from the current table when
 * the current context is a GameTable, clears the stored playing table, and then launches the
 * invited table through the reconnect path. The current context is read from ServerContext, so it
 * may differ from the activity held here.
 */
package com.app.server;

import android.view.View;

import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.helper.SessionStorage;
import com.app.main.sLog;
import com.talbevan.bestpoker.GameTable;

import simple_client.paket.model.action.PacketYouWereInvitedToTableInput;
import simple_client.paket.model.tables.StandUpPacket;
import simple_client.paket.model.tables.StandUpType;

class InvitedToTableClickListener
implements View.OnClickListener {
    final PopupActivity activity;
    final PacketYouWereInvitedToTableInput invite;

    InvitedToTableClickListener(PopupActivity popupActivity, PacketYouWereInvitedToTableInput packetYouWereInvitedToTableInput) {
        this.activity = popupActivity;
        this.invite = packetYouWereInvitedToTableInput;
    }

    @Override
    public void onClick(View view) {
        sLog.log("processYouWareInvitedToTableInput" + (int)this.invite.getServerId());
        // The context is cast to PopupActivity without a check, so whatever ServerContext holds
        // must be one here.
        PopupActivity popupActivity = (PopupActivity)ServerContext.getContext();
        // Only a GameTable context is stood up first, from its own table.
        if (popupActivity instanceof GameTable) {
            SocketConnection.writePacket(new StandUpPacket(StandUpType.REMOVE_AT_ALL_BY_USER_WISH, ((GameTable)popupActivity).getTableId()));
        }
        SessionStorage.clearPlayingTable((PopupActivity)ServerContext.getContext());
        // The table type, size, speed, id and server id all come from the invite packet, and the
        // held activity is passed to the launcher rather than the current context.
        GameLauncher.startGameTableForReconnect(GameStartType.game_type_manual, this.invite.getTableType(), this.invite.getTableSize(), this.invite.getTableSpeed(), this.invite.getTableId(), this.activity, this.invite.getServerId());
    }
}
