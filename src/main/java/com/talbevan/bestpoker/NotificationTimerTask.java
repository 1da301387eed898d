/*
 * Runs on the Timer's thread and only posts a NotificationRunnable to the handler, so the
 * notification check itself runs on the handler's thread.
 */
package com.talbevan.bestpoker;

import android.os.Handler;

import java.util.TimerTask;

class NotificationTimerTask extends TimerTask
{

    final Handler handler;
    final NotificationService service;

    NotificationTimerTask(NotificationService notificationservice, Handler handler1)
    {
        super();
        service = notificationservice;
        handler = handler1;
    }

    public void run()
    {
        handler.post(new NotificationRunnable(this));
    }
}
