/*
 * Advances the splash progress bar by one step, logs the new position against its maximum along
 * with the message, and appends the message plus a newline to the message view. It changes views,
 * so it must run on the thread that owns them.
 */
package com.talbevan.bestpoker;

import com.app.main.sLog;

class SplashProgressRunnable
    implements Runnable
{

    final SplashActivity activity;
    final String message;

    SplashProgressRunnable(SplashActivity splashactivity, String s)
    {
        activity = splashactivity;
        message = s;
    }

    public void run()
    {
        activity.progressBar.setProgress(1 + activity.progressBar.getProgress());
        sLog.logPair("progress", (new StringBuilder()).append(activity.progressBar.getProgress()).append("/").append(activity.progressBar.getMax()).append(" ").append(message).toString());
        activity.messageView.setText((new StringBuilder()).append(activity.messageView.getText()).append(message).append("\n").toString());
    }
}
