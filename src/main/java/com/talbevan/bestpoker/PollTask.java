package com.talbevan.bestpoker;

import java.util.TimerTask;

/**
 * Timer task of the loading screen; hands each tick to the UI thread through scheduleUpdate.
 */
class PollTask extends TimerTask
{

    final LoadActivity activity;

    PollTask(LoadActivity loadactivity)
    {
        activity = loadactivity;
    }

    public void run()
    {
        activity.scheduleUpdate();
    }
}
