package com.talbevan.bestpoker;

/**
 * Runs on the UI thread at each poll: shows the next advice on the loading view.
 */
class UpdateRunnable
    implements Runnable
{

    final LoadActivity activity;

    UpdateRunnable(LoadActivity loadactivity)
    {
        activity = loadactivity;
    }

    public void run()
    {
        activity.gameView.setAdvice(1);
    }
}
