/*
 * Runs the lobby screen: it builds a full-screen landscape layout around a LobbyView, registers
 * itself in ServerContext as the current activity, and turns server packets into player and friend
 * info and into popups for bonuses, tournament wins and table errors. Auto-table play is a small
 * state machine: startAutoTableSearch sets autoTableRequested, onPacket then buffers packets into
 * GameTable and launches the table once full table info arrives, and handleAddPlayerError clears
 * both. Popups that cover the lobby pause its drawing until removePopups resumes it. A new lobby
 * resets the previous activity's screen, and cached popups are cleared when a lobby goes.
 */
package com.talbevan.bestpoker;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.helper.ActivityInitializer;
import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.helper.SessionStorage;
import com.app.main.AppBuildConfig;
import com.app.main.ScreenResolution;
import com.app.main.sLog;
import com.app.popup.AchievementsPopup;
import com.app.popup.BonusPopup;
import com.app.popup.LoadingPopup;
import com.app.popup.PopupBase;
import com.app.popup.PopupFriends;
import com.app.popup.PopupHelp;
import com.app.popup.PopupMessage;
import com.app.popup.ProfilePopup2;
import com.app.popup.SettingsPopup;
import com.app.popup.TableSelectPopup;
import com.app.resources.ActivityID;
import com.app.resources.ResourceLoader;
import com.app.server.CloseClickListener;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.ServerInfo;
import com.app.server.SocketConnection;
import com.app.server.SocketConnector;
import com.app.settings.UserSettings;
import com.app.ui.chat.ChatAdapter;
import com.app.ui.lobby.LobbyView;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.facebook.Session;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import simple_client.models.GameType;
import simple_client.models.TableSize;
import simple_client.models.UserProfile;
import simple_client.paket.model.UserIsVotePacket;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.game.TournamentWinInfoPacket;
import simple_client.paket.model.ratings.DailyBonusRequest;
import simple_client.paket.model.ratings.PacketDailyBonusInput;
import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.FriendsRequest;
import simple_client.paket.model.social.PacketFriendsGetInput;
import simple_client.paket.model.social.vk.VkTokenPacket;
import simple_client.paket.model.tables.AutoTableRequest;
import simple_client.paket.model.tables.PacketAddPlayerToTableErrorInput;
import simple_client.paket.model.tables.PacketAutoTableAvailableInput;
import simple_client.paket.model.tables.TableFullInfoPacket;

public class LobbyActivity extends PopupActivity {

  /**
   * Handles login screen results by request code. 101 carries a VK token and user id, which are
   * sent with the stored guest id while a loading popup shows. The Facebook code is passed to the
   * active Session, and a cancelled or failed login removes banner popups. 103 is only logged.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    sLog.log("onActivityResult " + requestCode + " " + resultCode);
    if (requestCode == 101) {
      if (resultCode == RESULT_OK) {
        sLog.logPair("VK.Api", "VK_REQUEST_LOGIN access_token received");
        this.addPopup(LoadingPopup.getInstance());
        // A missing user_id extra is sent as 0.
        SocketConnection.writePacket(new VkTokenPacket(data.getStringExtra("token"), data.getLongExtra("user_id", 0), 
                SessionStorage.getGuestCredentials(this).getId()));
      }
    } else if (requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
      Session activeSession = Session.getActiveSession();
      if (activeSession != null) {
        activeSession.onActivityResult(this, requestCode, resultCode, data);
      }
      if (resultCode != RESULT_OK) {
        removeBannerPopups();
    }
      
    } else if (requestCode == 103) {
      if (resultCode == RESULT_OK) {
        sLog.log("TW_REQUEST_LOGIN token received");
        sLog.log("TW_REQUEST_LOGIN secret received");
      }
    }
  }

  @Override
  protected void onButtonNotHandled(int actionId) {
  }

  @Override
  public RelativeLayout getPopupLayout() {
    return rootLayout;
  }

  

  /**
   * The check compares exact classes, so subclasses of these four popups do not pause the lobby.
   * The null check covers calls made before buildLayout or after resetScreen.
   */
  @Override
  public void addPopup(PopupBase popup) {
    super.addPopup(popup);
    
    if (popup.getClass() == TableSelectPopup.class || popup.getClass() == PopupHelp.class 
            || popup.getClass() == AchievementsPopup.class || popup.getClass() == PopupFriends.class) {
        sLog.logPair("MyLog", "class " + popup.getClass() + " stop lobby animation.");
        if (this.lobbyView != null) {
            this.lobbyView.setDraw(false);
        }
    }
}

  /**
   * Turns LobbyView drawing back on whichever popups were closed, undoing the pause set in
   * addPopup.
   */
  @Override
  public void removePopups(boolean reloadTutorial) {
    super.removePopups(reloadTutorial);
    if (lobbyView != null) {
      lobbyView.setDraw(true);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    sLog.logPair("Lobby activity", "start");
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
    GoogleAnalytics.getInstance(this).getLogger().setLogLevel(0);
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    sLog.logPair("Lobby activity", "stop");
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
  }
  
  @Override
@SuppressLint("NewApi")
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
   
    Tracker t = ((MyApp) getApplicationContext()).getOrCreateTracker(MyApp.TrackerName.APP_TRACKER);
    t.a(new com.google.android.gms.analytics.f().a());
    sLog.logPair("Tracker", t.toString());
    
    this.overridePendingTransition(0, 0);
    // The previous activity is read before this one replaces it in ServerContext. Its screen is
    // reset only at the end of onCreate, after the new layout exists.
    PopupActivity oldContext = (PopupActivity) ServerContext.getContext();
    ServerContext.setContext(this);
    System.gc();
    ActivityInitializer.init(this);
    ServerContext.setActivityId(ActivityID.iLobby);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Android requires requestWindowFeature to run before setContentView, and throws otherwise.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.rootLayout = buildLayout();
    setContentView(rootLayout);
    // Win info is taken from the intent first. Otherwise the static handoff field is read and then
    // set to null, so the same win popup is shown only once.
    TournamentWinInfoPacket packet = (TournamentWinInfoPacket) getIntent().getSerializableExtra("PacketTournamentWinInfoInput");
    if (packet == null) {
      packet = LobbyActivity.getTournamentWinInfo();
      LobbyActivity.setTournamentWinInfo(null);
    }
    if (packet != null) {
      addPopup(PopupMessage.createGiftPopup(this, packet, true));
    }
    // The daily bonus is requested only on the first lobby after the splash screen, and only when
    // AppBuildConfig.isAltAvailable is false. The reply, PACKET_DAILY_BONUS, opens a BonusPopup in
    // onPacket.
    if (getIntent().getBooleanExtra("isAfterSplash", false)) {
        if (!AppBuildConfig.isAltAvailable(this)) {
            SocketConnection.writePacket(new DailyBonusRequest(UserProfile.getInstance().getUserId()));
        }
      }
    try {
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            // Logs a Base64 SHA digest of each signing certificate of the named package under the
            // facebook tag. A missing package or digest algorithm is ignored and creation
            // continues.
            PackageInfo info = this.getPackageManager().getPackageInfo("com.xxx.poker", PackageManager.GET_SIGNATURES);  
            for (Signature signature : info.signatures) {  
               MessageDigest md = MessageDigest.getInstance("SHA");  
               md.update(signature.toByteArray());  
               sLog.logPair("facebook", Base64.encodeToString(md.digest(), Base64.DEFAULT));  
               }  
        }
      } catch (PackageManager.NameNotFoundException e1) {}  
        catch (NoSuchAlgorithmException e2) {}
    // The reply, PACKET_FRIENDS_GET, fills the friend list and mail badge in handleFriendsPacket.
    SocketConnection.writePacket(new FriendsRequest());
    // lobbyView was set in buildLayout above. The debug view, when present, shows socket host and
    // port, user id and both screen resource sizes.
    TextView tvd = lobbyView.getTvDebug();
    if (tvd != null) {
        SocketConnector sc = SocketConnection.getSocket();
        String deb = sc != null ? (sc.getHost() + ":" + sc.getPort()) : "SocketConnector is null";
        deb += "\nuid="+UserProfile.getInstance().getUserId();
        deb += "\n"+ScreenResolution.getActivityResource().formatSize();
        deb += "\n"+ScreenResolution.getPopupResource().formatSize();
        tvd.setText(deb);
    }
    // resetScreen releases this adapter and clears it again.
    auxView = new ChatAdapter(this);
    
    if (oldContext != null) {
      oldContext.resetScreen();
    }
  }
  
  
  @Override
  protected void onResume() {
    super.onResume();
    ServerContext.setContext(this);
    ServerContext.setActivityId(ActivityID.iLobby);
    // The update popup is offered only when no vote reminder fired on this resume.
    if (!checkVoteReminder()) {
        showUpdatePopup();
    }
  }
  
  /**
   * Returns true once a week (7 × 24 × 60 × 60 × 1000 = 604,800,000 ms) has passed since the
   * stored last vote time, after calling sendVotePacket. That method still skips the packet if the
   * user has already voted. Alternative builds always get false.
   */
  public boolean checkVoteReminder() {
      if (!AppBuildConfig.isAltVersion()) {
          UserSettings us = new UserSettings(this);
          // On the first run this stores now minus one week plus one hour. Then lastVote + week =
          // now + 3,600,000 ms, so the check below is false now and turns true about an hour
          // later.
          if (us.getLastVote() == 0) { us.setLastVote(System.currentTimeMillis() - (7L*24*60*60*1000L) + 60*60*1000L);}
          sLog.logPair("vote", "lastvotetime="+(us.getLastVote()+(7L*24*60*60*1000L))+" cur="+System.currentTimeMillis());
          if (us.getLastVote()+(7L*24*60*60*1000L) < System.currentTimeMillis()) {
              sendVotePacket();
              return true;
          }
          
      }
      return false;
  }
  
  /**
   * Shows an update prompt only while the getNeedUpdate setting is set. Both buttons get listeners
   * bound to this activity, and the later button also gets the settings object.
   */
  private void showUpdatePopup() {
      UserSettings us = new UserSettings(this);
      if (us.getNeedUpdate()) {
          ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
          buttons.add(new com.app.ui.message.ButtonInfo(getString(R.string.update), ButtonInfo.buttonType.BLUE, 
                  new LobbyOpenClickListener(this)));
          buttons.add(new com.app.ui.message.ButtonInfo(getString(R.string.later), ButtonInfo.buttonType.RED, 
                  new LobbyCancelClickListener(this, us)));
          PopupMessage popupUpdate = PopupMessage.show(getString(R.string.update), IconInfo.iconGameUpdate,
                  getString(R.string.needupdate), true, buttons);
          addPopup(popupUpdate);
      }
  }

    /**
     * Unless settings already record a vote, sends the user id, the poker uid and the name of the
     * first Google account on the device, or an empty string when there is none.
     */
    private void sendVotePacket() {
      final UserSettings us = new UserSettings(this);
      boolean isVote = us.getVote();
        sLog.logPair("vote", "is user already vote="+isVote);
        if (!isVote) {
            List<String> names = new LinkedList<String>();
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            for (Account account : accounts) {
                names.add(account.name);
            }
            String email = !names.isEmpty() && names.get(0) != null ? names.get(0) : "";
            sLog.logPair("lobby", "send vote packet id="+UserProfile.getInstance().getUserId()+" uid="+
                    us.getPokerUid()+" m="+email);
            SocketConnection.writePacket(new UserIsVotePacket(UserProfile.getInstance().getUserId(), 
                    us.getPokerUid(),email));
        }
    }

   


  @Override
  protected void onPacket(PacketInput packet) {
      // While an auto table is pending, each packet is also stored in GameTable. Full table info
      // then starts the auto cash game on the current server, using that packet's speed and seat
      // count. The flag is not cleared here, and every packet still goes through the switch below.
      if (autoTableRequested.get()) {
        GameTable.addAutoTablePacket(packet);
        if (packet.getPacketType() == PacketType.PACKET_TABLE_FULL_INFO) {
          TableFullInfoPacket fullInfo = (TableFullInfoPacket) packet;
          GameLauncher.startGameTableAuto(GameStartType.game_type_auto, GameType.CASH, fullInfo.getSpeed(), 
                  TableSize.get(fullInfo.getSeats()), this, SocketConnection.getCurrentServerId());
        }
      }
      
      switch (packet.getPacketType()) {
      case PACKET_FRIENDS_GET:
        handleFriendsPacket(((PacketFriendsGetInput) packet));
        break;
      case PACKET_AUTO_TABLE_IS_AVAILABLE_ON_OTHER_SERVER:
        handleAutoTableOnOtherServer(((PacketAutoTableAvailableInput) packet).getServerId());
        break;
      // New user info refreshes the header and closes banner popups.
      case PACKET_USER_INFO:
        refreshPlayerInfo();
        this.removeBannerPopups();
        break;
      case PACKET_TOURNAMENT_WIN_INFO:
          sLog.logPair("PACKET_TOURNAMENT_WIN_INFO", "LOBBY");
        addPopup(PopupMessage.createGiftPopup(this, (TournamentWinInfoPacket) packet, true));
        break;
      case PACKET_DAILY_BONUS:
        addPopup(new BonusPopup((PacketDailyBonusInput) packet));
        break;
        case PACKET_ADD_PLAYER_TO_TABLE_ERROR:
            handleAddPlayerError((PacketAddPlayerToTableErrorInput) packet);
            break;
        default:
            break;
    }
  }

    public void handleAddPlayerError(PacketAddPlayerToTableErrorInput packet) {
        // No seat was found, so later packets are no longer meant for an auto table, and those
        // gathered for it (this error among them) must not reach the next auto table.
        autoTableRequested.set(false);
        GameTable.autoTablePackets.clear();
        // Both handled errors close open popups, with tutorial reload, before showing a message.
        // Other error values only reset the auto-table state above.
        switch (packet.getError()) {
          case WAS_NOT_ADDED:
              removePopups(true);
              ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
              buttons.add(new ButtonInfo(getString(R.string.ok), ButtonInfo.buttonType.BLUE, new CloseClickListener(this)));
              addPopup(PopupMessage.show(getString(R.string.thisplaceisbisy), IconInfo.iconError,
                      getString(R.string.thisplaceisbisy), true, buttons));
              break;
          case NOT_ENOUGH_MONEY:
              removePopups(true);
              addPopup(PopupMessage.showNoMoneyForTable(this));
              break;
          default:
              break;
        }
    }

  /**
   * When the server id is unknown locally, the auto table is requested again on the current
   * socket. Otherwise the socket is reopened to that server with the request as its first packet.
   * Both paths send AutoTableRequest(true), while a new search sends false.
   */
  private void handleAutoTableOnOtherServer(int id) {
    Log.e("PacketAutoTableIsAvailableOnOtherServerInput", "now=" + SocketConnection.getSocket().getPort());
    ServerInfo si = ServerInfo.findServerById(id);
    Log.e("PacketAutoTableIsAvailableOnOtherServerInput", "now=" + (si != null ? si.getPort() : null));
    if (si == null) {
      SocketConnection.writePacket(new AutoTableRequest(true));
    } else {
      ArrayList<PacketOutput> startupPackets = new ArrayList<PacketOutput>();
      startupPackets.add(new AutoTableRequest(true));
      SocketConnection.reopenSocket(si, startupPackets, null);
    }
  }

  /**
   * The flag is set before the request is written, so no reply can arrive before onPacket starts
   * buffering.
   */
  public void startAutoTableSearch() {
    autoTableRequested.set(true);
    SocketConnection.writePacket(new AutoTableRequest(false));
  }

  /**
   * lobbyView must be assigned before refreshPlayerInfo, which writes to it.
   */
  private RelativeLayout buildLayout() {
    RelativeLayout layout = new RelativeLayout(this);
    layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
    lobbyView = new LobbyView(this);
    lobbyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
    layout.addView(lobbyView);
    refreshPlayerInfo();
    return layout;
  }

  /**
   * Each friends packet replaces this list, and resetScreen clears it.
   */
  private ArrayList<FriendInfo> friends = new ArrayList<FriendInfo>();

  /**
   * The mail badge becomes the sum of the friends' message counts, replacing the hint count set by
   * refreshPlayerInfo. For example, counts 2, 0 and 3 give 5.
   */
  private void handleFriendsPacket(PacketFriendsGetInput packet) {
      friends = packet.getFriends();
      MyApp.getInstance().updateFriendStatuses(friends);
      int hints = 0;
      for (int i = 0; i < friends.size(); i++) {
        FriendInfo friendInfo = friends.get(i);
        hints += friendInfo.getMessageCount();
      }
      lobbyView.setPlayerMail(hints);
      lobbyView.setFriends(friends);

  }

  /**
   * Passes a tournament win popup to the next lobby created. onCreate reads it only when the
   * intent carries none, then sets it to null.
   */
  public static TournamentWinInfoPacket tournamentWinInfo;
  
  public static void setTournamentWinInfo(TournamentWinInfoPacket tournamentWinInfo) {
    LobbyActivity.tournamentWinInfo = tournamentWinInfo;
  }
  
  public static TournamentWinInfoPacket getTournamentWinInfo() {
    return tournamentWinInfo;
  }

  
  /**
   * Fills the header from the UserProfile singleton and requests friends again, so every refresh
   * also leads to handleFriendsPacket.
   */
  public void refreshPlayerInfo() {
    UserProfile player = UserProfile.getInstance();
    lobbyView.setPlayerName(player.getNickname());
    lobbyView.setPlayerMail(player.getHintCount());
    lobbyView.setPlayerLvl(player.getLevel());
    lobbyView.setPlayerMoney(player.getBonusChips());
    lobbyView.setPlayerVIP(player.getTickets());
    SocketConnection.writePacket(new FriendsRequest());
    MyApp.getInstance().refreshLobbyAvatar(LobbyActivity.this);
  }

 
  /**
   * getPopupLayout returns this as the popup container. It is null after resetScreen.
   */
  protected RelativeLayout rootLayout;
  private LobbyView lobbyView;

  public LobbyView getLobbyView() {
    return lobbyView;
  }
  
  private ChatAdapter auxView;

  /**
   * True from startAutoTableSearch until an add-player error. While it is true, onPacket buffers
   * packets for GameTable.
   */
  public AtomicBoolean autoTableRequested = new AtomicBoolean(false);
  
  /**
   * The next lobby's onCreate calls this on the old lobby, which then drops its friends, views and
   * chat adapter.
   */
  @Override
  public void resetScreen() {
    super.resetScreen();
    friends.clear();
    rootLayout = null;
    lobbyView = null;
    auxView.release();
    auxView = null;
    // The cached settings popup holds this lobby; the next lobby builds its own.
    SettingsPopup.clearInstance();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A lobby also ends without being replaced (the game closed with "Yes"): the same applies,
    // and the cached profile's avatar tab would start the photo pick from this lobby.
    SettingsPopup.clearInstance();
    ProfilePopup2.clearInstance();
  }
  
  /**
   * Resets the lobby avatar to the default top bar image.
   */
  public void updateAvatar() {
      getLobbyView().getAvatarView().setImageBitmap(((BitmapDrawable) ResourceLoader.loadPopupDrawable(this, "/Lobby/images/top_bar_avatar.png")).getBitmap());
  }

public ChatAdapter getAuxView() {
  return auxView;
}

 
}
