/*
 * Background service that posts reminder notifications. On creation it builds a locale-specific
 * notification URL, creates the notification channel and starts a Timer that runs a
 * NotificationTimerTask, built from this service and a Handler, once a minute after start and then
 * hourly. showPush maps a bonus id to a title and text. Before Ice Cream Sandwich it posts a plain
 * notification, and from then on a custom RemoteViews layout; both open SplashActivity. The
 * service asks to be recreated if killed, and cancels its timer on destroy.
 */
package com.talbevan.bestpoker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.app.Notification.Builder;
import android.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.app.helper.SessionStorage;
import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.notifications.BonusManager;
import com.app.server.ServerUrls;
import com.app.settings.UserSettings;

import java.util.Timer;

import simple_client.paket.model.profile.ProfileType;

public class NotificationService extends Service {

 
  /**
   * Binding is not supported, so the service runs only when started.
   */
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Both notification builders below post on this channel id.
   */
  static final String CHANNEL_ID = "poker";

  private static NotificationManager notificationManager;

  private String notificationUrl;

  BonusManager notificationState;

  private Timer timer;
  
  @Override
  public void onCreate() {
    super.onCreate();
    sLog.logPair("notification","Service create "+this.toString());
    UserSettings us = new UserSettings(getApplicationContext());
    // Locale-specific URL of the notification JSON on the current server.
    notificationUrl = ServerUrls.getCurrentUrl() + "/download/notification/notification_" + us.getLocale().getValue() + ".json";
    notificationState = new BonusManager(getApplicationContext());
    // Notifications are posted on this channel (needed from API 26).
    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
        new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
    scheduleNotifications();
  }

  /**
   * Ids above 1 store now as the last bonus time first. Ids 0 and 1 show nothing when
   * AppBuildConfig.isAltAvailable is true. Id 1 is meant for guests, and a registered account
   * falls through to id 0. Ids outside 0 to 5 show nothing.
   */
  final void showPush(int bonusId) {
    sLog.logPair("notification","id="+bonusId);
    if (bonusId > 1)
      notificationState.setLastBonusTime(System.currentTimeMillis());
    // The last showRichNotification argument is the notification id: 3 for the bonus and register
    // pushes and 2 for the others. Plain notifications also use id 2, so a newer notification
    // replaces an older one with the same id.
    switch (bonusId) {
    case 0:
        if (!AppBuildConfig.isAltAvailable(getApplicationContext()))
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
                showSimpleNotification(getString(R.string.freechipd), getString(R.string.timetogetbonus));
            else 
                showRichNotification(R.drawable.pushdaylibonus, getString(R.string.freechipd), Color.WHITE, getString(R.string.timetogetbonus), 
                        0xffb8fc90, 3);
      break;
    case 1:
        ProfileType type = SessionStorage.getActiveAccountType(this);
        // No stored account type counts as a guest.
        if (type == null) {
            type = ProfileType.Guest;
        }
        if (type == ProfileType.Guest) {
            if (!AppBuildConfig.isAltAvailable(getApplicationContext()))
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
                    showSimpleNotification(getString(R.string.regiesterpls), getString(R.string.chipgift));
                else 
                    showRichNotification(R.drawable.pushprofile, getString(R.string.regiesterpls), 0xfffff8ca, getString(R.string.chipgift), 
                        Color.WHITE, 3);
        }
        else showPush(0);
      break;
    case 2:
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
            showSimpleNotification(getString(R.string.achievechips), getString(R.string.playandget));
        else 
            showRichNotification(R.drawable.pushachivement, getString(R.string.achievechips), Color.WHITE, getString(R.string.playandget), 
                    0xfffff8ca, 2);
      break;
    case 3:
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
            showSimpleNotification(getString(R.string.tournamentso), getString(R.string.startsnow));
        else 
            showRichNotification(R.drawable.pushshootout, getString(R.string.tournamentso), Color.WHITE, getString(R.string.startsnow), 
                    0xffb8fc90, 2);
      break;
    case 4:
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
            showSimpleNotification(getString(R.string.tournamentsng), getString(R.string.startsnow));
        else
            showRichNotification(R.drawable.pushsitngo, getString(R.string.tournamentsng), Color.WHITE, getString(R.string.startsnow), 
                    Color.WHITE, 2);
      break;
    case 5:
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
            showSimpleNotification(getString(R.string.thenbuychips), getString(R.string.vipgift));
        else
            showRichNotification(R.drawable.pushshop, getString(R.string.thenbuychips), Color.WHITE, getString(R.string.vipgift), 
                    0xffb8fc90, 2);
      break;

    default:
      break;
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
      // START_STICKY asks Android to recreate the service after the system kills it.
      super.onStartCommand(intent, flags, startId);
        return START_STICKY;
  }

  @Override
  public void onDestroy() {
    // The scheduled task stops with the service.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    super.onDestroy();
  }
  
  private void scheduleNotifications() {
    // The Handler is bound to the looper of the thread creating the service, and the task receives
    // it for posting work back there.
    final Handler handler = new Handler();
    timer = new Timer();
    NotificationTimerTask notificationTask = new NotificationTimerTask(this,handler);
    
    // The first run comes after 60,000 ms (one minute), then every 3,600,000 ms (one hour).
    timer.schedule(notificationTask,60*1000,60*60*1000);
  }

  private void showSimpleNotification(String title, String text) {
    sLog.logPair("notification", "new push=" + text + "|");
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification;

    Intent launchIntent = new Intent(this, SplashActivity.class);

    PendingIntent intent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
    // A null title falls back to the app name.
    notification = new Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.poker_icon).setTicker(text)
            .setContentTitle(title == null ? getString(R.string.app_name) : title).setContentText(text).setContentIntent(intent).build();

    // The fixed id 2 makes each plain notification replace the previous one.
    notificationManager.notify(2, notification);

  }

  /**
   * Fills the custom layout with the image, the title, the text and their colours, then posts it
   * under the id passed as flag.
   */
  private void showRichNotification(int image, String title, int styleTitle, String message, int styleText, int flag) {
      
            // Using RemoteViews to bind custom layouts into Notification
      RemoteViews views = new RemoteViews(getPackageName(),
        R.layout.notification);

      views.setImageViewResource(R.id.pushbg, image); //sets notification image
      views.setTextViewText(R.id.pushtitle, title); //sets push title
      views.setTextColor(R.id.pushtitle, styleTitle); //sets push title color
      views.setTextViewText(R.id.pushtext, message); //sets notification text
      views.setTextColor(R.id.pushtext, styleText); //sets notification text color 
     
         // Build notification
      Builder builder = new Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.poker_icon)  // this is the icon in the notification bar
        .setContent(views);
        
        
        
      Intent resultIntent = new Intent(this, SplashActivity.class);
      TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
      stackBuilder.addParentStack(SplashActivity.class);
      stackBuilder.addNextIntent(resultIntent);
      // Opens SplashActivity on top of its parent stack. FLAG_UPDATE_CURRENT lets an existing
      // pending intent with request code 0 be reused with this intent.
      PendingIntent resultPendingIntent =
          stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      
      // Only taps on the background image open the app, since the builder sets no content intent
      // of its own.
      views.setOnClickPendingIntent(R.id.pushbg,resultPendingIntent);

      NotificationManager notificationManager = 
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Build the notification and issues it with notification manager.
      notificationManager.notify(flag, builder.build());
  }


}
