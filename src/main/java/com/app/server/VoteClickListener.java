package com.app.server;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.settings.UserSettings;

/**
 * "Vote" button of the vote reminder: opens the app's market page, remembers that the user voted
 * so the reminder is not sent again, and closes the popup.
 */
class VoteClickListener
implements View.OnClickListener {
    final PopupActivity activity;

    VoteClickListener(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
        new UserSettings(this.activity).setVote(true);
        this.activity.removePopups(false);
    }
}
