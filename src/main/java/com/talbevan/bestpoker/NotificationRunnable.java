/*
 * On each run, decides whether to ask the notification service for a bonus push and a timed push,
 * and only acts between 10:00 and 20:59 local time. The bonus branch runs once more than 6 hours
 * (0x1499700 ms) have passed since the stored bonus time. It records the new time even when
 * canShowBonusPush refuses. The timed push needs 24 hours (0x5265c00 ms) since the last push time
 * and an hour within the zone-shifted windows.
 */
package com.talbevan.bestpoker;

import com.app.main.sLog;

import java.util.Calendar;

import simple_client.models.UserProfile;

class NotificationRunnable
    implements Runnable
{

    final NotificationTimerTask task;

    NotificationRunnable(NotificationTimerTask notificationtimertask)
    {
        task = notificationtimertask;
    }

    public void run()
    {
        Calendar calendar = Calendar.getInstance();
        sLog.logPair("notification", (new StringBuilder()).append("hod=").append(calendar.get(Calendar.HOUR_OF_DAY)).append(" g=").append(calendar.get(Calendar.ZONE_OFFSET)).toString());
        // time zone offset in whole hours
        int zoneOffsetHours = calendar.get(Calendar.ZONE_OFFSET) / 0x36ee80;
        if (calendar.get(Calendar.HOUR_OF_DAY) > 9 && calendar.get(Calendar.HOUR_OF_DAY) < 21)
        {
            if (task.service.notificationState.getLastBonusTime() + 0x1499700L < System.currentTimeMillis())
            {
                task.service.notificationState.setLastBonusTime(System.currentTimeMillis());
                if (task.service.notificationState.canShowBonusPush(UserProfile.getInstance().getUserId()))
                    task.service.showPush((int)Math.round(Math.random()));
            }
            // Example: a 3-hour offset gives windows at hours 21 to 22 and 10 to 11. The outer
            // check then leaves only hours 10 and 11.
            if (calendar.get(Calendar.HOUR_OF_DAY) > zoneOffsetHours + 17 && calendar.get(Calendar.HOUR_OF_DAY) < zoneOffsetHours + 20 || calendar.get(Calendar.HOUR_OF_DAY) > zoneOffsetHours + 6 && calendar.get(Calendar.HOUR_OF_DAY) < zoneOffsetHours + 9)
                if (task.service.notificationState.getLastPushTime() + 0x5265c00L < System.currentTimeMillis())
                {
                    // A value in [2,5) is rounded, so ids 3 and 4 each come up about a third of
                    // the time, and 2 and 5 about a sixth each.
                    int pushId = (int)Math.round(Math.random() * 3D + 2D);
                    task.service.showPush(pushId);
                    return;
                }
        }
    }
}
