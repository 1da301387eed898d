package com.app.ui.settings;

import android.view.View;

/**
 * Vibration switch. Must be attached only to a SwitchView, because onClick casts the clicked view.
 */
class VibroListener implements View.OnClickListener {
    final SettingsLayout owner;

    VibroListener(SettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((SwitchView) view).toggle();
        owner.settings.setVibration(((SwitchView) view).getState());
    }
}
