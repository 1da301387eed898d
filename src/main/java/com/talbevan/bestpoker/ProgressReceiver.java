package com.talbevan.bestpoker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives LoadService's progress broadcasts: "loaded" -2 starts a phase ("state", with
 * "totalloadsize" items), -1 means everything is loaded, any other value is the count loaded so
 * far.
 */
class ProgressReceiver extends BroadcastReceiver
{

    final LoadActivity activity;

    ProgressReceiver(LoadActivity loadactivity)
    {
        activity = loadactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        int loaded = intent.getIntExtra("loaded", 0);
        if (loaded == -2)
        {
            activity.state = intent.getIntExtra("state", 0);
            activity.gameView.setState(activity.state);
            activity.gameView.setMax(intent.getIntExtra("totalloadsize", 0));
        } else if (loaded == -1)
        {
            activity.onDataReady();
        } else
        {
            activity.gameView.setLoadedSize(loaded);
        }
    }
}
