package com.app.ui.settings;

import android.view.View;

/**
 * Game invites switch. Must be attached only to a SwitchView, because onClick casts the clicked view.
 */
class InvitesListener implements View.OnClickListener {
    final SettingsLayout owner;

    InvitesListener(SettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((SwitchView) view).toggle();
        owner.settings.setInvites(((SwitchView) view).getState());
    }
}
