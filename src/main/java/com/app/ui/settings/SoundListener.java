package com.app.ui.settings;

import android.view.View;

/**
 * Sound effects switch. Must be attached only to a SwitchView, because onClick casts the clicked view.
 */
class SoundListener implements View.OnClickListener {
    final SettingsLayout owner;

    SoundListener(SettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((SwitchView) view).toggle();
        owner.settings.setSound(((SwitchView) view).getState());
    }
}
