/*
 * Logs the current rmp value and hands the tap to SettingsLayout.handleRmpClick, which asks for
 * confirmation before anything changes.
 */
package com.app.ui.settings;

import android.view.View;

import com.app.main.sLog;

class RmpSwitchListener implements View.OnClickListener {
    final SettingsLayout owner;

    RmpSwitchListener(SettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
            sLog.logPair("rmp", "click rmp=" + owner.settings.getRmp());
            owner.handleRmpClick(view);
    }
}
