/*
 * Click handler that stores the current time in milliseconds as the last vote time in
 * UserSettings, then closes the activity's popups.
 */
package com.app.server;

import android.view.View;

import com.app.settings.UserSettings;

class SyncTimeClickListener
implements View.OnClickListener {
    final PopupActivity activity;

    SyncTimeClickListener(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    @Override
    public void onClick(View view) {
        new UserSettings(this.activity).setLastVote(System.currentTimeMillis());
        this.activity.removePopups(false);
    }
}
