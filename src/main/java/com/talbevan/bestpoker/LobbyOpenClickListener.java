/*
 * On click, creates a new StartupLoader for the lobby activity and has it open the download page.
 */
package com.talbevan.bestpoker;

import android.view.View;

import com.app.loader.StartupLoader;

class LobbyOpenClickListener
    implements android.view.View.OnClickListener
{

    final LobbyActivity activity;

    LobbyOpenClickListener(LobbyActivity lobbyactivity)
    {
        activity = lobbyactivity;
    }

    public void onClick(View view)
    {
        (new StartupLoader(activity)).openDownloadPage();
    }
}
