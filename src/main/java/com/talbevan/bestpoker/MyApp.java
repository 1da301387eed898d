/*
 * Holds app-wide state: crash reporting started in onCreate, a static map of analytics trackers
 * created on demand, the latest friendship statuses and the player's avatar bitmap. Avatar loaders
 * check the photos setting in UserSettings and pass the work to a new AvatarManager. For the
 * player's own avatar, a bitmap stored through setAvatarBitmap is used instead of a fresh load and
 * is drawn over the default image when one is given.
 */
package com.talbevan.bestpoker;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.app.AsyncTasks.AvatarManager;
import com.app.main.sLog;
import com.app.players.PlayerSeats;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.settings.UserSettings;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.annotation.ReportsCrashes;

import simple_client.models.UserProfile;
import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.FriendshipStatus;

@ReportsCrashes(formKey = "",
formUri = "https://crashes.example:8080/poker/AcraErrorLogger",
logcatArguments = { "-t", "10" })
public class MyApp extends Application {
  
  public static int launchCount = 0;

  // ACRA is initialised, and reports from earlier runs are checked, before super.onCreate runs.
  @Override
  public void onCreate() {
    
    sLog.logPair("MyLog", "acra...");
    ACRA.init(this);
    ACRA.getConfig();
    
    ErrorReporter.getInstance().checkReportsOnApplicationStart();
  
    
    super.onCreate();
  }

  // Every caller shares this map. getTracker returns null for a name that getOrCreateTracker has
  // not yet created.
  static HashMap<MyApp.TrackerName, Tracker> trackers = new HashMap<MyApp.TrackerName, Tracker>();

  public static Tracker getTracker(MyApp.TrackerName name) {
      return trackers.get(name);
  }
  
  
  // Synchronized, so two callers cannot create two trackers for one name. APP, GLOBAL and
  // ECOMMERCE all use the app_tracker config, but each still gets its own tracker in the map.
  synchronized Tracker getOrCreateTracker(MyApp.TrackerName trackerId) {
    if (!trackers.containsKey(trackerId)) {

      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      Tracker t;
      switch (trackerId) {
      case TABLE_TRACKER:
          t = analytics.newTracker(R.xml.table_tracker);
          break;
      case SPLASH_TRACKER:
          t = analytics.newTracker(R.xml.splash_tracker);
          break;
      case APP_TRACKER: case GLOBAL_TRACKER: case ECOMMERCE_TRACKER: default:
          t = analytics.newTracker(R.xml.app_tracker);
        
      }
      trackers.put(trackerId, t);

    }
    return trackers.get(trackerId);
  }

  private static MyApp instance;
  
  public static MyApp getInstance() {
    if (instance == null) {
      instance = new MyApp();
    }
    return instance;
  }
  
  public static void reportException(Throwable e) {
    ACRA.getErrorReporter().handleSilentException(e);
    e.printStackTrace();
  }
  
  // Replaced with a new map on every update, so friends missing from the latest list lose their
  // stored status.
  private HashMap<Integer, FriendshipStatus> friendStatuses = new HashMap<Integer, FriendshipStatus>();
  
  public void updateFriendStatuses(ArrayList<FriendInfo> friends) {
      friendStatuses = new HashMap<Integer, FriendshipStatus>();
      for (int i = 0; i < friends.size(); i++) {
          sLog.logPair("MyLog","friend"+friends.get(i).describe());
          friendStatuses.put(friends.get(i).getId(), friends.get(i).getStatus());
      }
  }
  
  // An id with no stored status counts as FriendshipStatus.OK.
  public FriendshipStatus getFriendshipStatus(Integer id) {
      sLog.logPair("friendshipstatus", "id="+id+"-"+friendStatuses.get(id)+"");
      return friendStatuses.get(id) == null ? FriendshipStatus.OK : friendStatuses.get(id);
  }
  
  private Bitmap avatarBitmap = null;
  
  public Bitmap getAvatarBitmap() {
          return avatarBitmap;
      
  }
  
  // Logs each frame of the current call stack under the Avatar tag before storing the bitmap.
  public void setAvatarBitmap(Bitmap bitmap) {
      Exception e = new Exception();
      StackTraceElement[] trace = e.getStackTrace();
      for (StackTraceElement traceElement : trace)
          sLog.logPair("Avatar", traceElement.toString());
    this.avatarBitmap = bitmap;
  }
  

  // A null bitmap is ignored. Otherwise an AvatarManager bound to the given activity uploads it.
  public void uploadAvatar(Bitmap b, PopupActivity context, boolean needDefaultAvatar) {
    if (b != null) {
          AvatarManager avatarManager = new AvatarManager(context);
          UserProfile user = UserProfile.getInstance();
      avatarManager.uploadAvatar(b, needDefaultAvatar);
    }
      
  }

  // Does nothing when photos are off. A cached bitmap is overlaid on defaultAvatar when one is
  // given; otherwise the image loads by the profile's getUserId value.
  public void loadAvatar(ImageView imageButton,
          Bitmap defaultAvatar, Context context) {
    UserSettings settings = new UserSettings(context);
    if (settings.getPhotos()) {
          if (avatarBitmap != null) {
              if (defaultAvatar != null) {
                  imageButton.setImageBitmap(new AvatarManager(context).overlayBitmap(avatarBitmap, defaultAvatar));
              }
              else imageButton.setImageBitmap(avatarBitmap);
          }
          else
              new AvatarManager(context).loadImage(String.valueOf(UserProfile.getInstance().getUserId()), imageButton, defaultAvatar);
      }
  }

// Unlike loadAvatar, this always draws the cached bitmap over the default top bar image. With no
// cached bitmap, the image is loaded by user id into the lobby's avatar view, so the lobby's view
// must exist.
public void refreshLobbyAvatar(LobbyActivity context) {
      UserSettings settings = new UserSettings(context);
      if (settings.getPhotos()) {
          Bitmap defaultAvatar = ((BitmapDrawable) ResourceLoader.loadPopupDrawable(context, "/Lobby/images/top_bar_avatar.png")).getBitmap();
        if (avatarBitmap != null) {
            sLog.logPair("Avatar", "!= null");
            context.getLobbyView().getAvatarView().setImageBitmap(new AvatarManager(context).overlayBitmap(avatarBitmap, defaultAvatar));
        }
        else {
            sLog.logPair("Avatar", "== null");
            new AvatarManager(context).loadImage(String.valueOf(UserProfile.getInstance().getUserId()), context.getLobbyView().getAvatarView(), defaultAvatar);
        }   
                  
                  
      }
  }

  // Does nothing when photos are turned off in settings, like loadAvatarById below.
  public void loadAvatarByUrl(ImageView imageButton, String url,
          Bitmap defaultAvatar, Context context) {
      UserSettings settings = new UserSettings(context);
      if (settings.getPhotos()) {
    AvatarManager avatarManager = new AvatarManager(context);
    avatarManager.loadImageByUrl(url, imageButton, defaultAvatar);
      }
  }
  
  public void loadAvatarById(ImageView imageButton, int avatarHuid,
          Bitmap defaultAvatar, Context context) {
      UserSettings settings = new UserSettings(context);
      if (settings.getPhotos()) {
    AvatarManager avatarManager = new AvatarManager(context);
    avatarManager.loadImage(String.valueOf(avatarHuid), imageButton, defaultAvatar);
      }
  }

  // The player's own avatar loads even when photos are off. Other seats load only when photos are
  // on.
  public void loadPlayerAvatar(int id, int currentPlayer, Bitmap defaultAvatar, Context context, PlayerSeats playerSeats) {
      UserSettings settings = new UserSettings(context);
      
      if (UserProfile.getInstance().getUserId() == id || settings.getPhotos()) {
    AvatarManager avatarManager = new AvatarManager(context);
    avatarManager.loadPlayerImage(String.valueOf(id), playerSeats, currentPlayer, defaultAvatar);
      }
  }
  
  
  

    // Keys of the tracker map. Names without their own config use app_tracker.
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER, 
        TABLE_TRACKER,
        SPLASH_TRACKER,
        ECOMMERCE_TRACKER, 
      }
}
