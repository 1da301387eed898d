/*
 * Moves the app between the game table, the lobby and the splash screen. Each launcher builds an
 * explicit Intent with the CLEAR_TOP and NEW_TASK flags, puts the parameters into extras under
 * shared keys, starts the target and then finishes the calling activity. The table and lobby
 * launchers first add a please-wait popup to the PopupActivity held by ServerContext. The three
 * table launchers throw an Error when the start type does not suit the method, unless a positive
 * server id is given. restartToSplash also resets the cached popup state before it returns to the
 * splash screen.
 */
package com.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.app.popup.AchievementsPopup;
import com.app.popup.PleaseWaitPopup;
import com.app.popup.PopupGameMenu;
import com.app.popup.ProfilePopup2;
import com.app.popup.RatingPopup;
import com.app.popup.SettingsPopup;
import com.app.popup.ShootoutPopup;
import com.app.popup.ShopPopup;
import com.app.popup.SitAndGoPopup;
import com.app.popup.TableSelectPopup;
import com.app.resources.GameTableKeys;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.sound.SoundManager;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.SplashActivity;

import simple_client.models.GameType;
import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.models.UserProfile;
import simple_client.paket.model.game.TournamentWinInfoPacket;

public class GameLauncher {

    /**
     * Every launcher calls this as its last step, after startActivity, so the caller closes only
     * once the next screen has been asked for.
     */
    private static void finishActivity(PopupActivity activity) {
        activity.finish();
        Log.e("finishActivity", "finishActivity");

    }

    /**
     * Reopens a known table by its id. Unlike the other two table launchers, it leaves the saved
     * playing table in storage.
     */
    public static void startGameTableForReconnect(
            GameStartType gameStartType, TableType gameType,
            TableSize tableSize, TableSpeed tableSpeed, int tableId,
            PopupActivity activity, short serverId) {
        Log.e("lifecicle", "startGameTableAddToWatcherOrReconnect");
        // A positive serverId lets any start type through: game_type_auto with serverId 3 still
        // launches here. With serverId 0 or less, only manual and reconnect pass.
        if (gameStartType == GameStartType.game_type_manual ||
                gameStartType == GameStartType.game_type_reconnect
                || serverId > 0) {
            ((PopupActivity) ServerContext.getContext())
                    .addPopup(new PleaseWaitPopup());
            Intent data = new Intent(activity, GameTable.class);
            data.putExtra(GameStartType.getStringKey(), gameStartType);
            data.putExtra(GameType.getStringKey(), gameType.getGameType());
            data.putExtra("key_game_table_type", gameType.getId());
            data.putExtra(TableSpeed.getStringKey(), tableSpeed.getId());
            data.putExtra(TableSize.getStringKey(), tableSize.getId());
            data.putExtra(GameTableKeys.TABLE_ID.name(), tableId);
            data.putExtra(GameTableKeys.SERVER_ID.name(), serverId);
            data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(data);
            finishActivity(activity);
        } else {
            // An Error is not a checked exception, so callers need not declare it, and catch
            // (Exception) blocks do not stop it.
            throw new Error("Wrong method");
        }
    }

    /**
     * Opens a new or automatically chosen table, so the table id is sent as -1. The saved playing
     * table is cleared first, which makes getPlayingTableId read -2 until a new table is saved.
     */
    public static void startGameTableNewOrAuto(
            GameStartType gameStartType, TableType gameType,
            TableSize tableSize, TableSpeed tableSpeed,
            PopupActivity activity, short serverId) {
        Log.e("lifecicle", "startGameTableNewOrAutoTable");
        if (gameStartType == GameStartType.game_type_new_table ||
                gameStartType == GameStartType.game_type_auto
                || serverId > 0) {
            ((PopupActivity) ServerContext.getContext())
                    .addPopup(new PleaseWaitPopup());
            SessionStorage.clearPlayingTable(activity);
            Intent data = new Intent(activity, GameTable.class);
            data.putExtra(GameStartType.getStringKey(), gameStartType);
            data.putExtra(GameType.getStringKey(), gameType.getGameType());
            data.putExtra("key_game_table_type", gameType.getId());
            data.putExtra(GameTableKeys.TABLE_ID.name(), - 1 );
            data.putExtra(GameTableKeys.SERVER_ID.name(), serverId);
            data.putExtra(TableSpeed.getStringKey(), tableSpeed.getId());
            data.putExtra(TableSize.getStringKey(), tableSize.getId());
            data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(data);
            finishActivity(activity);
        } else {
            throw new Error("Wrong method");
        }
    }

    /**
     * Puts the GameType object itself into the extras and leaves out the key_game_table_type id
     * that the other table launchers send. Only game_type_auto or a positive serverId passes the
     * check.
     */
    public static void startGameTableAuto(GameStartType gameStartType,
                                          GameType gameType, TableSpeed tableSpeed,
                                          TableSize tableSize, PopupActivity activity, short serverId) {
        Log.e("lifecicle", "startGameTableAuto");
        if (gameStartType == GameStartType.game_type_auto
                || serverId > 0) {
            SessionStorage.clearPlayingTable(activity);
            ((PopupActivity) ServerContext.getContext())
                    .addPopup(new PleaseWaitPopup());
            Intent data = new Intent(activity, GameTable.class);
            data.putExtra(GameStartType.getStringKey(), gameStartType);
            data.putExtra(GameType.getStringKey(), gameType);
            data.putExtra(TableSpeed.getStringKey(), tableSpeed.getId());
            data.putExtra(TableSize.getStringKey(), tableSize.getId());
            data.putExtra(GameTableKeys.TABLE_ID.name(), -1);
            data.putExtra(GameTableKeys.SERVER_ID.name(), serverId);
            data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(data);
            finishActivity(activity);
        } else {
            throw new Error("Wrong method");
        }
    }

    /**
     * Any Activity may start the lobby, but finishActivity casts it to PopupActivity, so a caller
     * of another type fails after the lobby start has been requested.
     */
    public static void startLobby(Activity activity,boolean isAfterSplash) {
        Log.e("lifecicle", "startLobby");
        // Before a game table is left, its sound is paused and SoundManager is told not to play.
        if(activity instanceof GameTable) {
            ((GameTable) activity).pauseSound();
            SoundManager.setCanPlay(false);
        }
        ((PopupActivity) ServerContext.getContext())
                .addPopup(new PleaseWaitPopup());
        Intent data = new Intent(activity, LobbyActivity.class);
        data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.putExtra("isAfterSplash", isAfterSplash);
        activity.startActivity(data);
        finishActivity((PopupActivity) activity);
    }

    /**
     * Opens the lobby without the please-wait popup and hands it the tournament result packet as
     * an extra. The activity must also be a PopupActivity.
     */
    public static void startLobbyWithTournamentWinInfo(Activity activity, TournamentWinInfoPacket tournamentWinInfo) {
        Log.e("lifecicle", "startLobbyWithPopupTournamentWinInfo");
        Intent data = new Intent(activity, LobbyActivity.class);
        data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.putExtra("PacketTournamentWinInfoInput", tournamentWinInfo);
        activity.startActivity(data);
        finishActivity((PopupActivity) activity);
    }

    /**
     * prepareRestart runs on the caller before anything else. Each popup's static instance or
     * cache is then reset, so none of its state carries over the restart.
     */
    public static void restartToSplash(PopupActivity activity, boolean isOnline) {
        Intent data = new Intent(activity, SplashActivity.class);
        activity.prepareRestart();
        ShopPopup.reset();
        SettingsPopup.clearInstance();
        TableSelectPopup.reset();
        SitAndGoPopup.clearInstance();
        ShootoutPopup.clearCache();
        AchievementsPopup.resetInstance();
        ProfilePopup2.clearInstance();
        RatingPopup.clearCache();
        PopupGameMenu.reset();
        // If isOnline is false, the online flag is left unchanged rather than set to false.
        if(isOnline) UserProfile.getInstance().setOnline(true);
        activity.startActivity(data);
        finishActivity(activity);
    }
}
