package com.app.ui.settings;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

/**
 * No handler of the game-mode popup. It closes the confirm popup and leaves the setting as it was.
 */
class RmpCancelListener implements View.OnClickListener {
    final SettingsLayout owner;

    RmpCancelListener(SettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
