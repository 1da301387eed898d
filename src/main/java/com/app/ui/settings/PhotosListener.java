package com.app.ui.settings;

import android.view.View;

/**
 * Player photo loading switch. Must be attached only to a SwitchView, because onClick casts the clicked view.
 */
class PhotosListener implements View.OnClickListener {
    final SettingsLayout owner;

    PhotosListener(SettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((SwitchView) view).toggle();
        owner.settings.setPhotos(((SwitchView) view).getState());
    }
}
