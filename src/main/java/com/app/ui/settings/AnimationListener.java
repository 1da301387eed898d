package com.app.ui.settings;

import android.view.View;

/**
 * Animation switch. Must be attached only to a SwitchView, because onClick casts the clicked view.
 */
class AnimationListener implements View.OnClickListener {
    final SettingsLayout owner;

    AnimationListener(SettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((SwitchView) view).toggle();
        owner.settings.setAnimation(((SwitchView) view).getState());
    }
}
