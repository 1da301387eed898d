/*
 * On click, clears the need-update flag on the given UserSettings and then closes popups through
 * the current server context. That context must be a PopupActivity for the cast to succeed.
 */
package com.talbevan.bestpoker;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.settings.UserSettings;

class LobbyCancelClickListener
    implements android.view.View.OnClickListener
{

    final LobbyActivity activity;
    final UserSettings dialog;

    LobbyCancelClickListener(LobbyActivity lobbyactivity, UserSettings usersettings)
    {
        activity = lobbyactivity;
        dialog = usersettings;
    }

    public void onClick(View view)
    {
        dialog.setNeedUpdate(false);
        ((PopupActivity)ServerContext.getContext()).removePopups(false);
    }
}
