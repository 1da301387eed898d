/*
 * Deferred launch handed to SocketConnection.reopenSocket by TableClickListener; when run it joins
 * the listener's table by id, using that table's own type, size, speed and seats.
 */
package com.app.popup;

import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class StartGameRunnable implements Runnable {
    final TableClickListener listener;

    StartGameRunnable(TableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        GameLauncher.startGameTableForReconnect(GameStartType.game_type_manual, listener.table.getTableType(),
                listener.table.getSize(), listener.table.getSpeed(),
                listener.table.getSeats(), (PopupActivity) ServerContext.getContext(), listener.table.getId());
    }
}
