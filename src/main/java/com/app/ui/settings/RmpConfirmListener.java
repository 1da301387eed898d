/*
 * Runs when the player confirms the game-type change popup: flips the stored rmp setting, clears
 * the queued automatic table packets and restarts the lobby from the current popup activity.
 */
package com.app.ui.settings;

import android.view.View;

import com.app.helper.GameLauncher;
import com.app.main.sLog;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.GameTable;

class RmpConfirmListener implements View.OnClickListener {
    final SettingsLayout owner;

    RmpConfirmListener(SettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
           sLog.logPair("RMP poblem", "click============");
            owner.settings.setRmp(!owner.settings.getRmp());

            GameTable.autoTablePackets.clear();
            GameLauncher.startLobby((PopupActivity) owner.getContext(), true);
    }
}
