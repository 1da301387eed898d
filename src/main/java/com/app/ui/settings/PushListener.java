package com.app.ui.settings;

import android.view.View;

/**
 * Push notifications switch. Must be attached only to a SwitchView, because onClick casts the clicked view.
 */
class PushListener implements View.OnClickListener {
    final SettingsLayout owner;

    PushListener(SettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((SwitchView) view).toggle();
        owner.settings.setNotifications(((SwitchView) view).getState());
    }
}
