/*
 * Runs one poker table screen: it takes server packets, turns them into an ordered queue of
 * animation steps, and draws seats, community cards, the pot and the bottom action menu as each
 * step runs. onPacket drops packets meant for another table id, and processTableMain passes the
 * rest to handlers that update the shared GameTableStatusManager and append steps to
 * animationQueue. processNextAnimation handles the step at the queue head; most step handlers call
 * animationQueue.removeCurrent() at once, and the rest do so from onGameTableAnimationEnd once
 * their view animation reports back. Button presses reach the server as PacketMoveOutput through
 * sendMove, and an action ticked in advance is kept in autoAction until the menu update for the
 * user's own turn runs. onCreate builds every view in initTable before initGameStart sends the
 * join or watch packets, and resetScreen sets isWiped so that later packets and queue steps are
 * ignored.
 */
package com.talbevan.bestpoker;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.AsyncTasks.GameTableAutoAction;
import com.app.AsyncTasks.TableDelayTask;
import com.app.animation.AnimCards;
import com.app.animation.AnimTimer;
import com.app.animation.AnimationCallback;
import com.app.animation.table.AnimationAchievement;
import com.app.animation.table.AnimationChangeBottomMenu;
import com.app.animation.table.AnimationCheepsToBank;
import com.app.animation.table.AnimationDealCards;
import com.app.animation.table.AnimationDrawCardsOnDesc;
import com.app.animation.table.AnimationHideAllCards;
import com.app.animation.table.AnimationHideBottomMenu;
import com.app.animation.table.AnimationMyPlayerShowCards;
import com.app.animation.table.AnimationNewPlayerWasAdded;
import com.app.animation.table.AnimationPacketFullTableInfo;
import com.app.animation.table.AnimationPause;
import com.app.animation.table.AnimationPlayerFold;
import com.app.animation.table.AnimationPlayerMove;
import com.app.animation.table.AnimationPlayerTimer;
import com.app.animation.table.AnimationPlayerTimerStopAll;
import com.app.animation.table.AnimationQueue;
import com.app.animation.table.AnimationSetAllPlayersWinnerFalse;
import com.app.animation.table.AnimationSetHandText;
import com.app.animation.table.AnimationSetMyPlayer;
import com.app.animation.table.AnimationSetPlayerStack;
import com.app.animation.table.AnimationShowDillerChip;
import com.app.animation.table.AnimationShowOneWinnersStage;
import com.app.animation.table.AnimationShowPlayerBalloon;
import com.app.animation.table.AnimationSoundPlay;
import com.app.animation.table.AnimationStandUpPlayer;
import com.app.animation.table.AnimationTableWasDeleted;
import com.app.animation.table.AnimationTournamentWinInfo;
import com.app.animation.table.AnimationType;
import com.app.animation.table.AnimationWinnerShowCardsOnFold;
import com.app.animation.table.AnimationWinnersDownAllCards;
import com.app.animation.table.AnimationWinnersShowAllCards;
import com.app.animation.table.AnimationWinnersShowCards;
import com.app.animation.table.IAnimation;
import com.app.animation.table.AnimationBase;
import com.app.buttons.BtnIdGameTable;
import com.app.handevaluator.BestHandSolver;
import com.app.handevaluator.HandResult;
import com.app.handevaluator.UserHand;
import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.helper.GameTableStatusManager;
import com.app.helper.ProfileData;
import com.app.helper.RewardCalculator;
import com.app.helper.SessionStorage;
import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.ScreenResolution;
import com.app.main.sLog;
import com.app.players.BoardCards;
import com.app.players.CardMapper;
import com.app.players.DealerMessenger;
import com.app.players.GiftSmilePanel;
import com.app.players.PlayerInfoPanel;
import com.app.players.PlayerSeats;
import com.app.players.RaiseMenu;
import com.app.players.sAnimationManager;
import com.app.players.sDeck;
import com.app.players.sGameBottomMenu;
import com.app.players.sGiftSmileItem;
import com.app.popup.PlainMessagePopup;
import com.app.popup.PleaseWaitPopup;
import com.app.popup.PlayerMenuPopup;
import com.app.popup.PlayerMenuPopup2;
import com.app.popup.PopupFriends;
import com.app.popup.PopupGameMenu;
import com.app.popup.PopupMessage;
import com.app.popup.TakeToTablePopup;
import com.app.popup.ViewPopup;
import com.app.resources.ActivityID;
import com.app.resources.GameImages;
import com.app.resources.GameTableKeys;
import com.app.resources.PokerResources;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.CloseClickListener;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.ServerInfo;
import com.app.server.SocketConnection;
import com.app.settings.UserSettings;
import com.app.sound.SoundManager;
import com.app.sound.SoundResources;
import com.app.sound.VibrationHelper;
import com.app.ui.AvatarFactory;
import com.app.ui.Bounds;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.MessageManager;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.chat.ChatInputPanel;
import com.app.ui.chat.ChatViewFactory;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.app.ui.sTextOutline;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import simple_client.models.Card;
import simple_client.models.GameType;
import simple_client.models.PlayerAction;
import simple_client.models.PlayerStatus;
import simple_client.models.StagesOfTheGame;
import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.models.UserProfile;
import simple_client.paket.model.PacketErrorInput;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.game.GameStatePacket;
import simple_client.paket.model.game.PacketBlindsUpInput;
import simple_client.paket.model.game.PacketGameTableChatInput;
import simple_client.paket.model.game.PacketMoveOutput;
import simple_client.paket.model.game.PacketSetStackInput;
import simple_client.paket.model.game.PacketUserEmotionInput;
import simple_client.paket.model.game.PacketUserEmotionOutput;
import simple_client.paket.model.game.PacketUserGiftInput;
import simple_client.paket.model.game.UserGiftPacket;
import simple_client.paket.model.game.ReadablePacket;
import simple_client.paket.model.game.TournamentWinInfoPacket;
import simple_client.paket.model.game.WinnersPacket;
import simple_client.paket.model.profile.PacketUserInfoResponse;
import simple_client.paket.model.ratings.AchievementPacket;
import simple_client.paket.model.ratings.LevelUpPacket;
import simple_client.paket.model.social.PacketFriendsGetInput;
import simple_client.paket.model.social.FriendsRequest;
import simple_client.paket.model.social.SocialFriend;
import simple_client.paket.model.tables.PacketAddPlayerToCashTableInput;
import simple_client.paket.model.tables.PacketAddPlayerToTableErrorInput;
import simple_client.paket.model.tables.PacketAddPlayerToTableOutput;
import simple_client.paket.model.tables.PacketIsTableExistsInput;
import simple_client.paket.model.tables.PacketNewCashTableOutput;
import simple_client.paket.model.tables.PacketTableInfo2;
import simple_client.paket.model.tables.PacketTablePlaceReserveInput;
import simple_client.paket.model.tables.PacketTableWasDeletedInput;
import simple_client.paket.model.tables.PacketWatchTableOutput;
import simple_client.paket.model.tables.StandUpPlayerPacket;
import simple_client.paket.model.tables.StandUpType;
import simple_client.paket.model.tables.TableFullInfoPacket;
import simple_client.paket.model.tables.TableReconnectPacket;
import simple_client.paket.model.action.PacketTournamentOnOtherServerInput;

/**
 * Extends PopupActivity; this screen overrides its onPacket, showLoading, dismissAllPopups,
 * getPopupLayout and resetScreen hooks and shows every dialog through its addPopup stack.
 */
public class GameTable extends PopupActivity {
    /**
     * Static, so it outlives any single GameTable: packets stored through addAutoTablePacket
     * before the screen is built are replayed by initGameStart for a game_type_auto cash start,
     * and the list is then cleared.
     */
    public static ArrayList<PacketInput> autoTablePackets = new ArrayList<PacketInput>();
    Dialog dialog = null;

    /**
     * Moves cards, chips, gifts and the dealer chip between seats; created in initTable and set to
     * null in resetScreen.
     */
    private sAnimationManager animationManager;
    TableType tableType;

    private short serverId;
    private TableSize tableSize;
    private UserSettings localSettings;


    private CardMapper cardMapper;
    private static Drawable cachedDrawable1 = null;
    private static Drawable cachedDrawable2 = null;
    private static Drawable cachedDrawable3 = null;
    /**
     * Number of seats at this table; starts at 5 and is replaced by tableSize.getSize() in
     * initTable, and every per-seat loop in this class uses it as its bound.
     */
    private byte seatCount = 5;
    private final int defaultSeats = 5;
    /**
     * Written into extraTimeMillis when the user asks for a seat in onPlayerPlaceClick.
     */
    private final int defaultTimeoutMillis = 5000;
    /**
     * Stays at the longest speed until the intent, the saved session or a table info packet gives
     * the real one.
     */
    private TableSpeed tableSpeed = TableSpeed.getLongest();
    boolean isTournament = false;
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomRightLayout;
    private PlayerSeats tablePlayers;
    private BoardCards boardCards;
    private sGameBottomMenu bottomMenu;
    private RaiseMenu seatOverlay;
    private PlayerInfoPanel potDisplay;
    private ChatInputPanel infoPanel;
    private DealerMessenger playersHelper;
    private GiftSmilePanel smileMenu, giftMenu;
    AnimationCallback animationCallback;
    SoundManager soundPlayer;
    private VibrationHelper backgroundSound;
    /**
     * Pot amount shown by potDisplay: set to 0 at each deal, set from each chips-to-pot step, and
     * reduced by every winner's chips won, never going below 0.
     */
    private long potAmount = 0L;
    private int stakeLimit = 100;
    /**
     * True once table info or a new-player entry is the current user; cleared by
     * resetAfterSeatLeft. It chooses INVITE or SIT for a cash seat freed by a stand-up and makes
     * processTableInfoAnimation mark empty seats.
     */
    private boolean myPlayerSeated = false;
    /**
     * bankTimeMillis and extraTimeMillis are summed in getTimeoutMillis; the first is set from
     * RewardCalculator.calculateBonus after winners, the second from
     * RewardCalculator.calculateUpgradeCost after each game packet.
     */
    private int bankTimeMillis = 2000;
    private int extraTimeMillis = 2000;
    /**
     * Last stage from a game packet; PREFLOP adds 3000 ms to getTimeoutMillis.
     */
    private StagesOfTheGame stage = StagesOfTheGame.GAME_WAITIN;
    /**
     * Set when a finished-tournament step opens the lobby, so that a later table-deleted step does
     * not open it a second time.
     */
    private boolean gameFinished = false;
    /**
     * How many community cards are already on the board. drawCardsOnDesk starts scanning at this
     * index so each flop, turn or river adds only the new cards, and PREFLOP or the winners stage
     * sets it back to 0.
     */
    private byte cardsShown = 0;
    /**
     * Set on every bottom-menu press. In handleGamePacket the current user's own move sound is not
     * queued while it is true, since the click already played one, and it is cleared whenever a
     * move sound is queued.
     */
    private boolean awaitingAction = false;
    private boolean dealInProgress = false;

    /**
     * Action ticked in advance on the auto menu; applied once and reset by
     * changeBottomMenuWithAutoAction when the user's turn comes, and also reset at a new deal, on
     * winners, and when a check/fold tick no longer fits the bet.
     */
    private GameTableAutoAction autoAction = GameTableAutoAction.None;

    public GameTable() {
        super();
    }

    /**
     * Synchronized on the class, so adds from several threads do not interleave in the shared
     * static list.
     */
    public static synchronized void addAutoTablePacket(PacketInput packet) {
        sLog.logPair("setTablePlace addAllReceivedMessagesAfterAutoTable", "" + packet.getPacketType());

        autoTablePackets.add(packet);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with reportActivityStart in onStart so analytics sees when the table screen is
        // visible.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        Log.e("lifecicle", "onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * onPause always sets reconnectPending, so the first resume with the screen on and unlocked
     * after a pause clears it and calls showLoading; a resume while the screen is off or locked
     * keeps the flag for a later resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        PowerManager powerService = (PowerManager) getSystemService(POWER_SERVICE);

        boolean inKeyguard = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();

        Log.e("lifecicle", "onResume " + powerService.isScreenOn() + " " + inKeyguard);
        // Marks this table as the active screen in ServerContext each time it comes back.
        ServerContext.setActivityId(ActivityID.iGameTable);

        if (powerService.isScreenOn() && !inKeyguard) {
            if (reconnectPending) {
                Log.e("lifecicle", "onSocketErrorReconnectButtonClick");
                reconnectPending = false;
                showLoading();
            }
        }

        // Resumes sounds that onPause stopped; soundPlayer is null before initTable and after
        // resetScreen.
        if (soundPlayer != null) {
            soundPlayer.resumeAll();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.e("lifecicle", "onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Set before anything else so the next visible onResume runs the loading path.
        reconnectPending = true;

        boolean inKeyguard = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();

        PowerManager powerService = (PowerManager) getSystemService(POWER_SERVICE);

        if (soundPlayer != null) {
            soundPlayer.stopAll();
        }

        Log.e("lifecicle", "onPause " + powerService.isScreenOn() + " " + inKeyguard);
    }

    /**
     * Ordered animation steps for this screen; handlers append to it and processNextAnimation
     * works on its head.
     */
    private final AnimationQueue animationQueue = new AnimationQueue(this);


    /**
     * Posts TableTimerRunnable to the UI thread, so it can be called from a background thread such
     * as the scheduler.
     */
    final void onTimerLeftFiveSeconds() {
        sLog.logPair("timer", "onTimerLeft5Seconds");
        runOnUiThread(new TableTimerRunnable(this));

    }

    /**
     * Shared model of who sits where, their bets and chips, the max bet and max raise; almost
     * every handler reads or changes it.
     */
    private final GameTableStatusManager tableManager = new GameTableStatusManager();
    /**
     * Seat used for the dealer chip and the deal animation; set from game packets, table info and
     * the winners packet.
     */
    private byte dealerSeat = 0;

    private long callAmount = 0L;
    private int lastAmount = 0;
    private ArrayList<GameStatePacket> gamePackets = new ArrayList<GameStatePacket>();

    /**
     * Single background thread that runs the timer task scheduled in showPlayerTimer; shut down in
     * resetScreen.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Id of the warning sound now playing, or -1; resetTimers stops it only when the id is above
     * 0.
     */
    int sound5secId = -1;
    /**
     * Pending timer task from showPlayerTimer; resetTimers cancels it before a new one is
     * scheduled or a move is sent.
     */
    private ScheduledFuture autoActionTimer;
    /**
     * Time of the last processNextAnimation call; atomic, so a reader on another thread sees the
     * latest value without locking.
     */
    private AtomicLong lastEventTime = new AtomicLong(System.currentTimeMillis());


    /**
     * True only on a cash table whose model holds more than one player; false while tableType is
     * still unknown.
     */
    public synchronized boolean isCashGameRunning() {

        if (tableManager == null || this.tableType == null) return false;
        if (tableType.getGameType() != GameType.CASH) return false;
        if (tableManager.getPlayerCount() > 1)
            return true;

        return false;
    }

    public int getTableId() {
        return tableId;
    }

    private synchronized void setExtraTimeMillis(int extraTimeMillis) {
        this.extraTimeMillis = extraTimeMillis;
    }

    private synchronized void setBankTimeMillis(int bankTimeMillis) {
        this.bankTimeMillis = bankTimeMillis;
    }

    /**
     * Synchronized with the two setters so the sum reads one consistent pair. Example: bank 2000,
     * extra 2000 and a 10 s speed give 14000 ms, or 17000 ms at PREFLOP. A user who is not seated
     * gets 499999999, a timeout that never comes in practice.
     */
    public synchronized int getTimeoutMillis() {
        int timeoutMillis = 499999999;

        if (tableManager != null && tableManager.isSelfSeated()) {
            timeoutMillis = bankTimeMillis + extraTimeMillis + tableSpeed.getSpeedInSeconds() * 1000;
            if (stage == StagesOfTheGame.PREFLOP)
                timeoutMillis += 3000;
        }

        return timeoutMillis;
    }

    private static byte packetIdCounter = 1;

    /**
     * Each call moves the shared static counter on and returns it; used to give each
     * AnimationCallback its own id.
     */
    private static byte nextPacketId() {
        if (packetIdCounter > 253) packetIdCounter = 1;
        return ++packetIdCounter;
    }

    /**
     * Set by resetScreen; onPacket and processNextAnimation return at once after that, so nothing
     * touches the released views.
     */
    private boolean isWiped = false;

    /**
     * Comes from the intent (-2 when missing) and is then replaced by each table info packet;
     * ReadablePacket instances with another id are held back in dispatchPacket.
     */
    int tableId;

    /**
     * Every packet type goes through dispatchPacket here; any Throwable from a handler is reported
     * and turns into showLoading rather than ending the activity.
     */
    @Override
    protected void onPacket(PacketInput packet) {

        if (isWiped) {
            sLog.log("isWiped" + isWiped + " packet.getPacketType();=" + packet.getPacketType());
            return;
        }
        PacketType packetType = packet.getPacketType();

        String logFromInput = "PacketType=" + packetType.name();
        try {
            logFromInput = "PacketType=" + packetType.name();

            // Game packets add their timeout, dealer and stage flags to the log line, which is
            // also the message of a reported error.
            if (packetType == PacketType.PACKET_GAME) {
                logFromInput += "NewGame= " + ((GameStatePacket) packet).isTimeoutEnabled();
                logFromInput += " New Stage= " + ((GameStatePacket) packet).isDealer();
                logFromInput += " " + ((GameStatePacket) packet).getStagesOfTheGame().name();
            }

            sLog.logTagged(sLog.Tag.NewPacketAtGameTable, logFromInput);
            sLog.logPair("MyLog", "type=" + packetType);

            dispatchPacket(packet, true);
        } catch (Throwable e) {
            MyApp.reportException(new Error(logFromInput, e));
            showLoading();
        }
    }

    /**
     * Table-bound packets that arrived before the table id matched; handleTableInfoPacket replays
     * them once tableId is updated, then clears the list.
     */
    protected ArrayList<PacketInput> pendingPackets = new ArrayList<PacketInput>();

    /**
     * threadSafe is false only during the replay in handleTableInfoPacket; a packet that still
     * does not match is then dropped rather than added back to the list that is being iterated.
     */
    private void dispatchPacket(PacketInput packet, boolean threadSafe) {
        if (packet instanceof ReadablePacket && ((ReadablePacket) packet).getTableId() != tableId) {
            sLog.logPair(sLog.Tag.NewPacketAtGameTable.name(), " tableId=" + tableId);
            // packets for another table id are kept until the table info arrives
            if (threadSafe) {
                pendingPackets.add(packet);
            }
            return;
        }

        processTableMain(packet, threadSafe);
    }


    /**
     * Routes each packet type to its handler; types with no case are ignored.
     */
    private void processTableMain(PacketInput packet, boolean threadSafe) {
        Log.e("processTableMain", "" + packet.getPacketType());
        switch (packet.getPacketType()) {
            case PACKET_TABLE_FULL_INFO:
                handleTableInfoPacket((TableFullInfoPacket) packet);
                break;
            case PACKET_GAME:
                handleGamePacket((GameStatePacket) packet);
                break;
            case PACKET_GAME_WINNERS:

                handleWinnersPacket((WinnersPacket) packet);

                break;

            case PACKET_ADD_PLAYER_TO_CASH_TABLE:
                handleAddPlayerToCashTable((PacketAddPlayerToCashTableInput) packet);
                break;
            case PACKET_STAND_UP_PLAYER:
                handleStandUpPacket((StandUpPlayerPacket) packet);
                break;
            case PACKET_TABLE_WAS_DELETED:
                handleTableWasDeleted((PacketTableWasDeletedInput) packet);
                break;
            case PACKET_ERROR:
                handlePacketError((PacketErrorInput) packet);
                break;
            case PACKET_IS_TABLE_EXISTS:
                handleIsTableExists((PacketIsTableExistsInput) packet);
                break;
            case PACKET_USER_EMOTION:

                handleUserEmotion((PacketUserEmotionInput) packet);

                break;
            case PACKET_USER_GIFT:

                handleUserGift((PacketUserGiftInput) packet);

                break;
            case PACKET_GAME_TABLE_CHAT:

                handleGameTableChat((PacketGameTableChatInput) packet);

                break;
            case PACKET_ADD_PLAYER_TO_TABLE_ERROR:

                handleAddPlayerError((PacketAddPlayerToTableErrorInput) packet);

                break;
            case PACKET_SET_STACK:

                handleSetStack((PacketSetStackInput) packet);

                break;
            case PACKET_TOURNAMENT_WIN_INFO:

                tournamentWin((TournamentWinInfoPacket) packet);

                break;
            case PACKET_BLINDS_UP:

                blindsUp((PacketBlindsUpInput) packet);

                break;
            case PACKET_USER_INFO:

                applyUserInfo((PacketUserInfoResponse) packet);

                break;
            case PACKET_USER_ACHIEVEMENT:
                showAchievement((AchievementPacket) packet);
                break;
            case PACKET_USER_LEVEL_UP:
                showLevelUp((LevelUpPacket) packet);
                break;
            case PACKET_TOURNAMENT_IS_ON_OTHER_SERVER:
                handleTournamentOnOtherServer((PacketTournamentOnOtherServerInput) packet);
                break;
            // Refreshes app-wide friend statuses and rebuilds friendList, which the invite popup
            // in handleSeatClick filters.
            case PACKET_FRIENDS_GET:
                MyApp.getInstance().updateFriendStatuses(((PacketFriendsGetInput) packet).getFriends());
                friendList.clear();
                for (int i = 0; i < ((PacketFriendsGetInput) packet).getFriends().size(); i++) {
                    friendList.add(new SocialFriend(((PacketFriendsGetInput) packet).getFriends().get(i)));
                }
                break;
            case PACKET_TABLE_PLACE_RESERVE:

                placeReserve((PacketTablePlaceReserveInput) packet);

                break;
            default:
                break;
        }
    }

    /**
     * An invite reservation marks the seat INVITE only when nobody sits there; any other
     * reservation marks it FRIEND_WAIT_TIMER, a state on which handleSeatClick ignores clicks.
     */
    private void placeReserve(PacketTablePlaceReserveInput packet) {
        if (packet.isInvite()) {
            if (tableManager.getPlayerBySeat(packet.getPlace()) == null) {
                tablePlayers.setPlaceType(packet.getPlace(), PokerResources.PlaceType.INVITE);
            }
        } else {
            tablePlayers.setPlaceType(packet.getPlace(), PokerResources.PlaceType.FRIEND_WAIT_TIMER);
        }
    }

    /**
     * Asks the server named in the packet for the tournament table, keeping the current size and
     * speed, by reopening the socket with that request queued; an unknown server id is reported
     * and the lobby opens.
     */
    private void handleTournamentOnOtherServer(PacketTournamentOnOtherServerInput packet) {
        sLog.logPair("onTournamentIsOnOtherServer", "" + (int) packet.getServerId());
        PacketTableInfo2 p = new PacketTableInfo2(packet.getTournamentId(), tableSize, tableSpeed);
        ArrayList<PacketOutput> packetOutputs = new ArrayList<PacketOutput>();
        packetOutputs.add(p);
        ServerInfo server = ServerInfo.findServerById(packet.getServerId());
        if (server == null) {
            MyApp.reportException(new Error("info.getServerId()=" + (int) packet.getServerId()));
            GameLauncher.startLobby(this, false);
        } else {
            SocketConnection.reopenSocket(server, packetOutputs, null);
        }
    }

    /**
     * Achievements and level-ups go through the queue, so their message appears in turn with the
     * table animations instead of over them.
     */
    private void showAchievement(AchievementPacket packet) {
        UserProfile p = new UserProfile();

        animationQueue.addAnimation(new AnimationAchievement(packet));
    }

    private void showLevelUp(LevelUpPacket packet) {

        animationQueue.addAnimation(new AnimationAchievement(packet));
    }

    /**
     * Runs only when the user id is seated here; that entry's bonus chips and those of
     * UserProfile.getInstance() are both set from getChips().
     */
    private void applyUserInfo(PacketUserInfoResponse packet) {
        UserProfile p = tableManager.getPlayerById(packet.getUserId());

        if (p != null) {
            p.setBonusChips(packet.getChips());
            UserProfile.getInstance().setBonusChips(packet.getChips());
        }
    }

    /**
     * For non-cash tables, shouldShowLeaveWarning returns this flag as is.
     */
    private boolean showLeaveWarning = false;

    /**
     * Set by every onPause and consumed by the next visible onResume.
     */
    private boolean reconnectPending = false;

    /**
     * Stores the new blind as the bet-limit override and shows it. The message gives small and big
     * blind, the big one being twice the value: 50 gives 50 and 100.
     */
    private void blindsUp(PacketBlindsUpInput packet) {
        tableManager.setBetLimitOverride(packet.getBlindValue());
        if (playersHelper != null) {
            playersHelper.showBlindsUp(packet.getBlindValue());
        }
        new MessageManager(String.format(getString(R.string.diller_message_blinds_up,
                packet.getBlindValue(), packet.getBlindValue() * 2L)), getPopupLayout());
    }

    /**
     * On a tournament table the info goes to LobbyActivity; otherwise the board is cleared, the
     * queue pauses 1 s and the info step follows.
     */
    private void tournamentWin(TournamentWinInfoPacket packet) {
        sLog.logPair("PACKET_TOURNAMENT_WIN_INFO", "gameTable");
        if (isTournament) {

            LobbyActivity.setTournamentWinInfo(packet);
        } else {

            animationQueue.addAnimation(new AnimationDrawCardsOnDesc(null, StagesOfTheGame.PREFLOP, true, true));
            animationQueue.addAnimation(new AnimationPause(1000, animationCallback));
            animationQueue.addAnimation(new AnimationTournamentWinInfo(packet));
        }
    }

    /**
     * Updates bonus chips in the seated entry and the global profile, then queues a stack change
     * without animation at the user's seat.
     */
    private void handleSetStack(PacketSetStackInput packet) {

        // Applied only for this table and a user id matching getCurrentUser().getUserId().
        if (packet.getTableId() == tableId && packet.getUserId() == getCurrentUser().getUserId()) {

            getCurrentUser().setBonusChips(packet.getBonusChips());
            UserProfile.getInstance().setBonusChips(packet.getBonusChips());
            sLog.logPair("ChangeStack: ", "" + getCurrentUser().getBonusChips());

            sLog.logPair("ChangeStack: ", "" + UserProfile.getInstance().getBonusChips());

            animationQueue.addAnimation(new AnimationSetPlayerStack(getCurrentUser().getSeat(), packet.getStack(), false));
        } else {
            sLog.logPair("onSetStackResponse", "getCurrentUser().getUserId()=" + getCurrentUser().getUserId() + " input.getUserId()=" +
                    packet.getUserId() + " " + packet.getTableId() + " " + tableId);
        }
    }

    /**
     * Returns the screen to watcher state first, then tells the user why: not enough money, or the
     * seat was taken, in which case the animation manager also drops the user's seat.
     */
    public void handleAddPlayerError(PacketAddPlayerToTableErrorInput packet) {
        sLog.logPair("PacketAddPlayerToTableErrorInput", "PacketAddPlayerToTableErrorInput " + packet.getError() + " " + packet.getPacketType());
        resetAfterSeatLeft();
        switch (packet.getError()) {

            case NOT_ENOUGH_MONEY:

                addPopup(PopupMessage.showNoMoneyForTable(this));

                break;
            case WAS_NOT_ADDED:

                ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
                buttons.add(new ButtonInfo(getString(R.string.ok), ButtonInfo.buttonType.BLUE, new CloseClickListener(this)));

                addPopup(PopupMessage.show(getString(R.string.thisplaceisbisy),
                IconInfo.iconError,
                getString(R.string.thisplaceisbisy), true, buttons));
                animationManager.clearMyPlayer();
                break;
            default:
                break;
        }
    }

    /**
     * Reopens the same table in reconnect mode with the current settings if it still exists,
     * otherwise goes to the lobby.
     */
    public void handleIsTableExists(PacketIsTableExistsInput packet) {
        if (packet.isTableExists()) {
            GameLauncher.startGameTableForReconnect(GameStartType.game_type_reconnect, tableType, tableSize, tableSpeed, tableId, this, serverId);
        } else GameLauncher.startLobby(this, false);
    }

    /**
     * Handles the step at the queue head by its type and records the time in lastEventTime; a type
     * with no case does nothing here. A NullPointerException inside any step is reported and the
     * lobby opens.
     */
    public void processNextAnimation() {
        if (isWiped) {
            sLog.log("isWiped" + isWiped + "onAnimationProcessNextEvent");

            return;
        }
        try {
            IAnimation current = animationQueue.getCurrent();
            sLog.logTagged(sLog.Tag.animation, "onAnimationProcessNextEvent animation.getAnimationType()= " + current.getAnimationType());
            lastEventTime.set(System.currentTimeMillis());
            switch (current.getAnimationType()) {
                case ANIMATION_STAND_UP_PLAYER:
                    handleStandUpAnim((AnimationStandUpPlayer) current);
                    break;
                case WINNERS_SHOW_CARDS:
                    winnersShowCards((AnimationWinnersShowCards) current);
                    break;
                case DEAL_CARDS:
                    dealCards((AnimationDealCards) current);
                    break;
                case SET_MY_PLAYER:
                    setMyPlayer((AnimationSetMyPlayer) current);
                    break;
                case SHOW_PLAYER_TIMER:
                    showPlayerTimer((AnimationPlayerTimer) current);
                    break;
                case PLAYER_TIMER_STOP_ALL:
                    stopAllPlayerTimers((AnimationPlayerTimerStopAll) current);
                    break;
                case MY_PLAYER_SHOW_CARDS:
                    showMyPlayerCards((AnimationMyPlayerShowCards) current);
                    break;
                case HIDE_BOTTOM_MENU:
                    hideBottomMenu((AnimationHideBottomMenu) current);
                    break;
                case SHOW_DILLER_CHIP:
                    showDillerChip((AnimationShowDillerChip) current);
                    break;
                case CHEEPS_TO_BANK:
                    animateChipsToBank((AnimationCheepsToBank) current);
                    break;
                case DRAW_CARDS_ON_DESC:
                    drawCardsOnDesk((AnimationDrawCardsOnDesc) current, true);
                    break;
                case PAUSE:
                    pauseAnimation((AnimationPause) current);
                    break;
                case ANIMATION_WINNER_SHOW_CARDS_ON_FOLD:
                    winnerShowCardsOnFold((AnimationWinnerShowCardsOnFold) current);
                    break;
                case SET_HAND_TEXT:
                    setHandText((AnimationSetHandText) current);
                    break;
                case SET_ALL_PLAYERS_WINNER_FALSE:
                    setAllPlayersWinnerFalse((AnimationSetAllPlayersWinnerFalse) current);
                    break;
                case PLAYER_MOVE:
                    playerMove((AnimationPlayerMove) current);
                    break;
                case SOUND_PLAY:
                    playSound((AnimationSoundPlay) current);
                    break;
                case SET_PLAYER_STACK:
                    setPlayerStack((AnimationSetPlayerStack) current);
                    break;
                case CHANGE_BOTTOM_MENU_WITH_AUTO_ACTION:
                    changeBottomMenuWithAutoAction((AnimationChangeBottomMenu) current);
                    break;
                case SHOW_PLAYER_BALLONE:
                    showPlayerBalloon((AnimationShowPlayerBalloon) current);
                    break;
                case WINNERS_GIVE_CHIPS:

                    winnersGiveChips((AnimationShowOneWinnersStage) current);

                    break;
                case WINNERS_DOWN_ALL_CARDS:

                    winnersDownAllCards((AnimationWinnersDownAllCards) current);

                    break;
                case HIDE_ALL_CARDS:

                    hideAllCards((AnimationHideAllCards) current);

                    break;
                case WINNERS_SHOW_ALL_CARDS:

                    winnersShowAllCards((AnimationWinnersShowAllCards) current);

                    break;
                case PLAYER_FOLD:

                    playerFold((AnimationPlayerFold) current);

                    break;
                case PACKET_FULL_TABLE_INFO:
                    processTableInfoAnimation((AnimationPacketFullTableInfo) current, true);
                    break;
                case ANIMATION_PROCESS_NEW_PLAYER_WAS_ADDED:
                    newPlayerWasAdded((AnimationNewPlayerWasAdded) current);
                    break;
                case ANIMATION_PACKET_TOURNAMENT_WIN_INFO_INPUT:
                    tournamentWinInfo((AnimationTournamentWinInfo) current);
                    break;
                case ANIMATION_TABLE_WAS_DELETED_INPUT:
                    handleTableDeletedAnimation((AnimationTableWasDeleted) current);
                    break;
                case ACHIEVEMENTS:
                    showAnimMessage((AnimationAchievement) current);
                    break;
                default:
                    break;
            }
        } catch (NullPointerException e) {
            MyApp.reportException(e);
            GameLauncher.startLobby(this, false);
        }
    }

    /**
     * Shown only when no PopupMessage is up already; the lose-your-bet sentence is added when
     * shouldShowLeaveWarning says the user is in play.
     */
    public void showLeaveConfirm() {
        boolean inPlay = shouldShowLeaveWarning();
        if (!hasPopup(PopupMessage.class, true)) {
            ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
            buttons.add(new ButtonInfo(getString(R.string.yes), ButtonInfo.buttonType.RED, new LeaveConfirmYesListener(this)));
            buttons.add(new ButtonInfo(getString(R.string.no), ButtonInfo.buttonType.BLUE, new CloseClickListener(this)));


            String str = getString(R.string.do_you_want_to_stand_up);
            if (inPlay) {
                str += " " + getString(R.string.you_will_lose_your_bet);
            }
            addPopup(PopupMessage.show(getString(R.string.leave_game),
                IconInfo.iconExitConfirm,
                str,
                true, buttons));
        }
    }

    @Override
    public RelativeLayout getPopupLayout() {
        return rootLayout;
    }



    /**
     * Builds the screen in a fixed order: the previous activity is read before ServerContext
     * points at this one, the views are built in initTable before initGameStart needs seatOverlay
     * and tablePlayers, and the previous screen is reset only after that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Send a screen view.
        ((MyApp) getApplicationContext()).getOrCreateTracker(MyApp.TrackerName.TABLE_TRACKER)
                .send(new HitBuilders.AppViewBuilder().build());
        // Zero resources mean the screen switch runs with no transition animation.
        overridePendingTransition(0, 0);
        // Read before setContext replaces it, so the old screen can still be reset further down.
        PopupActivity activity = (PopupActivity) ServerContext.getContext();

        ServerContext.setContext(this);

        System.gc();

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(LayoutFactory.toLayoutParams(new Bounds(true)));

        setContentView(rootLayout);

        //get table size
        tableSize = TableSize.get(getIntent().getByteExtra(TableSize.getStringKey(), (byte) -1));
        // Size and speed come from intent extras, -1 when missing; initTable reads them again and
        // may replace them with the saved session values.
        tableSpeed = TableSpeed.get(getIntent().getByteExtra(TableSpeed.getStringKey(), (byte) -1));
        //init background

        ResourceLoader.setBackgroundUncached(rootLayout, ResourceLoader.getTableImagePath("ground", TableSize.FIVE), this);
        //show loading popup
        addPopup(new PleaseWaitPopup());

        RelativeLayout extraLayout = new RelativeLayout(this);
        extraLayout.setLayoutParams(LayoutFactory.toLayoutParams(new Bounds(true)));
        // initTable fills extraLayout with every table view before it joins the root layout.
        initTable(extraLayout);

        rootLayout.addView(extraLayout);

        initGameStart();

        if (infoPanel != null) {
            infoPanel.show();
        }

        // Releases the screen that was active before, if it still has a popup layout.
        if (activity != null && activity.getPopupLayout() != null) {
            activity.resetScreen();
        }
        // A plain message popup from before survives: the popup stack is cleared with
        // removePopups(true) and that one message is put back.
        final PlainMessagePopup popup = findPopup(PlainMessagePopup.class);
        if (popup != null) {
            removePopups(true);
            addPopup(popup);
        }

    }

    /**
     * Maps a button id to a seat or menu slot. On five seats: bottom centre 0, bottom left 1, top
     * left 2, top right 3, bottom right 4. Menu buttons give slots 0 to 3, the two big ones 4 and
     * 5. Nine-seat buttons are found by enum name, so player_x9_7 gives seat 7.
     */
    @Override
    public void onButtonNotHandled(int id) {
        sLog.logPair("gtbotmenu", "id=" + id);
        if (id == BtnIdGameTable.player_top_left_id.getId()) {
            handleSeatClick(2);
        } else if (id == BtnIdGameTable.player_top_right_id.getId()) {
            handleSeatClick(3);
        } else if (id == BtnIdGameTable.player_bottom_left_id.getId()) {
            handleSeatClick(1);
        } else if (id == BtnIdGameTable.player_bottom_right_id.getId()) {
            handleSeatClick(4);
        } else if (id == BtnIdGameTable.player_bottom_central_id.getId()) {
            handleSeatClick(0);
        } else if (id == BtnIdGameTable.btm_menu_btn_1_id.getId()) {
            onBottomMenuButton(0);
        } else if (id == BtnIdGameTable.btm_menu_btn_2_id.getId()) {
            onBottomMenuButton(1);
        } else if (id == BtnIdGameTable.btm_menu_btn_3_id.getId()) {
            onBottomMenuButton(2);
        } else if (id == BtnIdGameTable.btm_menu_btn_4_id.getId()) {
            onBottomMenuButton(3);
        } else if (id == BtnIdGameTable.btm_menu_btn_big_1_id.getId()) {
            onBottomMenuButton(4);
        } else if (id == BtnIdGameTable.btm_menu_btn_big_2_id.getId()) {
            onBottomMenuButton(5);
        } else if (id == BtnIdGameTable.top_smile_btn_id.getId()) {
            showSmiles();
        } else if (id == BtnIdGameTable.top_menu_btn_id.getId()) {
            if (this != null) {
                this.showTableMenu();
            }
        } else {
            BtnIdGameTable e = BtnIdGameTable.getEnumFromId(id);
            if (e != null && e.name().contains("player_x9_"))
                handleSeatClick(Integer.parseInt(e.name().replace("player_x9_", "")));
        }
    }

    /**
     * Sets up everything the table needs before any packet: settings, the saved session when a
     * reconnect is due, resources, layouts, deck, seats, menus and the smile and gift panels, then
     * asks for the friend list.
     */
    private void initTable(final RelativeLayout layout) {

        SoundManager.setCanPlay(true);

        tableSize = TableSize.get(getIntent().getByteExtra(TableSize.getStringKey(), (byte) -1));
        tableSpeed = TableSpeed.get(getIntent().getByteExtra(TableSpeed.getStringKey(), (byte) -1));

        GameType gameType = (GameType) getIntent().getSerializableExtra(GameType.getStringKey());

        SessionStorage.getPlayingTableId(this);

        TableType playingTableType = SessionStorage.getPlayingGameType(this);
        int lastTableId = SessionStorage.getPlayingTableId(this);
        SessionStorage.isWatcher(this);
        // A saved table id and type take over size, speed and game type from the intent, so a
        // reconnect draws the table it returns to.
        if (needsReconnect(lastTableId, playingTableType)) {
            Log.e("lifecicle", "Need reconect was " + gameType + " now=" + playingTableType.getGameType() + " lastTableId=" + lastTableId);
            tableSize = SessionStorage.getPlayingTableSize(this);
            tableSpeed = SessionStorage.getPlayingTableSpeed(this);
            gameType = playingTableType.getGameType();
        }

        seatCount = tableSize.getSize();

        // One callback, with its own id, is shared by every view animation this screen starts.
        animationCallback = new AnimationCallback(nextPacketId());

        sLog.logTagged(sLog.Tag.animation, "================================================================================================================ " + animationQueue.size());


        ServerContext.setActivityId(ActivityID.iGameTable);

        long maxMemory = Runtime.getRuntime().maxMemory();
        sLog.logPair("onCreate", "maxMemory:" + Long.toString(maxMemory));
        sLog.logPair("onCreate", "memoryClass:" + Integer.toString((((ActivityManager) this.getSystemService(ACTIVITY_SERVICE)).getMemoryClass())));


        localSettings = new UserSettings(this);

        sLog.logPair("DC", "> getCurrentDeckId == " + localSettings.getDeckId());
        sLog.logPair("DC", "> getCurrentTalismanId == " + localSettings.getTalismanId());


        ActivityManager.MemoryInfo x = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(x);
        sLog.logPair("DC", "memfree=" + (x.availMem / 8L / 1024L) + "kb at time " + System.currentTimeMillis() + " maxMemory:" + Long.toString(maxMemory));

        soundPlayer = new SoundManager(this);
        backgroundSound = new VibrationHelper(this);

        tableResources = ResourceLoader.getScreenResources(this, ActivityID.iGameTable);

        // Nine-seat tables also load the x9 resource set; keys already in the base set keep the
        // base entry.
        if (tableSize.getSize() > TableSize.FIVE.getSize()) {
            x9Resources = ResourceLoader.getScreenResources(this, ActivityID.iGameTableX9);

            for (String resEntry : x9Resources.keySet()) {
                if (tableResources.containsKey(resEntry)) continue;
                sLog.logPair("X9", resEntry);
                tableResources.put(resEntry, x9Resources.get(resEntry));
            }
        }

        contentLayout = new RelativeLayout(this);

        // Centres the activity area on the screen: with a 1920-wide screen and a 1280-wide area, x
        // is (1920 - 1280) / 2 = 320.
        Bounds bounds = new Bounds((ScreenResolution.getScreenLongSide() - ScreenResolution.getActivityWidth()) / 2,
                (ScreenResolution.getScreenShortSide() - ScreenResolution.getActivityHeight()) / 2,
                ScreenResolution.getActivityWidth(),
                ScreenResolution.getActivityHeight());

        sLog.log("content_frame == " + bounds.x + " " + bounds.y);
        contentLayout.setLayoutParams(LayoutFactory.toLayoutParams(bounds));

        bottomLayout = new RelativeLayout(this);
        bottomRightLayout = new RelativeLayout(this);


        // A strip as wide as the screen and as high as the activity area, at the bottom; it holds
        // the bottom menu.
        Bounds bounds2 = new Bounds(0, ScreenResolution.getScreenShortSide() - ScreenResolution.getActivityHeight(),
                ScreenResolution.getScreenLongSide(),
                ScreenResolution.getActivityHeight());


        // An area of the activity size pinned to the bottom-right corner of the screen; it holds
        // the raise menu.
        Bounds bounds3 = new Bounds(ScreenResolution.getScreenLongSide() - ScreenResolution.getActivityWidth(),
                ScreenResolution.getScreenShortSide() - ScreenResolution.getActivityHeight(),
                ScreenResolution.getActivityWidth(),
                ScreenResolution.getActivityHeight());

        bottomLayout.setLayoutParams(LayoutFactory.toLayoutParams(bounds2));
        bottomRightLayout.setLayoutParams(LayoutFactory.toLayoutParams(bounds3));


        //draw table background
        String prefix = "";
        // Tables with more than five seats use image keys with the x9_ prefix.
        if (tableSize.getSize() > TableSize.FIVE.getSize())
            prefix = "x9_";
        if (gameType == GameType.CASH) {
            ImageViewFactory.addImageTo(contentLayout, this, this, tableResources.get(prefix + "cash_table"));

        } else if (gameType == GameType.SIT_AND_GO) {
            ImageViewFactory.addImageTo(contentLayout, this, this, tableResources.get(prefix + "sitngo_table"));

        } else if (gameType == GameType.SHOOT_OUT) {
            ImageViewFactory.addImageTo(contentLayout, this, this, tableResources.get(prefix + "shootout_table"));

        }

        //create pot desk
        potDisplay = new PlayerInfoPanel(this, this, contentLayout, tableResources, tableSize);

        // create card mapper
        sDeck.DeckType deckType;
        // Alt builds read a separate deck setting; an id with no DeckType stops startup with an
        // Error.
        if (AppBuildConfig.isAltAvailable(this)) {
            deckType = sDeck.DeckType.getValue(localSettings.getDeckIdAlt());
        } else {
            deckType = sDeck.DeckType.getValue(localSettings.getDeckId());
        }

        if (deckType == null)
            throw new Error(">>> DeckType.getValue(localUserSettings.getCurrentDeckId()) == null, getCurrentDeckId == " + localSettings.getDeckId());

        // Kept so applyDeckChange can compare it with a deck chosen later in settings.
        currentDeckType = deckType;
        AnimCards.setTableSize(tableSize);
        AnimCards.clearCardDrawable();
        AnimCards.setDeckType(deckType);
        cardMapper = new CardMapper(this, this, tableResources, deckType, tableSize);

        // create boardCards
        boardCards = new BoardCards(this, this, tableResources, contentLayout, tableSize, animationCallback);
        // create animation

        animationManager = new sAnimationManager(this, this, tableResources, contentLayout, tableSize);

        animationManager.createDealerChip();



        // Only FAST and NORMAL map to a timer duration; any other speed passes null.
        AnimTimer.TimeDuration animTimer = null;
        if (tableSpeed == TableSpeed.FAST) {
            animTimer = AnimTimer.TimeDuration.fast;
        } else if (tableSpeed == TableSpeed.NORMAL) {
            animTimer = AnimTimer.TimeDuration.normal;
        }
        tablePlayers = new PlayerSeats(this, this, tableResources, contentLayout, tableSize, animTimer, gameType);

        animationManager.createCardViews();

        tablePlayers.initLayouts(contentLayout);

        animationManager.createChipViews();

        animationManager.release();
        animationManager.computeSeatPositions();
        // create bottom panel
        bottomMenu = new sGameBottomMenu(this, this, tableResources);
        // add panel to layout
        bottomLayout.addView(bottomMenu.getMenuLayout());
        // The menu starts in this state but is hidden and DISABLED once the rest of the layout is
        // built.
        bottomMenu.setMenuState(sGameBottomMenu.MenuState.FOLD_CHECK_BET_ALLIN);
        // create overlay and touch scene listener for raise menu
        seatOverlay = new RaiseMenu(this, this, tableResources, bottomRightLayout);

        seatOverlay.setMenu(null, false);


        //add parts to layout
        layout.addView(bottomLayout);

        layout.addView(contentLayout);
        layout.addView(bottomRightLayout);

        //create chat panel
        infoPanel = ChatViewFactory.createChatLayout(this, tableResources, layout, tableManager, getCurrentUser().getUserId(), GameTable.this.tableId);
        playersHelper = new DealerMessenger(this, infoPanel);


        AvatarFactory.createAvatarButton(this, this, tableResources.get("top_smile_btn"), BtnIdGameTable.top_smile_btn_id.getId(), true, false)
                .addToLayout(layout);

        // Pins the menu button to the right edge of the screen: x is the screen's long side minus
        // the button width. The bounds object held in tableResources is changed itself, unlike the
        // text zone below, which is copied first.
        Bounds menuButtonBounds = tableResources.get("top_menu_btn").bounds;
        menuButtonBounds.x = ScreenResolution.getScreenLongSide() - menuButtonBounds.width;
        AvatarFactory.createAvatarButton(this, this, tableResources.get("top_menu_btn"), BtnIdGameTable.top_menu_btn_id.getId(), true, false)
                .addToLayout(layout);


        Bounds textBounds = Bounds.copy(tableResources.get("top_menu_btn_menu_text_zone").bounds);

        // Keeps the label's distance from the right edge: with an activity width of 1280 and x
        // 1180 the distance is 100, so on a 1920-wide screen x becomes 1820.
        int x_r = ScreenResolution.getActivityWidth() - textBounds.x;

        textBounds.x = ScreenResolution.getScreenLongSide() - x_r;

        // The label box is widened upward and downward: y moves up by 20% of the height and the
        // height grows to 1.4 times, so height 50 gives y minus 10 and height 70.
        new ChipTextView(layout,
                this,
                getString(R.string.menu_title),
                new Bounds(textBounds.x, (int) (textBounds.y - textBounds.height * 0.2f), textBounds.width, (int) (textBounds.height * 1.4f)),
                PokerTextSize.TextSize.dp22,
                sTextOutline.StrokeType.type_8,
                0xffffffff,
                0xff000000,
                FontLoader.getTypeface(this),
                Gravity.CENTER,
                false
        );

        bottomMenu.setMenuVisible(false);

        bottomMenu.setMenuState(sGameBottomMenu.MenuState.DISABLED);

        // The size of the first smile image is used for every cell of the smile grid.
        Bitmap tmp = ((BitmapDrawable) this.getSmileDrawableAt(1)).getBitmap();
        final Bounds size = new Bounds(0, 0, tmp.getWidth(), tmp.getHeight());

        // Twelve smiles with ids 1 to 12 and price i*100; on alt builds every item gets false as
        // the fourth argument, otherwise the last four (i from 8) get true.
        sGiftSmileItem items[] = new sGiftSmileItem[12];
        for (int i = 0; i < 12; i++) {
            if (AppBuildConfig.isAltAvailable(this)) {
                items[i] = new sGiftSmileItem(this.getSmileDrawableAt(i + 1), i * 100, i + 1, false, sGiftSmileItem.GiftSmileType.SMILE);
            } else {
                if (i < 8) {
                    items[i] = new sGiftSmileItem(this.getSmileDrawableAt(i + 1), i * 100, i + 1, false, sGiftSmileItem.GiftSmileType.SMILE);
                } else
                    items[i] = new sGiftSmileItem(this.getSmileDrawableAt(i + 1), i * 100, i + 1, true, sGiftSmileItem.GiftSmileType.SMILE);
            }
        }

        // Four columns by three rows, one cell for each of the twelve smiles.
        smileMenu = new GiftSmilePanel(this, 4, 3, items, size);

        Bitmap tmp2 = ((BitmapDrawable) this.getGiftDrawableAt(1)).getBitmap();
        Bounds size2 = new Bounds(0, 0, tmp2.getWidth(), tmp2.getHeight());

        sGiftSmileItem items2[] = new sGiftSmileItem[15];


        // Alt builds give every gift a price of 0; the others use the price table below.
        if (AppBuildConfig.isAltAvailable(this)) {
            for (int i = 0; i < 15; i++) {
                items2[i] = new sGiftSmileItem(this.getGiftDrawableAt(i + 1), 0L, i + 1, false, sGiftSmileItem.GiftSmileType.GIFT);
            }

        } else {
            for (int i = 0; i < 15; i++) {
                // Gift prices: i 0 costs 50, i 1 to 9 cost i*100 (100 to 900), i 10 to 13 cost
                // 1000*(i-9) (1000 to 4000), and i 14 costs 5000.
                long cost = i * 100;
                if (i == 0) {
                    cost = 50L;
                } else if (i == 14) {
                    cost = 5000L;

                } else if (i >= 10) {
                    cost = 1000L * (i - 9);
                }
                // The first ten gifts get false as the fourth argument and the last five get true.
                if (i < 10) {
                    items2[i] = new sGiftSmileItem(this.getGiftDrawableAt(i + 1), cost, i + 1, false, sGiftSmileItem.GiftSmileType.GIFT);
                } else
                    items2[i] = new sGiftSmileItem(this.getGiftDrawableAt(i + 1), cost, i + 1, true, sGiftSmileItem.GiftSmileType.GIFT);
            }
        }

        // Five columns by three rows for the fifteen gifts.
        giftMenu = new GiftSmilePanel(this, 5, 3, items2, size2);

        // A NullPointerException while writing the request leads to showLoading instead of ending
        // startup.
        try {
            SocketConnection.writePacket(new FriendsRequest());
        } catch (NullPointerException e) {
            showLoading();
        }
    }

    /**
     * Called at the start of each deal. It switches only when a deck was chosen through
     * showDeckChangeDialog and differs from the current one, then clears the cached card images
     * and every seat's cards so the new deck is drawn from the next cards on.
     */
    private void applyDeckChange() {
        if (currentDeckType != null && nextDeckType != null && currentDeckType != nextDeckType) {
            currentDeckType = nextDeckType;
            nextDeckType = null;
            // reset drawables
            AnimCards.clearCardDrawable();
            AnimCards.setDeckType(currentDeckType);
            cardMapper.setDeckType(currentDeckType);
            animationManager.resetCardImages();

            // clear all cards from deck on table
            for (int i = 0; i < seatCount; i++) {
                tablePlayers.clearPlayer(i);
            }
        }
    }

    private sDeck.DeckType currentDeckType = null;
    private sDeck.DeckType nextDeckType = null;

    /**
     * Reads the deck now stored in settings and keeps it in nextDeckType; the table switches at
     * the next deal, not now, and the popup tells the user so.
     */
    public void showDeckChangeDialog() {
        sDeck.DeckType deckType;
        if (AppBuildConfig.isAltAvailable(this)) {
            deckType = sDeck.DeckType.getValue(localSettings.getDeckIdAlt());
        } else {
            deckType = sDeck.DeckType.getValue(localSettings.getDeckId());
        }
        if (deckType == null)
            throw new Error(">>> DeckType.getValue(localUserSettings.getCurrentDeckId()) == null, getCurrentDeckId == " + localSettings.getDeckId());

        nextDeckType = deckType;
        ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
        buttons.add(new ButtonInfo(getString(R.string.ok), ButtonInfo.buttonType.BLUE, new CloseClickListener(this)));


        addPopup(PopupMessage.show(getString(R.string.alert),
        IconInfo.iconInfoChange,
        getString(R.string.deckchange),
        true, buttons));
    }


    public GiftSmilePanel getGiftMenu() {
        return giftMenu;
    }

    /**
     * SMILE animates the user's own avatar and sends the emotion, only while seated. For GIFT, k
     * is the target seat, -1 the user and -2 everyone. The gift is drawn locally before
     * UserGiftPacket lists its recipients, so handleUserGift skips the user's own gifts.
     */
    public void onGiftSmileSelected(int id, sGiftSmileItem.GiftSmileType type, int k, long price) {
        if (type == sGiftSmileItem.GiftSmileType.SMILE) {
            removePopups(false);

            UserProfile player = tableManager.getPlayerById(UserProfile.getInstance().getUserId());
            if (player == null) return;
            byte position = player.getSeat();
            if (position == -1) return;

            tablePlayers.animateAvatar(position, getChipDrawable(id), true, null);
            SocketConnection.writePacket(new PacketUserEmotionOutput(id, tableId));
        } else if (type == sGiftSmileItem.GiftSmileType.GIFT) {
            removePopups(false);
            // A gift to everyone costs the price times the number of occupied seats: 300 with four
            // seated players costs 1200.
            if (k == -2) {
                int occupied = 0;
                for (int i = 0; i < seatCount; i++) {
                    if (tableManager.getPlayerBySeat(i) != null) {
                        occupied++;
                    }
                }
                price *= (long) occupied;
            }

            boolean notEnoughMoney = false;
            // Cash tables count bonus chips plus table chips against the price; other tables count
            // bonus chips only.
            if (tableType.getGameType() == GameType.CASH)
                notEnoughMoney = (getCurrentUser().getBonusChips() + getCurrentUser().getChips()) < price;
            else
                notEnoughMoney = getCurrentUser().getBonusChips() < price;
            if (notEnoughMoney) {
                addPopup(PopupMessage.showNoMoneyForGift(this));
            } else {
                // Nothing is sent while the global profile has no seat.
                if (UserProfile.getInstance().getSeat() == -1) return;

                UserProfile player = tableManager.getPlayerById(UserProfile.getInstance().getUserId());
                if (player == null) return;
                byte position = player.getSeat();

                ArrayList<Integer> userIds = new ArrayList<Integer>();

                // For everyone, the user's own seat gets the frame at once and every other seat
                // gets the moving gift animation.
                if (k == -2) {
                    for (int i = 0; i < seatCount; i++) {
                        UserProfile user = tableManager.getPlayerBySeat(i);
                        if (user == null) continue;
                        if (user.getUserId() == UserProfile.getInstance().getUserId()) {
                            updatePlayerStack(id, position);
                        } else {
                            moveStackToPlayer(id, position, i);
                        }
                        userIds.add(user.getUserId());
                    }
                } else if (k == -1) {
                    userIds.add(UserProfile.getInstance().getUserId());
                    updatePlayerStack(id, position);
                } else {
                    UserProfile player2 = tableManager.getPlayerBySeat(k);
                    if (player2 != null) {
                        userIds.add(player2.getUserId());
                        moveStackToPlayer(id, position, k);
                    }
                }
                SocketConnection.writePacket(new UserGiftPacket(userIds, id, tableId));
            }
        }
    }

    /**
     * The user's own emotions are skipped here because onGiftSmileSelected drew them when sent;
     * senders not seated here are ignored too.
     */
    public void handleUserEmotion(PacketUserEmotionInput packet) {
        if (packet.getUserId() == UserProfile.getInstance().getUserId()) return;

        if (tableManager.getPlayerById(packet.getUserId()) == null) return;

        tablePlayers.animateAvatar(tableManager.getPlayerById(packet.getUserId()).getSeat(), getChipDrawable(packet.getEmotionId()), true, null);

    }

    /**
     * The sender's table stack and bonus chips are set from the packet first; the gift animation
     * is then replayed only for gifts from other users, since the user's own gifts were drawn when
     * sent.
     */
    public void handleUserGift(PacketUserGiftInput packet) {

        UserProfile player = tableManager.getPlayerById(packet.getFromUserId());
        if (player != null) {
            sLog.logPair("PacketUserGiftInputplayersManager.setPlayerStack", "packet.getFromUserStack()=" + packet.getFromUserStack());

            player.setChips(packet.getFromUserStack());
            tablePlayers.setPlayerBank(player.getSeat(), packet.getFromUserStack(), false, null, tableType.getGameType());

            player.setBonusChips(packet.getToUserStack());
            if (packet.getFromUserId() == UserProfile.getInstance().getUserId()) {
                UserProfile.getInstance().setBonusChips(packet.getToUserStack());
            }
        }


        if (packet.getFromUserId() != UserProfile.getInstance().getUserId() && player != null) {
            int id = packet.getGiftId();

            byte position = player.getSeat();


            ArrayList<Integer> toU = packet.getToUserIds();

            sLog.logPair("MyLog", "toU uid " + toU.size());

            sLog.log("packet.getFromUserId() == " + packet.getFromUserId());
            for (int uid : toU) {
                if (tableManager.getPlayerById(uid) == null) continue;
                byte seat = tableManager.getPlayerById(uid).getSeat();
                // A recipient at the sender's own seat gets the frame directly; other recipients
                // get the animated move from the sender's seat.
                if (position == seat) {
                    updatePlayerStack(id, seat);
                } else {
                    moveStackToPlayer(id, position, seat);
                }
            }
        }
    }

    public void handleGameTableChat(PacketGameTableChatInput packet) {
        // The user's own messages are shown with color -1 rather than the color sent in the
        // packet.
        if (packet.getUserId() == getCurrentUser().getUserId())
            infoPanel.showLastMessage(-1, packet.getMessage());
        else {
            infoPanel.showLastMessage(packet.getColor(), packet.getMessage());
        }

    }

    /**
     * Clears the target seat's frame and animates gift id from seat position to seat k;
     * onGiftAnimationEnd sets the frame once the move ends.
     */
    public void moveStackToPlayer(int id, int position, int k) {
        tablePlayers.setFrameDrawable(k, null);
        animationManager.animateGiftMove(position, k, getChipIconForPosition(id), null);
    }


    /**
     * Sets the gift frame at the seat at once, with no animation.
     */
    public void updatePlayerStack(int id, int position) {
        tablePlayers.setFrameDrawable(position, getChipIconForPosition(id));
    }

    public void playDealCardSound() {
        soundPlayer.playSound(SoundResources.deal_card_on_table);
    }

    public void playDealCardsSound() {
        soundPlayer.playSound(SoundResources.deal_cards_to_player);
    }

    public boolean isCurrentUserSeated() {
        return (tableManager.hasPlayer(UserProfile.getInstance().getUserId()));
    }

    /**
     * Smiles need a seat; a watcher gets a message to sit down instead.
     */
    public void showSmiles() {
        if (tableManager.hasPlayer(UserProfile.getInstance().getUserId())) {
            addPopup(new ViewPopup(smileMenu.getScrollView(), getString(R.string.smiles), smileMenu.getScrollSize().width, smileMenu.getScrollSize().height, true, null));
        } else {
            ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
            buttons.add(new ButtonInfo(getString(R.string.ok), ButtonInfo.buttonType.BLUE, new CloseClickListener(this)));

            addPopup(PopupMessage.show(getString(R.string.player_need_sit_title),
            IconInfo.iconError,
            getString(R.string.player_need_sit), false, buttons));
        }
    }

    public void showTableMenu() {

        // The menu receives bonus chips plus table chips and whether leaving now costs the user's
        // bet.
        PopupGameMenu gameMenu = PopupGameMenu.create(tableType, UserProfile.getInstance().getUserId(), this.tableId, getCurrentUser().getBonusChips() + getCurrentUser().getChips(), tableManager.isSelfSeated(), tableType.getGameType(), this, this.shouldShowLeaveWarning());

        addPopup(gameMenu);

    }

    private Drawable getSmileDrawableAt(int i) {
        return GameImages.getSmileDrawable(this, i);
    }

    private Drawable getChipDrawable(int i) {
        return GameImages.getTableSmileDrawable(this, i, tableSize);
    }

    private Drawable getGiftDrawableAt(int i) {
        return GameImages.getGiftDrawable(this, i);
    }

    private Drawable getChipIconForPosition(int i) {
        return GameImages.getTableGiftDrawable(this, i, tableSize);
    }

    /**
     * Returns the talisman image for id i in the table's size.
     */
    private Drawable getDeckIcon(int i) {
        return GameImages.getTableTalismanDrawable(this, i, tableSize);
    }

    /**
     * Loaded only for tables larger than five seats and merged into tableResources.
     */
    private Hashtable<String, ResourceEntry> x9Resources;
    private Hashtable<String, ResourceEntry> tableResources;

    /**
     * Friends from the last friends packet; handleSeatClick offers those not already at the table.
     */
    private ArrayList<SocialFriend> friendList = new ArrayList<SocialFriend>();

    /**
     * Hides the dealer chip and places the user's seat. A step for another user ends now; the
     * user's own step waits for onGameTableAnimationEnd, which also shows the table cards.
     */
    private void setMyPlayer(AnimationSetMyPlayer animation) {

        animationManager.setDealerChipVisible(false);
        tablePlayers.setMyPlayer(animation.getPosition(), animation.isMine(), animationCallback);
        animationManager.setMyPlayer(animation.getPosition());

        if (animation.isMine() == false) {
            animationQueue.removeCurrent();
        } else {
            tablePlayers.resetBalloons(false);
        }
    }

    /**
     * Starts a hand: applies a pending deck change, sets the pot to 0, hides all card backs and
     * dims seats without a deal flag, as folded or waiting seats are dimmed elsewhere. At least
     * two flagged seats are needed to animate; with fewer the step ends at once.
     */
    private void dealCards(AnimationDealCards animation) {
        applyDeckChange();
        boolean[] seatFlags = animation.getSeats();

        potAmount = 0L;
        potDisplay.setBank(potAmount, true, animationCallback, tableType.getGameType());
        potDisplay.setHand("");

        for (int i = 0; i < seatCount; i++) {
            tablePlayers.showCards(i, AnimCards.AnimCardNum.card_1, false);
            tablePlayers.showCards(i, AnimCards.AnimCardNum.card_2, false);

        }
        soundPlayer.playSound(SoundResources.start_game_deck);
        resetAutoAction();
        dealInProgress = false;
        tablePlayers.clearCards();
        for (int i = 0; i < seatCount; i++) {
            if (seatFlags[i]) {
                tablePlayers.setHighlighted(i, false);
            } else {
                tablePlayers.setHighlighted(i, true);
            }
            tablePlayers.setDealer(i, false);
        }
        int occupiedSeats = 0;
        for (boolean seatFlag : seatFlags) if (seatFlag) occupiedSeats++;
        if (occupiedSeats > 1) {
            // Each dealt card ends in onCardDealt, which counts one part of this step until
            // isEnded() lets the queue move on.
            animationManager.dealCards(seatFlags, dealerSeat, null);
        } else animationQueue.removeCurrent();

        sLog.logTagged(sLog.Tag.setMyPlayer, "dealPlayerCards");

        if (playersHelper != null) {
            playersHelper.showNewGame();
        }
    }

    /**
     * Clears every active seat marker and hides the menu; ends at once.
     */
    private void hideBottomMenu(AnimationHideBottomMenu animation) {
        hideAllSeats();
        bottomMenu.setMenuVisible(false);
        sLog.logTagged(sLog.Tag.bottomMenu, "AnimationHideBottomMenu setMenuVisible=false");
        animationQueue.removeCurrent();
    }

    /**
     * Draws the user's hole cards and the hand text from them and the board; ends at once.
     */
    private void showMyPlayerCards(AnimationMyPlayerShowCards animation) {
        Log.e("CardsShowBug", "AnimationMyPlayerShowCards " + animation.getCard1() + " " + animation.getCard2());
        tablePlayers.dealCards(cardMapper.getDeck(animation.getCard1()), AnimCards.AnimCardNum.card_1);
        tablePlayers.dealCards(cardMapper.getDeck(animation.getCard2()), AnimCards.AnimCardNum.card_2);

        potDisplay.setHand(getHandText(animation.getCard1().getIndex(), animation.getCard2().getIndex(), animation.getCommunity()));
        animationQueue.removeCurrent();
    }

    private void stopAllPlayerTimers(AnimationPlayerTimerStopAll animation) {
        tablePlayers.stopTimers(0, seatCount);
        animationQueue.removeCurrent();
    }

    /**
     * Stops the warning sound when one is playing and cancels any pending timer task; cancel(true)
     * may interrupt a task already running.
     */
    private void resetTimers() {
        if (sound5secId > 0) {
            soundPlayer.stopSound(sound5secId);
            sound5secId = -1;
        }

        if (autoActionTimer != null) {
            autoActionTimer.cancel(true);
        }
    }

    /**
     * Marks only the thinking seat as active and starts its ring at the given percent. When the
     * step asks for a timer, a task is scheduled before the full duration ends: 2000 ms early on
     * FAST, 5000 ms early on NORMAL, so a 20000 ms NORMAL duration fires after 15000 ms.
     */
    private void showPlayerTimer(AnimationPlayerTimer animation) {

        hideAllSeats();

        tablePlayers.setHighlighted(animation.getPosition(), false);
        tablePlayers.setPlayerActive(animation.getPosition(), true);
        tablePlayers.startTimer(animation.getPosition(), animation.getPercent());

        if (animation.isTimerNeeded()) {

            // Any earlier timer is cancelled first, so only one task is pending at a time.
            if (autoActionTimer != null) {
                sLog.logPair("sound", "sound5secId=" + sound5secId);
                resetTimers();
            }
            Runnable timertask = new AnimationTimerRunnable(this);
            long time = AnimTimer.getDuration(tableSpeed);
            if (tableSpeed == TableSpeed.FAST) time = time - 2000L;
            if (tableSpeed == TableSpeed.NORMAL) time = time - 5000L;

            sLog.logPair("timer", "time=" + time);


            autoActionTimer = scheduler.schedule(timertask, time, TimeUnit.MILLISECONDS);
        }
        animationQueue.removeCurrent();
    }

    /**
     * Shows the dealer chip and moves it to the seat, with or without animation; ends at once.
     */
    private void showDillerChip(AnimationShowDillerChip animation) {
        animationManager.setDealerChipVisible(true);
        animationManager.moveDealerChip(animation.getSeat(), animation.isAnimated(), animationCallback);
        animationQueue.removeCurrent();
    }


    /**
     * Sends the bet of every flagged seat into the pot, plays one sound if any seat moved, and
     * sets the pot to the step's amount. When no part is pending, isEnded() ends the step now;
     * otherwise onGameTableAnimationEnd ends it after the last bet lands.
     */
    private void animateChipsToBank(AnimationCheepsToBank animation) {
        boolean[] occupiedSeats = animation.getSeatFlags();
        boolean playSound = false;

        for (int i = 0; i < occupiedSeats.length; i++) {
            if (occupiedSeats[i]) {
                animationManager.animateBetToBank(i, null);
                sLog.logTagged(sLog.Tag.animationManager, "betToBank=" + i);
                playSound = true;
            }
        }

        if (playSound) {

            soundPlayer.playSound(SoundResources.win_and_gift);
        }

        potAmount = animation.getAmount();
        potDisplay.setBank(animation.getAmount(), true, animationCallback, tableType.getGameType());
        if (animation.isEnded()) {
            animationQueue.removeCurrent();
        }
    }

    /**
     * Shows a win message with no hand combination; the last argument is true on non-cash tables.
     */
    private void winnerShowCardsOnFold(AnimationWinnerShowCardsOnFold animation) {
        if (animation.getWinnerName() != null && playersHelper != null) {
            playersHelper.showUserWinNoCombo(animation.getWinnerName(), animation.getWinAmount(),
                    tableType.getGameType() != GameType.CASH);
        }
        animationQueue.removeCurrent();
    }

    /**
     * For any seat other than the user's, or while the user is not seated, only a card back
     * appears; for the user's own seat the real hole card is drawn. Each call counts as one
     * finished part of the deal step, and any Throwable leads to showLoading.
     */
    public void onCardDealt(AnimationCallback callback, int position, AnimCards.AnimCardNum cardNum) {
        try {
            UserProfile curr = getCurrentUser();

            if (!tableManager.isSelfSeated() || curr.getSeat() != position) {
                tablePlayers.showCards(position, cardNum, true);

            } else {
                if (curr.getHoleCard1() == null) {
                    sLog.log("curr.getCard1()==null getUserId=" + curr.getUserId());
                } else {
                    switch (cardNum) {
                        case card_1:
                            Card card1 = curr.getHoleCard1();
                            tablePlayers.dealCards(cardMapper.getDeck(card1), cardNum);
                            break;
                        case card_2:
                            Card card2 = curr.getHoleCard2();
                            tablePlayers.dealCards(cardMapper.getDeck(card2), cardNum);
                            break;
                        default:
                            break;
                    }
                }


            }
            onGameTableAnimationEnd(AnimationType.DEAL_CARDS, callback);
        } catch (Throwable t) {
            MyApp.reportException(t);
            showLoading();
        }

    }

    private void drawCardsOnDesk(AnimationDrawCardsOnDesc animation, boolean manualStart) {

        // An animated board step must be started from the queue; a direct call with one stops with
        // an Error.
        if (manualStart == false && animation.isWithAnimation()) {
            throw new Error("Нельзя так делать! Всё что isWithAnimation должно идти через animationSet");
        }

        boolean withAnimation = animation.isWithAnimation();

        sLog.logTagged(sLog.Tag.AnimationDrawCardsOnDesc, "stage=" + animation.getStage() + " cardsShown=" + (int) cardsShown + " withAnimation=" + withAnimation);

        if (animation.shouldResetBalloons()) {
            tablePlayers.resetBalloons(true);
        }
        StagesOfTheGame animationStage = animation.getStage();
        if (playersHelper != null) {
            playersHelper.showStageMessage(animationStage);
        }
        // PREFLOP and the winners stage empty the board and clear all action balloons; later
        // stages add cards.
        switch (animationStage) {
            case PREFLOP:
            case SHOW_WINNERS_AND_GAME_WAITING:
                cardsShown = 0;
                for (int i = 0; i < seatCount; i++) {
                    tablePlayers.hidePlayerAction(i);
                }
                boardCards.setPreflop(withAnimation);

                break;
            case FLOP:

            case TURN:

            case RIVER:

            case SHOWDOWN:
                byte[] cards = animation.getCards();

                Hashtable<Integer, sDeck> cardsToShown = new Hashtable<Integer, sDeck>();

                // Reads from cardsShown onward and skips -1 slots, which hold no card yet.
                // Example: on the flop [a,b,c,-1,-1] with cardsShown 0, three cards show and
                // cardsShown becomes 3; on the turn only slot 3 is new and cardsShown becomes 4.
                for (int i = cardsShown; i < cards.length; i++) {
                    if (cards[i] != -1) {
                        cardsShown++;
                        cardsToShown.put(i, cardMapper.getDeck(Card.get(cards[i])));
                    }
                }
                sLog.logTagged(sLog.Tag.AnimationDrawCardsOnDesc, "cardsToShown.size()=" + cardsToShown.size() + " stage=" + animation.getStage() + " cardsShown=" + (int) cardsShown);
                // An animated step with new cards ends when boardCards reports DRAW_CARDS_ON_DESC;
                // with nothing new it ends here at once.
                if (cardsToShown.size() > 0) {
                    boardCards.dealCards(cardsToShown, withAnimation);
                } else if (withAnimation) {
                    sLog.logTagged(sLog.Tag.AnimationDrawCardsOnDesc, "| removeCurrentAndStartNext cardsToShown.size()<=0");
                    animationQueue.removeCurrent();
                }
                break;
            default:
                break;
        }

        if (!withAnimation) {
            sLog.logTagged(sLog.Tag.AnimationDrawCardsOnDesc, "| removeCurrentAndStartNext !withAnimation");
            animationQueue.removeCurrent();
        }
    }

    /**
     * Runs TableDelayTask for the pause length; this handler does not remove the step, the PAUSE
     * case of onGameTableAnimationEnd does.
     */
    private void pauseAnimation(AnimationPause animation) {
        new TableDelayTask(this, animation.getDurationMillis(), animation.getCallback()).execute();
    }

    private void setHandText(AnimationSetHandText animation) {
        potDisplay.setHand(animation.getText());
        animationQueue.removeCurrent();
    }

    /**
     * Clears on every seat the flag that winnersGiveChips sets with setDealer(position, true).
     */
    private void setAllPlayersWinnerFalse(AnimationSetAllPlayersWinnerFalse animation) {
        for (int i = 0; i < seatCount; i++) {
            tablePlayers.setDealer(i, false);
        }
        animationQueue.removeCurrent();
    }

    /**
     * Updates the seat's stack view and the model entry for that seat, if one exists; ends at
     * once.
     */
    private void setPlayerStack(AnimationSetPlayerStack animation) {
        tablePlayers.setPlayerBank(animation.getPlayerPosition(), animation.getStack(), animation.withAnimation(), animationCallback, tableType.getGameType());

        UserProfile user = tableManager.getPlayerBySeat(animation.getPlayerPosition());

        if (user != null)
            user.setChips(animation.getStack());
        sLog.logTagged(sLog.Tag.setPlayerStack, "AnimationSetPlayerStack anim.getPlayerPosition()=" + (int) animation.getPlayerPosition());

        animationQueue.removeCurrent();
    }

    private void playSound(AnimationSoundPlay animation) {
        soundPlayer.playSound(animation.getSound());

        animationQueue.removeCurrent();
    }

    /**
     * Call and raise share one sound and all-in uses the reraise sound; ends at once.
     */
    private void playerMove(AnimationPlayerMove animation) {
        switch (animation.getAction()) {
            case check:
                soundPlayer.playSound(SoundResources.check);
                break;
            case call:
                soundPlayer.playSound(SoundResources.raise);
                break;
            case all_in:
                soundPlayer.playSound(SoundResources.reraise);
                break;
            case rise:
                soundPlayer.playSound(SoundResources.raise);
                break;
            case fold:
                soundPlayer.playSound(SoundResources.fold_and_drop_cards);
                break;
            default:
                break;
        }
        animationQueue.removeCurrent();
    }

    /**
     * Resets the seat's avatar, name and texts. For the current user the seat state goes back to
     * watcher, a buy-in popup may appear and timers are cancelled; any other user is removed from
     * the model. The nickname is read before that removal.
     */
    private void handleStandUpAnim(AnimationStandUpPlayer anim) {
        StandUpPlayerPacket packet = anim.getPacket();
        // clear seat

        byte seat = packet.getTablePosition();
        tablePlayers.setAvatar(seat, ((BitmapDrawable) ResourceLoader.loadPopupDrawable(this, "/GameTableNew/images/user_base_avatar.png")).getBitmap());
        tablePlayers.setPlayerName(seat, "");
        tablePlayers.clearPlayerText(seat);
        sLog.logTagged(sLog.Tag.standUp, "standUpPlayer2=" + tableManager.getOccupiedSeats(false, seatCount).length);

        if (playersHelper != null) {
            playersHelper.showUserStandUp(tableManager.getPlayerById(packet.getUserId()).getNickname());
        }
        if (isCurrentUser(packet.getUserId())) {
            resetAfterSeatLeft();
            if (packet.getReason() == StandUpType.NOT_ENOUGH_MONEY_SHOW_STACK_CONTROL) {
                // The popup's lower limit is the smaller of the user's bonus chips and the table
                // minimum.
                addPopup(new TakeToTablePopup(this.tableType.getMaxBuyIn(), Math.min(getCurrentUser().getBonusChips(), tableType.getMinBuyIn()), this, 1));
            }
            resetTimers();
        } else {
            tableManager.removePlayer(packet.getUserId());
        }

        // On cash tables the freed seat shows INVITE while the user sits and SIT while watching;
        // other tables simply clear it.
        if (tableType.getGameType() == GameType.CASH) {
            if (myPlayerSeated) {
                tablePlayers.setPlaceType(packet.getTablePosition(), PokerResources.PlaceType.INVITE);
            } else
                tablePlayers.setPlaceType(packet.getTablePosition(), PokerResources.PlaceType.SIT);
        } else {
            tablePlayers.setPlaceType(packet.getTablePosition(), PokerResources.PlaceType.CLEAR);
        }

        animationQueue.removeCurrent();
    }

    /**
     * A finished tournament opens the lobby with the result and sets gameFinished; otherwise a
     * gift popup shows the info.
     */
    private void tournamentWinInfo(AnimationTournamentWinInfo anim) {
        if (anim.getInfo().isFinished()) {
            gameFinished = true;
            GameLauncher.startLobbyWithTournamentWinInfo(this, anim.getInfo());
        } else {
            addPopup(PopupMessage.createGiftPopup(this, anim.getInfo(), false));
        }

        animationQueue.removeCurrent();
    }

    private void showAnimMessage(AnimationAchievement anim) {
        new MessageManager(anim.getMessage(), getPopupLayout());
        animationQueue.removeCurrent();
    }

    /**
     * Announces and seats the new player, ends the step, then records the nickname in the model.
     */
    private void newPlayerWasAdded(AnimationNewPlayerWasAdded anim) {
        String t = anim.getPlayer().getNickname();
        sLog.logPair("messenger", "messageUserSi t=" + t);
        if (playersHelper != null) {
            playersHelper.showUserSit(t);
        }
        setNewPlayer(anim.getPlayer(), false, true);
        animationQueue.removeCurrent();
        tableManager.setPlayerName(anim.getPlayer().getUserId(), anim.getPlayer().getNickname());
    }

    /**
     * Dims the folding seat. The user's own fold shows the table cards and ends now; another
     * player's fold hides the card backs and animates the fold, which ends in
     * onGameTableAnimationEnd.
     */
    private void playerFold(AnimationPlayerFold animation) {

        sLog.logTagged(sLog.Tag.setPlayerStack, "AnimationPlayerFold anim.getPlayerPosition()=" + (int) animation.getPosition());

        soundPlayer.playSound(SoundResources.fold_and_drop_cards);

        tablePlayers.setHighlighted(animation.getPosition(), true);
        if (animation.isCurrentUser()) {
            tablePlayers.setTableCardsVisible(true);
            animationQueue.removeCurrent();
        } else {
            tablePlayers.showCards(animation.getPosition(), AnimCards.AnimCardNum.card_1, false);
            tablePlayers.showCards(animation.getPosition(), AnimCards.AnimCardNum.card_2, false);
            animationManager.animatePlayerFold(animation.getPosition(), null);
        }
    }

    /**
     * Rebuilds the bottom menu from the step and, on the user's own turn, runs the ticked auto
     * action once and resets it.
     */
    private void changeBottomMenuWithAutoAction(AnimationChangeBottomMenu animation) {
        if (autoAction == GameTableAutoAction.AutoCall) {
        }
        changeBottomMenu(animation.isPlaying(), animation.isMyTurn(), animation.getMinRise(), animation.getMaxRise(),
                animation.getBigBlind(), animation.getMaxBetAtTable(), animation.getCurrentBet(), animation.isNotHeadsUp());
        if (animation.isMyTurn() && autoAction != GameTableAutoAction.None) {
            switch (autoAction) {
                case AutoFold:
                    // The "Check/Fold" tick checks when own bet already equals the max bet.
                    // Otherwise it folds.
                    if (getCurrentUser().getBet() == tableManager.getMaxBet()) {
                        checkClick(false);
                    } else {
                        foldClick(false);
                    }
                    bottomMenu.setMenuVisible(false);
                    break;
                // Calls only when the user's bet plus the menu balance equals the max bet;
                // otherwise nothing is sent and the menu stays up.
                case AutoCheckFold:
                    if (getCurrentUser().getBet() + bottomMenu.getBalance() == tableManager.getMaxBet()) {
                        callClick(false);
                        bottomMenu.setMenuVisible(false);
                    }
                    break;
                case AutoCall:
                    // Calls when bet plus chips cover the max bet, otherwise goes all in: bet 100,
                    // chips 300 and max bet 500 give 400, so all-in.
                    if (getCurrentUser().getBet() + getCurrentUser().getChips() >= tableManager.getMaxBet()) {
                        callClick(false);
                    } else {
                        allInClick();
                    }
                    bottomMenu.setMenuVisible(false);
                    break;
                case AutoAllIn:
                    allInClick();
                    bottomMenu.setMenuVisible(false);
                    break;
                default:
                    break;
            }
            autoAction = GameTableAutoAction.None;
        }
        animationQueue.removeCurrent();
    }

    /**
     * Shows the balloon text at the seat, and for chat-flagged steps also an auto-move message
     * with the name.
     */
    private void showPlayerBalloon(AnimationShowPlayerBalloon animation) {
        if (tablePlayers != null) {
            tablePlayers.showBalloon(animation.getPosition(), animation.getText());
        }
        if (animation.isChatMessage() && playersHelper != null) {
            playersHelper.showAutoMove(animation.getPlayerName());
        }
        animationQueue.removeCurrent();
    }

    /**
     * Removes all dealt cards, hides both backs and the last action on every seat; ends at once.
     */
    private void hideAllCards(AnimationHideAllCards animation) {
        if (tablePlayers != null) {
            tablePlayers.clearCards();
        }
        for (int i = 0; i < seatCount; i++) {
            tablePlayers.showCards(i, AnimCards.AnimCardNum.card_1, false);
            tablePlayers.showCards(i, AnimCards.AnimCardNum.card_2, false);
            tablePlayers.hidePlayerAction(i);
        }
        animationQueue.removeCurrent();
    }

    /**
     * Pays one winner: the winner is added to the model if missing, gets the stack from the packet
     * and is marked with setDealer(true). The pot drops by the chips won but never below 0, so a
     * pot of 900 and a win of 1200 show 0. Without chips won, the part ends at once instead of
     * animating.
     */
    private void winnersGiveChips(AnimationShowOneWinnersStage animation) {
        UserProfile winner = animation.getWinner();
        byte position = winner.getSeat();
        UserProfile player = tableManager.getPlayerById(winner.getUserId());
        if (player == null) {
            tableManager.addPlayer(winner);
            player = tableManager.getPlayerById(winner.getUserId());
        }
        player.setChips(winner.getChips());
        tablePlayers.setDealer(position, true);
        sLog.logTagged(sLog.Tag.setPlayerStack, "AnimationWinnersGiveChips position=" + (int) position);
        tablePlayers.setPlayerBank(position, player.getChips(), true, animationCallback, tableType.getGameType());
        long previousPot = potAmount;
        potAmount -= winner.getChipsWon();
        if (potAmount < 0L) {
            potAmount = 0L;
        }
        potDisplay.setBank(potAmount, true, animationCallback, tableType.getGameType());
        if (winner.getChipsWon() > 0L) {
            animationManager.animateBankToPlayer(position, animationCallback);
        } else {
            animation.onPartEnded();
        }
        if (animation.isEnded()) {
            animationQueue.removeCurrent();
        }
    }

    /**
     * The type must match the step at the queue head, since each case casts getCurrent() to that
     * step's class. Steps built from parts count one per call and end when isEnded() is true; the
     * others end on the first call. A NullPointerException is only logged and leaves the queue as
     * it is.
     */
    public void onGameTableAnimationEnd(AnimationType type, AnimationCallback callback) {
        sLog.log("onGameTableAnimationEnd animationType= " + type);
        try {
            switch (type) {
                case WINNERS_SHOW_CARDS: {
                    AnimationWinnersShowCards animation = (AnimationWinnersShowCards) animationQueue.getCurrent();
                    animation.onPartEnded();
                    if (animation.isAllAnimationsEnded()) {
                        animationQueue.removeCurrent();
                    }
                    break;
                }
                case DEAL_CARDS: {
                    AnimationDealCards animation = (AnimationDealCards) animationQueue.getCurrent();
                    animation.onPartEnded();
                    if (animation.isEnded()) {
                        animationQueue.removeCurrent();
                    }
                    break;
                }
                case SET_MY_PLAYER: {
                    AnimationSetMyPlayer animation = (AnimationSetMyPlayer) animationQueue.getCurrent();
                    animation.onPartEnded();
                    tablePlayers.showTableCards();
                    if (animation.isEnded()) {
                        animationQueue.removeCurrent();
                    }
                    break;
                }
                case CHEEPS_TO_BANK: {
                    AnimationCheepsToBank animation = (AnimationCheepsToBank) animationQueue.getCurrent();
                    sLog.logTagged(sLog.Tag.animation, "AnimationChipsToBank  cards.getRemainingCount()= " + animation.getRemainingCount());
                    animation.onPartEnded();
                    if (animation.isEnded()) {
                        animationQueue.removeCurrent();
                    }
                    break;
                }
                case DRAW_CARDS_ON_DESC: {
                    sLog.logTagged(sLog.Tag.AnimationDrawCardsOnDesc, "onCardBoardAnimationEnd_Show");
                    AnimationDrawCardsOnDesc animation = (AnimationDrawCardsOnDesc) animationQueue.getCurrent();
                    animationQueue.removeCurrent();
                    break;
                }
                case PAUSE: {
                    AnimationPause animation = (AnimationPause) animationQueue.getCurrent();
                    animationQueue.removeCurrent();
                    break;
                }
                case WINNERS_GIVE_CHIPS: {
                    AnimationShowOneWinnersStage animation = (AnimationShowOneWinnersStage) animationQueue.getCurrent();
                    animation.onPartEnded();
                    if (animation.isEnded()) {
                        animationQueue.removeCurrent();
                    }
                    break;
                }
                case PLAYER_FOLD: {
                    AnimationPlayerFold animation = (AnimationPlayerFold) animationQueue.getCurrent();
                    animationQueue.removeCurrent();
                    break;
                }
                default:
                    break;
            }
        } catch (NullPointerException e) {
            sLog.logPair("NullPointerException", "NullPointerException " + e);
        }
    }

    /**
     * Pot and dealer-chip animation ends are only logged; neither ends a queue step.
     */
    public void onPotAnimationEnd(int a, boolean b, AnimationCallback callback) {
        sLog.log(">>> onPotAnimationEnd == " + a);
    }

    public void onDillerChipAnimationEnd(AnimationCallback callback) {
        sLog.log(">>> onDillerChipAnimationEnd");
    }

    /**
     * The gift move has landed, so the target seat, given as id, now shows the frame.
     */
    public void onGiftAnimationEnd(int id, Drawable draw, AnimationCallback callback) {
        sLog.log(">>> onGiftAnimationEnd");

        tablePlayers.setFrameDrawable(id, draw);
    }

    public void onSmileAnimationEnd(int id, AnimationCallback callback) {
        sLog.log(">>> onSmileAnimationEnd");
        tablePlayers.clearAvatar(id);
    }

    /**
     * p is the menu slot: 0 to 3 the small buttons, 4 and 5 the big ones. Hides the raise overlay
     * and marks a pending user action before acting on the current menu state.
     */
    public void onBottomMenuButton(int p) {
        sLog.logPair("gtbotmenu", "p=" + p + " st=" + bottomMenu.getMenuState());
        seatOverlay.hideMenu();

        awaitingAction = true;

        // states after FOLD_CALL_RAISE_ALLIN fall through to the handlers of the following states
        switch (bottomMenu.getMenuState()) {
            case FOLD_CHECK_BET_ALLIN:
                switch (p) {
                    case 0:
                        foldClick(true);
                        return;
                    case 1:
                        checkClick(true);
                        return;
                    case 2:
                        showRaiseDialog();
                        return;
                    case 3:
                        allInClick();
                        return;
                    default:
                        return;
                }
            // Example of the fall-through: in this state p 4 finds no case, falls into FOLD_ALLIN
            // and folds, and p 5 goes all in there.
            case FOLD_CALL_RAISE_ALLIN:
                switch (p) {
                    case 0:
                        foldClick(true);
                        return;
                    case 1:
                        callClick(true);
                        return;
                    case 2:
                        showRaiseDialog();
                        return;
                    case 3:
                        allInClick();
                        return;
                    default:
                        break;
                }
            case FOLD_ALLIN:
                switch (p) {
                    case 4:
                        foldClick(true);
                        return;
                    case 5:
                        allInClick();
                        return;
                    default:
                        break;
                }
            case FOLD_CALL:
                switch (p) {
                    case 4:
                        foldClick(true);
                        return;
                    case 5:
                        callClick(true);
                        return;
                    default:
                        break;
                }
            case AUTO_CHECKFOLD_CALL_ALLIN:
                switch (p) {
                    case 0:
                        autoFoldClick();
                        return;
                    case 1:
                        autoCheckFoldClick();
                        return;
                    case 2:
                        autoCallClick();
                        return;
                    case 3:
                        autoAllInClick();
                        return;
                    default:
                        break;
                }
            case FOLD_CALL_ALLIN:
                switch (p) {
                    case 0:
                        foldClick(true);
                        return;
                    case 1:
                        callClick(true);
                        return;
                    case 5:
                        allInClick();
                        return;
                    default:
                        break;
                }
            case FOLD_CHECK_ALLIN:
                switch (p) {
                    case 0:
                        foldClick(true);
                        break;
                    case 1:
                        checkClick(true);
                        break;
                    case 5:
                        allInClick();
                        break;
                    default:
                        break;
                }
                break;
            default:
                return;
        }
    }

    /**
     * Raises from the raise menu. An amount at or above the user's chips goes as all-in, and
     * sendMove then subtracts the current bet: chips 500, bet 100 and amount 500 send an all-in of
     * 400.
     */
    public void onRaiseEnd(long amount) {
        if (tableManager.getPlayerById(UserProfile.getInstance().getUserId()) != null) {
            bottomMenu.setMenuState(sGameBottomMenu.MenuState.AUTO_CHECKFOLD_CALL_ALLIN);
            tablePlayers.stopTimer(tableManager.getPlayerById(UserProfile.getInstance().getUserId()).getSeat());
            if (getCurrentUser().getChips() <= amount) {
                soundPlayer.playSound(SoundResources.reraise);

                sendMove(PacketMoveOutput.MoveType.allin, amount);
            } else {
                soundPlayer.playSound(SoundResources.raise);

                sendMove(PacketMoveOutput.MoveType.rise, amount);
            }

            sLog.log("><< onRaiseEnd == " + amount);

        } else {
            sLog.logTagged(sLog.Tag.Error, "tableManager.getUser(UserProfile.getCurrentUser().getUserId()) == null) ");
        }

    }

    /**
     * Runs after a socket reconnect: on the table's own server it watches the table again, or goes
     * to the lobby when the table type is unknown; a reconnect to another server stays here; any
     * other case goes to the lobby.
     */
    @Override
    public void dismissAllPopups(boolean isReconnectOtherServer) {
        sLog.log("GameTable onSocketReconnectFinish isReconnectOtherServer" + isReconnectOtherServer);
        if (serverId == SocketConnection.getCurrentServerId()) {
            if (tableType == null) {
                GameLauncher.startLobby(this, false);
                MyApp.reportException(new Error("tableType == null"));
            } else
                SocketConnection.writePacket(new PacketWatchTableOutput(tableId, tableType));
        } else if (isReconnectOtherServer) {
            sLog.log("GameTable onSocketReconnectFinish do not go to lobby");
        } else GameLauncher.startLobby(this, false);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * Hides the menu when not playing. On the user's turn it alerts them, sets the raise range and
     * picks the buttons from max bet, current bet and raise limits. Otherwise it shows the auto
     * menu with the amount still to call.
     */
    private void changeBottomMenu(boolean isPlaying, boolean myTurn, long min_rise_chips, long max_rise_chips, long big_blind, long max_bet_at_table, long current_bet, boolean isNotHeadsUp) {
        sLog.logPair("gtbotmenu", "change it");
        if (!isPlaying) {
            bottomMenu.setMenuVisible(false);
            sLog.logTagged(sLog.Tag.bottomMenu, "changeBottomMenu setMenuVisible=false isPlaying=" + isPlaying + " ");
        } else {

            bottomMenu.setMenuVisible(true);
            sLog.logTagged(sLog.Tag.bottomMenu, "changeBottomMenu setMenuVisible=true");

            if (myTurn) {
                soundPlayer.playSound(SoundResources.my_player_course);

                backgroundSound.vibrate();

                // Compares twice the current bet with big_blind, which callers pass as twice the
                // bet limit, so it is true when the current bet equals that limit.
                boolean isAllin = current_bet * 2L == big_blind;

                seatOverlay.setRaiseRange(min_rise_chips, max_rise_chips, big_blind, isAllin);

                // With no players in the model the full fold, call, raise and all-in set is shown.
                if (tableManager.getPlayerCount() == 0) {
                    bottomMenu.setMenuState(sGameBottomMenu.MenuState.FOLD_CALL_RAISE_ALLIN);
                } else {
                    sLog.logTagged(sLog.Tag.bottomMenu, "min_rise_chips=" + min_rise_chips + " max_rise_chips=" + max_rise_chips + " max_bet_at_table=" + max_bet_at_table + " current_bet=" + current_bet + " big_blind=" + big_blind);

                    if (max_bet_at_table >= current_bet) {
                        // When even the largest raise cannot pass the max bet, only fold and
                        // all-in remain: bet 100, max bet 300 and max raise 150 give 250, so
                        // FOLD_ALLIN.
                        if (current_bet + max_rise_chips <= max_bet_at_table) {
                            bottomMenu.setMenuState(sGameBottomMenu.MenuState.FOLD_ALLIN);
                        } else {
                            // When the raise range is empty only check or call and all-in remain,
                            // check when the bet already equals the max.
                            if (min_rise_chips >= max_rise_chips) {
                                if (max_bet_at_table == current_bet) {
                                    bottomMenu.setMenuState(sGameBottomMenu.MenuState.FOLD_CHECK_ALLIN);
                                } else
                                bottomMenu.setMenuState(sGameBottomMenu.MenuState.FOLD_CALL_ALLIN);
                            } else {
                                // When isNotHeadsUp is false only fold and call are offered.
                                if (isNotHeadsUp) {
                                    if (max_bet_at_table == current_bet) {
                                        bottomMenu.setMenuState(sGameBottomMenu.MenuState.FOLD_CHECK_BET_ALLIN);
                                    } else
                                        bottomMenu.setMenuState(sGameBottomMenu.MenuState.FOLD_CALL_RAISE_ALLIN);
                                } else {
                                    bottomMenu.setMenuState(sGameBottomMenu.MenuState.FOLD_CALL);
                                }
                            }
                        }
                    } else {
                        bottomMenu.setMenuState(sGameBottomMenu.MenuState.FOLD_CHECK_BET_ALLIN);
                    }
                }
            } else {
                // Any other state becomes the auto menu; if it is already shown, it is set again
                // only when the max bet differs from the menu balance.
                if (bottomMenu.getMenuState() != sGameBottomMenu.MenuState.AUTO_CHECKFOLD_CALL_ALLIN) {
                    bottomMenu.setMenuState(sGameBottomMenu.MenuState.AUTO_CHECKFOLD_CALL_ALLIN);
                } else {
                    if (tableManager.getMaxBet() != bottomMenu.getBalance()) {
                        bottomMenu.setMenuState(sGameBottomMenu.MenuState.AUTO_CHECKFOLD_CALL_ALLIN);
                    }
                }
                // A check/fold tick is dropped when there is still something to call, since a
                // check is then no longer possible.
                if (autoAction == GameTableAutoAction.AutoCheckFold && (tableManager.getMaxBet() - getCurrentUser().getBet() - bottomMenu.getBalance()) != 0L) {
                    sLog.logPair("gtbotmenu", "change it AUTO_CHECKFOLD_CALL_ALLIN lb=" + bottomMenu.getBalance() + " b=" + tableManager.getMaxBet() + " pb=" + getCurrentUser().getBet());

                    resetAutoAction();
                }

                // The balance shows the amount still to call, capped at the user's chips: max bet
                // 400 and bet 100 give 300, or 200 when only 200 chips are left.
                if (getCurrentUser().getChips() > tableManager.getMaxBet() - getCurrentUser().getBet()) {
                    bottomMenu.updateBalance(tableManager.getMaxBet() - getCurrentUser().getBet(), this, tableType.getGameType());
                } else {
                    bottomMenu.updateBalance(getCurrentUser().getChips(), this, tableType.getGameType());
                }
            }
        }


    }

    /**
     * Each auto button clears every tick first, so at most one box is on; index 0 to 3 matches the
     * button slot.
     */
    private void autoFoldClick() {
        bottomMenu.setAllCheckBoxesEnabled(false);
        boolean checkBoxEnabled = toggleAutoAction(GameTableAutoAction.AutoFold);
        bottomMenu.setCheckBoxEnabled(0, checkBoxEnabled);
    }

    private void autoCheckFoldClick() {
        bottomMenu.setAllCheckBoxesEnabled(false);
        boolean checkBoxEnabled = toggleAutoAction(GameTableAutoAction.AutoCheckFold);
        sLog.logPair("checks", "c=" + checkBoxEnabled);
        bottomMenu.setCheckBoxEnabled(1, checkBoxEnabled);
    }

    private void autoCallClick() {
        // Records the max bet at the moment the call tick is set.
        callAmount = tableManager.getMaxBet();
        bottomMenu.setAllCheckBoxesEnabled(false);
        boolean checkBoxEnabled = toggleAutoAction(GameTableAutoAction.AutoCall);
        bottomMenu.setCheckBoxEnabled(2, checkBoxEnabled);
    }


    private void autoAllInClick() {
        bottomMenu.setAllCheckBoxesEnabled(false);
        boolean checkBoxEnabled = toggleAutoAction(GameTableAutoAction.AutoAllIn);
        bottomMenu.setCheckBoxEnabled(3, checkBoxEnabled);
    }


    /**
     * Clicking the selected action again clears it; the return value tells whether a box should
     * now be ticked.
     */
    private boolean toggleAutoAction(GameTableAutoAction a) {
        boolean checkBoxEnabled = false;
        if (this.autoAction == a) {
            this.autoAction = GameTableAutoAction.None;
        } else {
            this.autoAction = a;
            checkBoxEnabled = true;
        }
        return checkBoxEnabled;
    }

    /**
     * A click by the user switches to the auto menu, stops the user's timer and plays the sound;
     * auto actions skip these because the caller hides the menu. The move is always sent.
     */
    private void foldClick(boolean playerClick) {

        if (playerClick) {
            bottomMenu.setMenuState(sGameBottomMenu.MenuState.AUTO_CHECKFOLD_CALL_ALLIN);
            tablePlayers.stopTimer(tableManager.getPlayerById(UserProfile.getInstance().getUserId()).getSeat());
            soundPlayer.playSound(SoundResources.fold_and_drop_cards);
        }
        sendMove(PacketMoveOutput.MoveType.fold, 0L);
    }

    private void checkClick(boolean playerClick) {
        if (playerClick) {
            UserProfile p = tableManager.getPlayerById(UserProfile.getInstance().getUserId());
            if (p != null) {
                bottomMenu.setMenuState(sGameBottomMenu.MenuState.AUTO_CHECKFOLD_CALL_ALLIN);
                tablePlayers.stopTimer(p.getSeat());
                soundPlayer.playSound(SoundResources.check);

            } else {
                sLog.log("onCheckClick p == null");
            }
        }
        sendMove(PacketMoveOutput.MoveType.check, 0L);
    }

    /**
     * Non-cash tables open the raise menu in all-in style.
     */
    private void showRaiseDialog() {
        boolean isAllinTable = tableType.getGameType() != GameType.CASH;
        seatOverlay.show(isAllinTable);
    }

    /**
     * Always sends an amount of 0, so sendMove takes nothing off the current bet.
     */
    private void allInClick() {

        UserProfile p = tableManager.getPlayerById(UserProfile.getInstance().getUserId());
        if (p != null) {
            bottomMenu.setMenuState(sGameBottomMenu.MenuState.AUTO_CHECKFOLD_CALL_ALLIN);
            tablePlayers.stopTimer(tableManager.getPlayerById(UserProfile.getInstance().getUserId()).getSeat());

            soundPlayer.playSound(SoundResources.reraise);

        } else sLog.log("onAllInClick p == null");

        sendMove(PacketMoveOutput.MoveType.allin, 0L);
    }

    private void callClick(boolean playerClick) {
        if (playerClick) {
            UserProfile p = tableManager.getPlayerById(UserProfile.getInstance().getUserId());
            if (p != null) {
                bottomMenu.setMenuState(sGameBottomMenu.MenuState.AUTO_CHECKFOLD_CALL_ALLIN);
                tablePlayers.stopTimer(tableManager.getPlayerById(UserProfile.getInstance().getUserId()).getSeat());
                soundPlayer.playSound(SoundResources.raise);
            } else sLog.log("onCallClick p == null");
        }
        sendMove(PacketMoveOutput.MoveType.call, 0L);
    }

    /**
     * Only an all-in with an amount sends the part above the current bet. Timers are cancelled
     * before the packet so no auto-action timer fires after the move.
     */
    private void sendMove(PacketMoveOutput.MoveType type, long amount) {
        if (type == PacketMoveOutput.MoveType.allin && amount > 0L) {
            amount = amount - getCurrentUser().getBet();
        }
        this.resetTimers();
        SocketConnection.writePacket(new PacketMoveOutput(type, amount));
    }

    /**
     * Seat clicks do nothing while the table type is unknown, while the seat waits for a friend,
     * or before the first table info is processed.
     */
    private void handleSeatClick(int p) {
        if (this.tableType == null || tablePlayers.getPlaceType(p) == PokerResources.PlaceType.FRIEND_WAIT_TIMER
                || !animationQueue.isTableInfoProcessed()) {
            return;
        }

        if (tableManager.isSeatFree((byte) p)) {
            // A free seat on a cash table offers a buy-in to a watcher and a friend invite to a
            // seated user; on other table types a free seat does nothing.
            if (this.tableType.getGameType() == GameType.CASH) {
                if (!tableManager.isSelfSeated()) {
                    // A buy-in needs bonus chips of at least the table's max buy-in; with less,
                    // the no-money popup appears.
                    if (getCurrentUser().getBonusChips() < this.tableType.getMaxBuyIn()) {

                        addPopup(PopupMessage.showNoMoneyForTable(this));
                    } else
                        addPopup(new TakeToTablePopup(this.tableType.getMaxBuyIn(), Math.min(getCurrentUser().getBonusChips(), tableType.getMinBuyIn()), this, p));

                } else {
                    ArrayList<UserProfile> usersForInvite = tableManager.getPlayers();

                    ArrayList<SocialFriend> friends = new ArrayList<SocialFriend>();

                    // Friends already at this table, matched by getUserId(), are left out of
                    // the invite list.
                    for (int k = 0; k < friendList.size(); k++) {
                        boolean friendIsAtThisTable = false;
                        for (int m = 0; m < usersForInvite.size(); m++) {
                            sLog.logPair("2playerCheck", "1p=" + friendList.get(k).getName() + friendList.get(k).getUserId() + " 2p=" + usersForInvite.get(m).getNickname() + usersForInvite.get(m).getUserId());
                            if (friendList.get(k).getUserId() == usersForInvite.get(m).getUserId()) {
                                friendIsAtThisTable = true;
                            }
                        }
                        if (!friendIsAtThisTable) friends.add(friendList.get(k));
                    }

                    PopupFriends popupFriends = PopupFriends.obtain(friends, PopupFriends.InviteType.INVITE_TO_TABLE, (byte) p, tableId, tableType, tableSize, tableSpeed);
                    addPopup(popupFriends);

                }
            }
        } else {
            UserProfile user2 = tableManager.getPlayerBySeat(p);
            if (user2 != null) {
                // An occupied seat opens the user's own menu when it is theirs and the player menu
                // for anyone else.
                if (UserProfile.getInstance().getUserId() == user2.getUserId())
                    addPopup(new PlayerMenuPopup2((short) user2.getHintCount(), user2.getNickname(), UserProfile.getInstance().getBonusChips(), user2.getPoints(), UserProfile.getInstance().hasTickets(), user2.getChips(), user2.getUserId(), this.tableType, this.tableId, UserProfile.getInstance().isAutoStackUpgrading(), tablePlayers.getAvatar(p)));
                else
                    addPopup(new PlayerMenuPopup((short) user2.getHintCount(), user2.getNickname(), user2.getBonusChips(), user2.getPoints(), user2.hasTickets(), user2.getChips(), user2.getUserId(), user2.getSeat(), tablePlayers.getAvatar(p)));
            } else {
                sLog.logPair("onPlayerPlaceClick", "curr user == null, position= " + p);
            }
        }
    }

    /**
     * Called once a buy-in is chosen. It asks the server for the seat, marks the other free seats,
     * and on the client adds the user as waiting with their seat and dealer chip steps placed
     * before the next deal, so the user sees the seat before the server confirms it.
     */
    public void onPlayerPlaceClick(int position, long stack) {
        sLog.logPair("onPlayerPlaceClick", "1 " + position);
        if (tableManager.getPlayerBySeat(position) == null) {
            sLog.logPair("onPlayerPlaceClick", "2");
            SocketConnection.writePacket(new PacketAddPlayerToTableOutput(this.tableId, (byte) position, stack, tableType));
            this.setExtraTimeMillis(defaultTimeoutMillis);
            sLog.log("add player");
            for (int i = 0; i < seatCount; i++) {
                if (!tableManager.getOccupiedSeats(false, seatCount)[i]) {
                    if (tableType.getGameType() == GameType.CASH) {
                        tablePlayers.setPlaceType(i, PokerResources.PlaceType.INVITE);
                    } else
                        tablePlayers.setPlaceType(i, PokerResources.PlaceType.CLEAR);
                }
            }

            if (!tableManager.hasPlayer(UserProfile.getInstance().getUserId())) {
                UserProfile additionalPlayer = UserProfile.getInstance();
                additionalPlayer.setStatus(PlayerStatus.WAITING_FOR_GAME);

                tableManager.addPlayer(additionalPlayer);

                tablePlayers.setPlaceType(position, PokerResources.PlaceType.PLAYER);
                tablePlayers.setHighlighted(position, true);
                // addBeforeDealCards places these steps ahead of a queued deal step, so the seat
                // is set up before cards reach it.
                animationQueue.addBeforeDealCards(new AnimationSetMyPlayer((byte) position, true, seatCount, dealerSeat));
                animationQueue.addBeforeDealCards(new AnimationShowDillerChip(dealerSeat, false));
                sLog.logTagged(sLog.Tag.setMyPlayer, "true animationManager.setMyPlayer= " + position);
                tablePlayers.showTableCards();
            }
        } else {
            sLog.logPair("onPlayerPlaceClick", "3");
            ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
            buttons.add(new ButtonInfo(getString(R.string.ok), ButtonInfo.buttonType.BLUE, new CloseClickListener(this)));
            addPopup(
                    PopupMessage.show(getString(R.string.thisplaceisbisy),
                    IconInfo.iconError,
                    getString(R.string.thisplaceisbisy), true, buttons));
        }
    }

    /**
     * A reconnect is due when the session holds a table id above 0 and a table type.
     */
    private boolean needsReconnect(int playingTableId, TableType playingTable) {
        return playingTableId > 0 && playingTable != null;
    }

    /**
     * Watch mode saves the session as a watcher and asks to watch the table; otherwise the saved
     * credentials are sent in a reconnect request for that table.
     */
    public void doReconnect(boolean isReconnectWatchMode, TableType playingTable, int playingTableId, int serverId) {
        sLog.logPair("doReconnect", "tableId = " + playingTableId);

        if (playingTableId < 0) {
            GameLauncher.startLobby(this, false);
        }
        if (isReconnectWatchMode) {

            SessionStorage.savePlayingTable(
                    playingTableId,
                    playingTable,
                    tableSize,
                    tableSpeed,
                    true,
                    this,
                    serverId
            );
            SocketConnection.writePacket(new PacketWatchTableOutput(playingTableId, playingTable));
        }
        else {
            ProfileData user = SessionStorage.getUserCredentials(this);
            SocketConnection.writePacket(new TableReconnectPacket(user.getProfileType(), user.getPasswordHash(), user.getLogin(), playingTableId, playingTable, isReconnectWatchMode));
        }
    }

    /**
     * Reads the start mode and table from the intent; a saved session table wins and leads to
     * doReconnect. Otherwise it builds the join packets for the game type and start mode and sends
     * them on this server, or reopens the socket to the table's server with them queued.
     */
    private void initGameStart() {
        removeTransientPopups();

        sLog.logPair("UI START", "===================================================================================");

        tablePlayers.clearBalloons();

        GameStartType gameStartType = (GameStartType) getIntent().getSerializableExtra(GameStartType.getStringKey());

        // gametype from this intent is actual only for new table
        GameType gameType = (GameType) getIntent().getSerializableExtra(GameType.getStringKey());

        // Missing extras leave the table type id at -1, table id at -2 and server id at -3.
        short tableTypeId = getIntent().getShortExtra("key_game_table_type", (short) -1);

        TableType currTypeTable = null;
        if (tableTypeId != -1) {
            tableType = TableType.findById(tableTypeId);
            currTypeTable = tableType;

            if (tableType != null) {
                boolean isAllIn = tableType.getGameType() != GameType.CASH;
                seatOverlay.setMenu(null, isAllIn);
            }

        }
        boolean isWatcher = SessionStorage.isWatcher(GameTable.this);

        tableId = getIntent().getIntExtra(GameTableKeys.TABLE_ID.name(), -2);

        serverId = getIntent().getShortExtra(GameTableKeys.SERVER_ID.name(), (short) -3);


        TableType playingTable = SessionStorage.getPlayingGameType(GameTable.this);
        final int playingTableId = SessionStorage.getPlayingTableId(GameTable.this);
        final boolean isReconnectWatchMode = SessionStorage.isWatcher(GameTable.this);

        // check if task is reconnect
        if (needsReconnect(playingTableId, playingTable)) {
            sLog.log("doReconnect lastTableId=" + playingTableId + " lastTableType" + (int) playingTable.getId());

            doReconnect(isReconnectWatchMode, playingTable, playingTableId, serverId);
            return;
        } else {
            if (gameStartType == GameStartType.game_type_reconnect) {
                GameLauncher.startLobby(this, false);
                MyApp.reportException(new Error("сюда не должно доходить needReconnect работает не правильно!"));
            }
        }

        String cts = currTypeTable != null ? "tableTypeCurr= " + currTypeTable.getGameType().name() : "tableTypeCurr= ";


        sLog.logPair("startGameStartValues", "" +
                        "tableSeverId=" + (int) serverId +
                        " thisServer=" + (int) SocketConnection.getCurrentServerId() +
                        " gameStartType=" + gameStartType +
                        " gameType=" + gameType +
                        " isWatcher=" + isWatcher +
                        " tableId=" + tableId +
                        cts
        );

        ArrayList<PacketOutput> packetsToSend = new ArrayList<PacketOutput>();

        // A cash start other than auto needs a known table type; without one the lobby opens.
        if (gameType == GameType.CASH && gameStartType != GameStartType.game_type_auto && currTypeTable == null) {
            MyApp.reportException(new Error("tableTypeCurr == null" +
                    " gameStartType != GameStartType.game_type_auto"));
            GameLauncher.startLobby(this, false);
        } else {
            switch (gameType) {
                case CASH:

                    switch (gameStartType) {

                        case game_type_auto:
                            // Packets buffered before this screen existed go through the normal
                            // dispatch, so one of another table id waits in pendingPackets.
                            for (PacketInput auto : autoTablePackets) {
                                dispatchPacket(auto, true);
                            }
                            autoTablePackets.clear();
                            break;
                        case game_type_new_table:
                            packetsToSend.add(new PacketNewCashTableOutput(currTypeTable, tableSize, tableSpeed));
                            break;
                        case game_type_reconnect:
                            GameLauncher.startLobby(this, false);
                            MyApp.reportException(new Error("сюда не должно доходить needReconnect работает не правильно!"));
                            // falls through to the manual start
                        case game_type_manual:
                            SessionStorage.savePlayingTable(
                                    tableId,
                                    currTypeTable,
                                    tableSize,
                                    tableSpeed,
                                    true,
                                    this,
                                    serverId
                            );
                            PacketWatchTableOutput reconnectPacket = new PacketWatchTableOutput(tableId, currTypeTable);
                            sLog.logPair("doReconnect", "game_type_manual");
                            packetsToSend.add(reconnectPacket);
                            break;
                        default:
                            break;
                    }
                    break;
                case SIT_AND_GO:
                    packetsToSend.add(new PacketTableInfo2(currTypeTable, tableSize, tableSpeed));
                    break;
                case SHOOT_OUT:
                    // Shoot-out tables are always asked for with nine seats and normal speed.
                    packetsToSend.add(new PacketTableInfo2(currTypeTable, TableSize.NINE, TableSpeed.NORMAL));
                    break;
                default:
                    break;
            }

            // On another server the packets are queued on a reopened socket; an unknown server id
            // picks any server and starts a new table there, and no server online reports
            // NO_SERVER_ONLINE.
            if (SocketConnection.getCurrentServerId() == serverId) {
                for (PacketOutput packet : packetsToSend)
                    SocketConnection.writePacket(packet);
            } else {
                sLog.logPair("RECONNECT", "RECONТECT to sever=" + (int) serverId + " from server=" + (int) SocketConnection.getCurrentServerId() + " packetsToSend=" + packetsToSend.size());
                ServerInfo info = ServerInfo.findServerById(serverId);

                if (info == null) {
                    info = ServerInfo.selectServer(this);
                    if (info == null) {
                        onConnectionStateChanged(SocketConnection.ConnectionError.NO_SERVER_ONLINE);
                    } else {
                        GameLauncher.startGameTableNewOrAuto(GameStartType.game_type_new_table, currTypeTable, tableSize, tableSpeed, this, (short) info.getServerId());
                    }
                } else {
                    SocketConnection.reopenSocket(info, packetsToSend, null);
                }
            }
        }
    }

    /**
     * Queues the whole showdown in order: hide menu, stop timers, show all hands and the rest of
     * the board when hands are open; then for each winner with chips won: cards down, pause 200,
     * sound, combination or fold message, payout, pause 2500. It ends with cards down, a 1500 ms
     * pause and all cards hidden.
     */
    private void handleWinnersPacket(WinnersPacket anim) {
        if (anim.getTableId() != tableId) {
            return;
        }
        // Taken from seatCount minus cardsShown before any step of this packet runs.
        int playersNotSee = (seatCount) - cardsShown;

        autoAction = GameTableAutoAction.None;

        dealerSeat = anim.getWinnersCount();

        // Stacks in the model are set now, before the queued steps draw them.
        winnerHelper(anim);


        animationQueue.addAnimation(new AnimationHideBottomMenu());
        animationQueue.addAnimation(new AnimationPlayerTimerStopAll());

        byte revealed;

        // Without open hands 5 counts as revealed; with them, the cards already on the board
        // count.
        if (!anim.isAllWinnersFinished()) {
            revealed = cardsShown;
            animationQueue.addAnimation(new AnimationWinnersShowAllCards(anim.getWinners()));
            // show hidden cards
            animationQueue.addAnimation(new AnimationDrawCardsOnDesc(anim.getWinnerCards().clone(), StagesOfTheGame.SHOWDOWN, true, true));
        } else {
            revealed = 5;
        }
        int werners = 0;

        for (UserProfile w : anim.getWinners()) {

            UserProfile p = tableManager.getPlayerById(w.getUserId());

            if (p != null) {
                p.setBonusChips(w.getBonusChips());
                if (p.getUserId() == UserProfile.getInstance().getUserId()) {
                    UserProfile.getInstance().setBonusChips(w.getBonusChips());
                }
            }

            // Only winners with chips won get a payout sequence; their count goes to the bonus
            // below.
            if (w.getChipsWon() > 0L) {

                werners++;

                animationQueue.addAnimation(new AnimationWinnersDownAllCards(anim.getWinners()));

                animationQueue.addAnimation(new AnimationPause(200, animationCallback));


                animationQueue.addAnimation(new AnimationSoundPlay(SoundResources.win_and_gift));

                if (!anim.isAllWinnersFinished()) {
                    if (w.getHoleCard1() == null) {
                        sLog.logTagged(sLog.Tag.Error, "w.getChips_won()=" + w.getChipsWon() + " w.getCard1()=null");
                    }
                    if (w.getHoleCard1() != null)
                        animationQueue.addAnimation(new AnimationWinnersShowCards(w, anim.getWinnerCards().clone(), 1, anim.isAllWinnersFinished(), w.getSeat()));
                } else {
                    UserProfile u = tableManager.getPlayerById(w.getUserId());
                    if (u != null && u.getNickname() != null) {
                        u.getNickname();
                    }
                    animationQueue.addAnimation(new AnimationWinnerShowCardsOnFold(u != null ? u.getNickname() : null, w.getChipsWon()));
                }
                animationQueue.addAnimation(new AnimationShowOneWinnersStage(w));

                animationQueue.addAnimation(new AnimationPause(2500, animationCallback));

            }
        }
        animationQueue.addAnimation(new AnimationWinnersDownAllCards(anim.getWinners()));
        animationQueue.addAnimation(new AnimationPause(1500, animationCallback));
        animationQueue.addAnimation(new AnimationHideAllCards());

        if (anim.isAllWinnersFinished() && werners != 1) {
        }
        // The result becomes bankTimeMillis and feeds the next getTimeoutMillis.
        int bonus = RewardCalculator.calculateBonus(anim.isAllWinnersFinished(),
                playersNotSee, revealed, werners);
        setBankTimeMillis(bonus);
    }

    /**
     * Clears the board and the user's own table cards, and resets the seats of other listed
     * players; ends at once.
     */
    private void winnersDownAllCards(AnimationWinnersDownAllCards animation) {
        boardCards.resetCards();

        if (tablePlayers != null)
            tablePlayers.hideTableCards();

        for (UserProfile winner : animation.getPlayers()) {
            if (winner.getUserId() != getCurrentUser().getUserId()) {
                tablePlayers.resetPlayer(winner.getSeat());
            }
        }
        animationQueue.removeCurrent();
    }

    /**
     * The stack from computeChipsAfterWin is only logged for comparison; the model takes the stack
     * sent by the server.
     */
    private void winnerHelper(WinnersPacket packet) {
        for (UserProfile w : packet.getWinners()) {

            UserProfile p = tableManager.getPlayerById(w.getUserId());

            if (p != null) {
                long expectedChips = p.computeChipsAfterWin(w.getChipsWon());
                sLog.logTagged(sLog.Tag.test, "winner must_be=" + expectedChips + " real=" + w.getChips());

                p.setChips(w.getChips());

            }
        }
    }

    /**
     * Shows the hole cards of every listed player that has them: other seats swap their backs for
     * the faces, the user's seat gets its own cards dealt; ends at once.
     */
    private void winnersShowAllCards(AnimationWinnersShowAllCards animation) {
        boardCards.resetCards();

        for (UserProfile u : animation.getPlayers()) {

            if (u.hasHoleCards()) {

                sDeck deck1 = cardMapper.getDeck(u.getHoleCard1().rank, u.getHoleCard1().suit);
                sDeck deck2 = cardMapper.getDeck(u.getHoleCard2().rank, u.getHoleCard2().suit);

                if (u.getUserId() != getCurrentUser().getUserId()) {
                    UserProfile playe = tableManager.getPlayerById(u.getUserId());
                    if (playe != null) {
                        tablePlayers.showCards(playe.getSeat(), AnimCards.AnimCardNum.card_1, false);
                        tablePlayers.showCards(playe.getSeat(), AnimCards.AnimCardNum.card_2, false);
                        tablePlayers.setPlayerCards(playe.getSeat(), deck1, deck2);
                    }

                } else {
                    tablePlayers.dealCards(deck1, AnimCards.AnimCardNum.card_1);
                    tablePlayers.dealCards(deck2, AnimCards.AnimCardNum.card_2);
                }
            }
        }

        animationQueue.removeCurrent();
    }

    /**
     * Finds the best five of the winner's two hole cards and the five board cards, shows its name
     * and a win message, and marks the chosen cards. getRank() is used as the winner's seat.
     */
    private void winnersShowCards(AnimationWinnersShowCards animation) {

        sLog.logTagged(sLog.Tag.animation, "AnimationWinnersUpCards " + animation.isAllAnimationsEnded());
        UserProfile w = animation.getWinner();

        byte playersSeat = animation.getRank();


        // Board arrays are cloned before being passed to the solver, so it never works on the
        // step's own array.
        HandResult result = BestHandSolver.findBestHand(w.getHoleCard1().getIndex(),
                w.getHoleCard2().getIndex(),
                animation.getCards().clone());


        potDisplay.setHand(result.getHand().getText(this));
        UserProfile p = tableManager.getPlayerById(w.getUserId());

        if (playersHelper != null) {
            boolean isTournamentTable = tableType.getGameType() != GameType.CASH;
            playersHelper.showUserWin(p.getNickname(),
                    w.getChipsWon(),
                    result.getHand().getText(this),
                    result.pickSelectedCards(w.getHoleCard1().getIndex(), w.getHoleCard2().getIndex(), animation.getCards().clone()),
                    isTournamentTable);
        }

        // Indexes 0 to 4 of selected are board cards and 5 and 6 the two hole cards.
        boolean[] selected = result.getSelected();

        if (w.getUserId() == getCurrentUser().getUserId())
            tablePlayers.setTableCards(selected[5], selected[6], animationCallback);
        else {
            tablePlayers.setPlayerAction(playersSeat, selected[5], selected[6], animationCallback);
        }

        boolean[] communitySelected = new boolean[5];

        for (int i = 0; i < 5; i++) {
            communitySelected[i] = selected[i];
        }

        boardCards.setWinners(communitySelected, true);

        sLog.logTagged(sLog.Tag.animation, "1anim.isAllAnimationsEnded() = " + animation.isAllAnimationsEnded());

        if (animation.isAllAnimationsEnded()) {

            animationQueue.removeCurrent();
        }
    }

    /**
     * Returns an empty string for a high-card hand, so no text shows until there is at least a
     * pair.
     */
    private String getHandText(byte card1, byte card2, byte[] cards) {
        HandResult result = BestHandSolver.findBestHand(card1, card2, cards.clone());
        String handText = "";
        if (result.getHand() != UserHand.HIGH_CARD) {
            handText = result.getHand().getText(this);
        }
        return handText;
    }

    private boolean[] getOccupiedSeatFlags(int seatCount) {
        boolean[] occupiedSeats = new boolean[seatCount];
        for (int i = 0; i < seatCount; i++) {
            occupiedSeats[i] = false;
        }

        // All flags stay false while the max bet is 0. Otherwise each player with
        // getBet() above 0 marks its seat, which must be below seatCount.
        if (tableManager.getMaxBet() > 0L) {
            for (UserProfile p : tableManager.getPlayers()) {
                if (p.getBet() > 0L)
                    occupiedSeats[p.getSeat()] = true;

            }
        }
        return occupiedSeats;
    }

    public void setStage(StagesOfTheGame stage) {
        this.stage = stage;
    }


    /**
     * Updates the model from each player and tracks the largest raise, then queues this packet's
     * steps: a new deal, each player's move with balloons and stack change, chips to the pot and
     * board cards at a new round, and finally the thinking timer and bottom menu. Extra time for
     * the next timeout comes from the counts seen here.
     */
    private void handleGamePacket(GameStatePacket animation) {


        sLog.logPair("gtbotmenu", "process game");

        dealerSeat = animation.getDealerSeat();

        setStage(animation.getStagesOfTheGame());

        // stage here holds the thinking seat, not the game stage.
        final byte stage = animation.getThinkingSeat();

        boolean isPlayerThinking = animation.getThinkingPlayerId() == getCurrentUser().getUserId();

        seatOverlay.hideMenu();

        // Read before the players are updated, so the raise sizes below are measured against the
        // max bet of everyone else.
        long maxBet = tableManager.getMaxBetExcluding(animation.getThinkingPlayerId());

        // A new betting round drops any ticked auto action and starts max-raise tracking from 0.
        if (animation.isDealer()) {
            resetAutoAction();
            tableManager.setMaxRise(0L);
        }

        for (UserProfile p : animation.getPlayers()) {
            Card card1 = null;
            Card card2 = null;
            if (p.getUserId() == getCurrentUser().getUserId()) {
                if (p.hasHoleCards()) {
                    card1 = Card.get(animation.getUserCard1());
                    card2 = Card.get(animation.getUserCard2());
                    Log.e("CardsShowBug", "processGame cards =" + card1 + " " + card2);
                } else {
                    Log.e("CardsShowBug", "processGame cards = null");
                }
            }
            // The status comes from the model's thinking player before this player is updated.
            if (tableManager.isThinkingPlayer(p.getUserId())) {
                p.setStatus(PlayerStatus.THINKING);
            } else {
                p.setStatus(PlayerStatus.IN_GAME);
            }

            tableManager.updatePlayer(p, true, true, card1, card2);

            if (p.getLastAction() == PlayerAction.rise || p.getLastAction() == PlayerAction.all_in || p.getLastAction() == PlayerAction.bigBlind) {
                // The raise is the player's getBet() above that earlier max, and the
                // largest since the last isDealer packet is kept. Example: earlier max 200 and a
                // bet of 600 give 400.
                long raise = p.getBet() - maxBet;

                sLog.logTagged(sLog.Tag.raiseMenuLogger, "riseSize=" + raise + " p.getBet()=" + p.getBet() + " maxBet=" + maxBet + " tableManager.getMaxRise()=" + tableManager.getMaxRise());

                if (raise > tableManager.getMaxRise()) {
                    tableManager.setMaxRise(raise);
                }
            }
        }

        // A new game sets every stack without animation, empties the board, waits 600 ms, moves
        // the dealer chip and then deals.
        if (animation.isTimeoutEnabled()) {
            for (UserProfile player : animation.getPlayers()) {
                animationQueue.addAnimation(new AnimationSetPlayerStack(player.getSeat(), player.getChips(), false));
            }

            animationQueue.addAnimation(new AnimationDrawCardsOnDesc(null, StagesOfTheGame.PREFLOP, true, true));
            sLog.logTagged(sLog.Tag.animationFutureSet, "AnimationDrawCardsOnDesc_add true isNewGame");
            animationQueue.addAnimation(new AnimationPause(600, animationCallback));

            animationQueue.addAnimation(new AnimationShowDillerChip(dealerSeat, true));
            animationQueue.addAnimation(new AnimationDealCards(animation.getPlayersToDealCards(seatCount)));
        }


        if (animation.isFolded()) {
            animationQueue.addAnimation(new AnimationPlayerTimerStopAll());
        }

        int balloonCount = 0;
        for (UserProfile player : animation.getPlayers()) {
            if (player.getLastAction() != PlayerAction.none) {

                // The user's own move sound is skipped while awaitingAction is set, because the
                // button press already played one.
                if (!isCurrentUser(player.getUserId()) || !awaitingAction) {
                    animationQueue.addAnimation(new AnimationPlayerMove(player.getLastAction()));
                    awaitingAction = false;
                }

                balloonCount++;

                String playerName = tableManager.getPlayerById(player.getUserId()).getNickname();

                if (playerName != null) {
                    animationQueue.addAnimation(new AnimationShowPlayerBalloon(player.getSeat(),
                            player.getLastAction().getText(this),
                            playerName,
                            animation.isBlind()
                    ));
                    animationQueue.addAnimation(new AnimationPause(500, animationCallback));

                    // Bets other than checks get a second balloon with the amount and an animated
                    // stack change.
                    if (player.getLastAction() != PlayerAction.check && player.getBet() > 0L) {

                        // Seat counts up to five get the compact chip text.
                        boolean lowPlayers = tableSize.getId() <= 5;

                        boolean videoTable = tableType.getGameType() != GameType.CASH;
                        animationQueue.addAnimation(new AnimationShowPlayerBalloon(player.getSeat(),
                                TextFormatter.makeChipText(ServerContext.getContext(), "$ " + TextFormatter.formatAmountOrDecimal(player.getBet(), videoTable), lowPlayers, videoTable),
                                playerName,
                                false
                        ));

                        animationQueue.addAnimation(new AnimationSetPlayerStack(player.getSeat(), player.getChips(), true));
                    }
                }


                if (player.getLastAction() == PlayerAction.fold) {
                    animationQueue.addAnimation(new AnimationPlayerFold(player.getSeat(), player.getChips(), isCurrentUser(player.getUserId())));
                }
            }
        }

        int playersAtFlop = 0;

        // A new round without a new game sends all bets to the pot, draws the board and resets
        // bets; the flop counts 3 for the extra-time calculation, the turn and river 1.
        if (animation.isDealer()) {

            if (!(animation.isTimeoutEnabled())) {
                animationQueue.addAnimation(new AnimationCheepsToBank(getOccupiedSeatFlags(tableSize.getSize()), animation.getBank()));
                animationQueue.addAnimation(new AnimationDrawCardsOnDesc(animation.getCards(),
                        animation.getStagesOfTheGame(), true, true));
                sLog.logTagged(sLog.Tag.animationFutureSet, "AnimationDrawCardsOnDesc_add true NotisNewGame");
                tableManager.resetBets();

                if (animation.getStagesOfTheGame() == StagesOfTheGame.FLOP) {
                    playersAtFlop = 3;
                } else if (animation.getStagesOfTheGame() == StagesOfTheGame.TURN || animation.getStagesOfTheGame() == StagesOfTheGame.RIVER) {
                    playersAtFlop = 1;
                }
            }

            // An active user gets their hole cards stored and a hand text step built from them and
            // the board.
            if (animation.isActive()) {
                getCurrentUser().setHoleCards(
                        Card.get(animation.getUserCard1()),
                        Card.get(animation.getUserCard2())
                );
                animationQueue.addAnimation(new AnimationSetHandText(
                        getHandText(animation.getUserCard1(), animation.getUserCard2(), animation.getCards())));
            }
        }

        // The timer and bottom menu steps are queued only while the game goes on, and the menu
        // only for a seated user.
        if (!animation.isGameOver() && animation.isFolded()) {
            animationQueue.addAnimation(new AnimationPlayerTimer(stage, 0, isCurrentUser(animation.getThinkingPlayerId())));
            if (tableManager.getPlayerById(UserProfile.getInstance().getUserId()) != null) {
                animationQueue.addAnimation(new AnimationChangeBottomMenu(isPlayerThinking, animation.isPlayerInGame(),
                        tableManager.isActiveInHand(getCurrentUser().getUserId()), animation.getMinRaise(), animation.getMaxRaise(),
                        tableManager.getBetLimit(tableType) * 2L, tableManager.getMaxBet(), getCurrentUser().getBet()));
            }
        }

        // The count of moves shown and the cards just dealt set extraTimeMillis through
        // RewardCalculator.
        int addTimer = RewardCalculator.calculateUpgradeCost(tableManager.getPlayerCount(), balloonCount, playersAtFlop);
        setExtraTimeMillis(addTimer);

    }

    /**
     * Clears the ticked action and every auto checkbox.
     */
    private void resetAutoAction() {
        sLog.logPair("checks", "raacb");

        autoAction = GameTableAutoAction.None;
        bottomMenu.setAllCheckBoxesEnabled(false);

    }

    private void hideAllSeats() {
        if (tablePlayers != null) {
            for (int i = 0; i < seatCount; i++) {
                tablePlayers.setPlayerActive(i, false);
            }
        }
    }

    private boolean isCurrentUser(int userId) {
        return getCurrentUser().getUserId() == userId;
    }

    /**
     * Draws the whole table from a snapshot: pot, thinking timer, every player with cards, gifts
     * and balloons, dealer chip and board, then the bottom menu. startNext is true when it runs as
     * a queue step and must end that step itself. Any error is reported and rethrown with the old
     * and new table ids and sizes.
     */
    private void processTableInfoAnimation(AnimationPacketFullTableInfo animation, boolean startNext) {
        if (tableType == null) {
            MyApp.reportException(new Error("table type=null, " + animation.getInfo().getTableType()));
            handleConnectionError(SocketConnection.ConnectionError.NO_TABLE_TYPE);
        } else {
            Log.e("CardsShowBug", "AnimationPacketTableFullInfoInput");

            int oldTableId = tableId;
            byte oldTableSize = tableSize.getSize();


            TableFullInfoPacket info = animation.getInfo();
            try {


                potDisplay.setBank(info.getPot(), false, animationCallback, tableType.getGameType());

                // A timer needs at least three players when the user is seated, two when watching.
                int minPlayerCount = tableManager.isSelfSeated() ? 3 : 2;


                if (info.hasThinkingPlayer() && info.getPlayers().size() >= minPlayerCount) {

                    // Percent of the full turn already spent, clamped to 0 to 100. A 15 s speed
                    // gives a full time of 30000 ms; 12000 ms left gives 100 - 40 = 60.
                    int full_time = tableSpeed.getSpeedInSeconds() * 1000 * 2;

                    int percent = (100 - (info.getMillisecondsToAutoFoldThinkingUserLeft() * 100) / full_time);

                    if (percent > 100) {
                        percent = 100;
                    } else if (percent < 0) {
                        percent = 0;
                    }

                    sLog.logTagged(sLog.Tag.autofold, "full_time=" + full_time + " info.getMillisecondsToAutoFoldThinkingUserLeft()=" +
                            info.getMillisecondsToAutoFoldThinkingUserLeft() + " percent=" + percent);


                    sLog.logPair("AnimationPlayerTimer", "new AnimationPlayerTimer");

                    animationQueue.addAnimation(new AnimationPlayerTimer(

                            info.getThinkingPlayerPosition(),
                            percent,
                            false
                    ));
                }

                for (UserProfile u : info.getPlayers()) {

                    setNewPlayer(u, true, true);
                    UserProfile p = tableManager.getPlayerById(u.getUserId());

                    p.setNickname(u.getNickname());
                    p.setGift(u.getGift());
                    p.setLevel(u.getLevel());
                    p.setBonusChips(u.getBonusChips());
                    p.setExperience(u.getExperience());

                    Log.e("CardsShowBug", "u=" + u.getUserId() + " my=" + getCurrentUser().getUserId());
                    // The user's own seat is placed and dimmed when disabled, waiting or folded,
                    // and their hole cards get a show step if the snapshot has them.
                    if (isCurrentUser(u.getUserId())) {
                        Log.e("CardsShowBug", "isCurrentUser(u.getUserId())");

                        myPlayerSeated = true;
                        UserProfile.getInstance().setBonusChips(u.getBonusChips());
                        tablePlayers.setMyPlayer(u.getSeat(), false, animationCallback);

                        animationManager.setMyPlayer(u.getSeat());
                        tablePlayers.setHighlighted(u.getSeat(), u.getStatus() == PlayerStatus.DISABLED || u.getStatus() == PlayerStatus.WAITING_FOR_GAME || u.getLastAction() == PlayerAction.fold);


                        if (info.getFirstHoleCard() != null) {
                            Log.e("CardsShowBug", "animations.add(new AnimationMyPlayerShowCards");
                            animationQueue.addAnimation(new AnimationMyPlayerShowCards(info.getFirstHoleCard(), info.getSecondHoleCard(), info.getCommunityCards()));
                        }

                    } else if ((u.getStatus() == PlayerStatus.THINKING || u.getStatus() == PlayerStatus.IN_GAME) && u.getLastAction() != PlayerAction.fold
                            && info.getPlayers().size() > 1) {
                        tablePlayers.showCards(u.getSeat(), AnimCards.AnimCardNum.card_1, true);
                        tablePlayers.showCards(u.getSeat(), AnimCards.AnimCardNum.card_2, true);
                    }
                    // A gift id above 0 shows its frame, and failing to draw it stops with an
                    // Error naming the seat and gift.
                    if (u.getGift() > 0) {


                        try {
                            updatePlayerStack(u.getGift(), u.getSeat());

                        } catch (Exception e) {
                            MyApp.reportException(e);
                            throw new Error("pos=" + (int) u.getSeat() + "  u.getGift()=" + u.getGift(), e);
                        }
                    } else {
                        tablePlayers.setFrameDrawable(u.getSeat(), null);
                    }

                    tablePlayers.setHighlighted(u.getSeat(), u.getStatus() == PlayerStatus.DISABLED || u.getStatus() == PlayerStatus.WAITING_FOR_GAME || u.getLastAction() == PlayerAction.fold);
                }
                animationManager.moveDealerChip(info.getDealerPosition(), false, animationCallback);
                tablePlayers.resetBalloons(true);
                for (UserProfile u : info.getPlayers()) {
                    if (u.getLastAction() != PlayerAction.check) {
                        if (u.getBet() > 0L) {

                            boolean lowPlayers = tableSize.getId() <= 5;

                            boolean videoTable = tableType.getGameType() != GameType.CASH;
                            tablePlayers.showBalloon(u.getSeat(), TextFormatter.makeChipText(ServerContext.getContext(), "$ " + TextFormatter.formatAmountOrDecimal(u.getBet(), videoTable), lowPlayers, videoTable));
                        }
                    } else {
                        tablePlayers.showBalloon((int) u.getSeat(), (CharSequence) u.getLastAction().getText(GameTable.this));
                    }
                }

                AnimationBase d;

                // Waiting stages are drawn as an empty PREFLOP board; any other stage draws its
                // cards without animation.
                if (info.getStage() == StagesOfTheGame.GAME_WAITIN || info.getStage() == StagesOfTheGame.SHOW_WINNERS_AND_GAME_WAITING) {
                    d = new AnimationDrawCardsOnDesc(info.getCommunityCards(), StagesOfTheGame.PREFLOP, false, false);
                } else {
                    d = new AnimationDrawCardsOnDesc(info.getCommunityCards(), info.getStage(), false, false);
                }

                animationQueue.addAnimation(d);

                // Ends the table-info step itself when it runs from the queue; the first direct
                // call has no step to end.
                if (startNext) {
                    animationQueue.removeCurrent();
                }

                sLog.logTagged(sLog.Tag.animationFutureSet, "AnimationDrawCardsOnDesc_add false");

                // A seated user sees empty seats as INVITE on cash tables and as CLEAR elsewhere.
                if (myPlayerSeated) {
                    for (int i = 0; i < seatCount; i++) {
                        if (!tableManager.getOccupiedSeats(false, seatCount)[i]) {
                            if (tableType.getGameType() == GameType.CASH) {
                                tablePlayers.setPlaceType(i, PokerResources.PlaceType.INVITE);
                            } else
                                tablePlayers.setPlaceType(i, PokerResources.PlaceType.CLEAR);
                        }
                    }
                }

                // The menu needs at least two players; with fewer it is simply hidden.
                if (info.getPlayers().size() > 1) {

                    boolean myTurn = info.getThinkingPlayerId() == getCurrentUser().getUserId();

                    AnimationChangeBottomMenu changeMenu = new AnimationChangeBottomMenu(
                            myTurn,
                            info.isTableOpen(),
                            tableManager.isActiveInHand(getCurrentUser().getUserId()),
                            info.getMinRaise(),
                            info.getMaxRaise(),
                            tableManager.getBetLimit(tableType) * 2L,
                            tableManager.getMaxBet(),
                            getCurrentUser().getBet());

                    animationQueue.addAnimation(changeMenu);
                } else {

                    sLog.logTagged(sLog.Tag.bottomMenu, "setTableInfo setMenuVisible=false info.getPlayers().size()" + info.getPlayers().size());
                    bottomMenu.setMenuVisible(false);
                }
            } catch (Throwable t) {

                Error e = new Error("oldTableId=" + oldTableId + " taleId=" + info.getTableId() + " oldTableSize=" + (int) oldTableSize + " tableSize=" + (int) info.getSeats(), t);
                Log.e("CardsShowBug", "", e);
                e.printStackTrace();
                MyApp.reportException(t);
                throw e;

            }
        }
    }

    public boolean isCurrentUserInTable() {
        return isUserInList(tableManager.getPlayers());

    }

    /**
     * True when the global profile's user id appears anywhere in the list.
     */
    public boolean isUserInList(ArrayList<UserProfile> list) {
        boolean isCurrentUserInTable = false;
        int userId = UserProfile.getInstance().getUserId();
        for (UserProfile i : list) {
            if (i.getUserId() == userId)
                isCurrentUserInTable = true;
        }
        return isCurrentUserInTable;
    }

    /**
     * Takes table id, type, speed and dealer from the snapshot and saves the session, as a watcher
     * when the user is not among the players. The first snapshot is drawn at once; later ones are
     * queued behind running steps. Held packets are replayed after tableId is updated, so those
     * for this table now pass.
     */
    private void handleTableInfoPacket(TableFullInfoPacket packet) {

        this.tableId = packet.getTableId();
        this.tableType = packet.getTableType();
        this.tableSpeed = packet.getSpeed();
        this.dealerSeat = packet.getDealerPosition();

        boolean isAllIn = tableType.getGameType() != GameType.CASH;
        seatOverlay.setMenu(null, isAllIn);

        SessionStorage.savePlayingTable(
                this.tableId,
                tableType,
                tableSize,
                tableSpeed,
                !isUserInList(packet.getPlayers())
        , this, serverId);

        if (animationQueue.isTableInfoProcessed()) {
            animationQueue.addAnimation(new AnimationPacketFullTableInfo(packet));
        } else {
            processTableInfoAnimation(new AnimationPacketFullTableInfo(packet), false);
        }
        for (int i = 0; i < pendingPackets.size(); i++) {
            sLog.logPair("ggggg", "type = " + pendingPackets.get(i).getPacketType());
            dispatchPacket(pendingPackets.get(i), false);
        }
        pendingPackets.clear();
        // From here on seat clicks are accepted and later snapshots go through the queue.
        animationQueue.setTableInfoProcessed(true);
    }

    private void handleAddPlayerToCashTable(PacketAddPlayerToCashTableInput packet) {
        animationQueue.addAnimation(new AnimationNewPlayerWasAdded(packet.getPlayer()));
    }

    /**
     * Leaves the step in the queue and opens the lobby, unless a finished tournament already did.
     */
    private void handleTableDeletedAnimation(AnimationTableWasDeleted anim) {
        if (!gameFinished) {
            GameLauncher.startLobby(GameTable.this, false);
        }
    }

    private void handleTableWasDeleted(PacketTableWasDeletedInput packet) {
        // The 2 s pause lets running steps finish on screen before the lobby opens.
        animationQueue.addAnimation(new AnimationPause(2000, animationCallback));
        animationQueue.addAnimation(new AnimationTableWasDeleted());
    }

    /**
     * With two or fewer players in the model, the hand ends: cards hidden, winner marks cleared
     * and the board emptied before the stand-up step. The count is taken before that step removes
     * the player.
     */
    private void handleStandUpPacket(StandUpPlayerPacket packet) {

        if (tableManager.getPlayers().size() <= 2) {
            animationQueue.addAnimation(new AnimationHideAllCards());
            animationQueue.addAnimation(new AnimationSetAllPlayersWinnerFalse());
            animationQueue.addAnimation(new AnimationDrawCardsOnDesc(null, StagesOfTheGame.PREFLOP, true, true));
        }

        animationQueue.addAnimation(new AnimationStandUpPlayer(packet));
    }

    /**
     * Returns the user to watcher state: hole cards, dealt cards, menu and own seat are cleared,
     * the user is removed from the model and the session saved as a watcher. On cash tables every
     * empty seat offers SIT.
     */
    private void resetAfterSeatLeft() {
        getCurrentUser().setHoleCards(null, null);

        tablePlayers.clearCards();

        bottomMenu.setMenuVisible(false);
        animationManager.clearMyPlayer();
        tableManager.removePlayer(getCurrentUser().getUserId());
        boolean[] seats = tableManager.getOccupiedSeats(false, seatCount);
        SessionStorage.updateWatcherState(true, this);
        myPlayerSeated = false;
        if (tableType != null && tableType.getGameType() == GameType.CASH) {
            for (int i = 0; i < seatCount; i++) {
                if (!seats[i]) {
                    tablePlayers.setPlaceType(i, PokerResources.PlaceType.SIT);
                }
            }
        }
    }

    /**
     * Settings are read fresh, so a talisman just chosen appears at once; an id of 0 or less
     * removes it.
     */
    public void updateMyTalisman() {
        UserSettings localSettings = new UserSettings(this);
        UserProfile players = tableManager.getPlayerById(UserProfile.getInstance().getUserId());
        if (players != null) {
            if (AppBuildConfig.isAltAvailable(this)) {
                if (localSettings.getTalismanIdAlt() > 0) {
                    tablePlayers.setTalismanDrawable(players.getSeat(), getDeckIcon(localSettings.getTalismanIdAlt()));
                } else {
                    tablePlayers.setTalismanDrawable((int) players.getSeat(), (Drawable) null);
                }
            } else {
                if (localSettings.getTalismanId() > 0) {
                    tablePlayers.setTalismanDrawable(players.getSeat(), getDeckIcon(localSettings.getTalismanId()));
                } else {
                    tablePlayers.setTalismanDrawable((int) players.getSeat(), (Drawable) null);
                }
            }


        }
    }

    /**
     * Fills one seat from a player entry: model, action balloon, name, stack, gift frame and
     * talisman, dimmed while disabled or waiting. For the user's own entry the chips are copied
     * and the session is saved as a player. The avatar loads with a default image shown first.
     */
    private void setNewPlayer(UserProfile player, boolean freeMoneyPacket, boolean isNewPlayer) {
        tableManager.updatePlayer(player, freeMoneyPacket, isNewPlayer, null, null);

        byte position = player.getSeat();

        if (player.getLastAction() != PlayerAction.none) {
            String action = getActionText(player.getLastAction(), player.getBet());
            if (action != null) tablePlayers.showBalloon((int) player.getSeat(), (CharSequence) action);
        }

        try {
            tablePlayers.setPlaceType(position, PokerResources.PlaceType.PLAYER);
        } catch (Exception e) {
            MyApp.reportException(e);
            throw new Error("position=" + (int) position, e);
        }
        tablePlayers.setPlayerName(position, player.getNickname());
        tablePlayers.setPlayerBank(position, player.getChips(), false, animationCallback, tableType.getGameType());

        if (player.getGift() > 0) {
            tablePlayers.setFrameDrawable(position, getChipIconForPosition(player.getGift()));
        } else {
            tablePlayers.setFrameDrawable(position, null);
        }

        // On alt builds the alt talisman id is drawn, but only when getTalismanId() is above 0.
        if (AppBuildConfig.isAltAvailable(this)) {
            if (player.getTalismanId() > 0) {
                tablePlayers.setTalismanDrawable(position, getDeckIcon(player.getTalismanAltId()));
            } else {
                tablePlayers.setTalismanDrawable((int) position, (Drawable) null);
            }
        } else {
            if (player.getTalismanId() > 0) {
                tablePlayers.setTalismanDrawable(position, getDeckIcon(player.getTalismanId()));
            } else {
                tablePlayers.setTalismanDrawable((int) position, (Drawable) null);
            }
        }

        sLog.logTagged(sLog.Tag.setPlayerStack, "setNewPlayer position=" + (int) position);
        sLog.logTagged(sLog.Tag.setMyPlayer, "false setNewPlayer.setMyPlayer= " + (int) player.getSeat() + " u.getStatus()=" + player.getStatus());

        tablePlayers.setHighlighted(player.getSeat(), player.getStatus() == PlayerStatus.DISABLED || player.getStatus() == PlayerStatus.WAITING_FOR_GAME);



        if (player.getUserId() == getCurrentUser().getUserId()) {
            getCurrentUser().setChips(player.getChips());
            SessionStorage.savePlayingTable(
                    this.tableId,
                    tableType,
                    tableSize,
                    tableSpeed,
                    false
            , this, serverId);

            myPlayerSeated = true;
        }
        sLog.logPair("Mylog", "start load avatar to table");
        MyApp.getInstance().loadPlayerAvatar(player.getUserId(), position, ((BitmapDrawable) ResourceLoader.loadPopupDrawable(this, "/Lobby/images/top_bar_avatar.png")).getBitmap(), this, tablePlayers);

    }


    private String getActionText(PlayerAction action, long cd) {
        String actionText = null;
        // A call or check of 0 shows the check text; any other action shows its text and the
        // amount, so a raise of 200 shows the raise text and 200.
        if (action == PlayerAction.none) actionText = null;
        else if (action == PlayerAction.call && cd == 0L) actionText = PlayerAction.check.getText(this);
        else if (action == PlayerAction.check && cd == 0L) actionText = action.getText(this);
        else actionText = action.getText(this) + " " + cd;
        return actionText;
    }

    /**
     * Returns the seated entry when there is one, otherwise UserProfile.getInstance(), so a
     * watcher's seat, bet and chips come from the global profile.
     */
    private UserProfile getCurrentUser() {
        UserProfile p = tableManager.getPlayerById(UserProfile.getInstance().getUserId());
        if (p == null) {
            p = UserProfile.getInstance();
        }
        return p;
    }

    /**
     * Errors are only logged, whatever their context or reason.
     */
    private void handlePacketError(PacketErrorInput packet) {
        if (packet.getContext() == PacketErrorInput.ErrorContext.PacketMove &&
                packet.getReason() == PacketErrorInput.ErrorReason.IllegalMove) {
        }
        sLog.log("PacketErrorInput context=" + packet.describeContext() + " reason=" + packet.describeReason());
    }

    /**
     * Non-cash tables return showLeaveWarning. Cash tables return true only for a seated user with
     * at least two players who has not folded. Without a model or table type the answer is true.
     */
    private boolean shouldShowLeaveWarning() {

        boolean inPlay = false;

        if (tableManager != null && tableType != null) {
            if (tableType.getGameType() != GameType.CASH) {
                if (showLeaveWarning) {
                    inPlay = true;
                }
                return inPlay;
            }
            if (!tableManager.isSelfSeated() || tableManager.getPlayerCount() < 2 || tableManager.getPlayerById(UserProfile.getInstance().getUserId()).getLastAction() == PlayerAction.fold) {
                return inPlay;
            }
        }
        return true;
    }

    public void stopAllSounds() {
        if (soundPlayer != null) soundPlayer.stopAll();
    }

    public void pauseSound() {
        stopAllSounds();
    }

    /**
     * Releases the screen: isWiped is set first, so packets and queue steps that arrive now return
     * early, then the scheduler stops, the chat and dealer messenger are released and every view
     * reference is set to null.
     */
    @Override
    public void resetScreen() {
        super.resetScreen();

        isWiped = true;

        // shutdownNow also drops a timer task still waiting to run.
        scheduler.shutdownNow();

        localSettings = null;

        contentLayout = null;
        rootLayout = null;
        bottomLayout = null;
        bottomRightLayout = null;
        seatOverlay.hide();
        seatOverlay = null;
        bottomMenu = null;

        infoPanel.release();
        infoPanel = null;

        if (playersHelper != null) playersHelper.release();
        playersHelper = null;

        tablePlayers = null;
        cardMapper = null;

        boardCards = null;
        animationManager = null;

        potDisplay = null;

        soundPlayer = null;
        backgroundSound = null;

        smileMenu = null;
        giftMenu = null;
    }
}
