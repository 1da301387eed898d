/*
 * Stores session state in private SharedPreferences files: the active account type, the guest
 * credentials, the credentials of one non-guest account, the last server id and the table being
 * played or watched. Credentials are found through the active account type, so saveUserCredentials
 * records the type first and then writes into the file that this type selects. Every write uses
 * commit, which blocks until the values are stored. Missing values are marked with sentinels: -1
 * for an account type, user id, server id or table value that was never stored, and -2 for a
 * cleared playing table.
 */
package com.app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import simple_client.models.GameType;
import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.paket.model.profile.ProfileType;

public final class SessionStorage {

    /**
     * Gives null when no type was recorded, which is stored as -1. Otherwise the stored id is
     * narrowed to a byte for ProfileType.get.
     */
    public static ProfileType getActiveAccountType(Context context) {
        int typeId = context.getSharedPreferences(
                "user_credentials_active_account", android.content.Context.MODE_PRIVATE).getInt("active_account_type", -1);
        if(typeId == -1){
            return null;
        }
        return ProfileType.get((byte) typeId);
    }

    /**
     * Reads the guest file whichever account is active, and gives null when no guest user id is
     * stored.
     */
    public static ProfileData getGuestCredentials(Context context) {
        ProfileData profile = null;
        SharedPreferences pref = getAccountPreferences(context, ProfileType.Guest);
        int userId = pref.getInt("userId", -1);
        if (userId != -1) {
            profile = new ProfileData();
            profile.setPassword(pref.getString("password", null));
            profile.setUserId(userId);
            profile.setProfileType(ProfileType.get((byte)pref.getInt("profile_type", -1)));
        }
        return profile;
    }

    /**
     * Records the given type as the active account. The type must be non-null, because its id is
     * read.
     */
    private static void getPreferencesFor(ProfileType type, Context context){
        sLog.logPair(SessionStorage.class.getName(), "setActiveAccount " + type);
        SharedPreferences preferences = context.getSharedPreferences(
                "user_credentials_active_account", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("active_account_type", type.getId());
        editor.commit();
    }

    /**
     * A guest session is left as it is. For any other active type, its credentials are removed and
     * the session falls back to the guest account.
     */
    public static void logOff(Context context){
        if(getActiveAccountType(context) == ProfileType.Guest){
            sLog.logPair(SessionStorage.class.getName(), "Guest can't log off.");
        } else {
            // Email selects the shared non-guest file, the same file that every non-guest type
            // writes to.
            SharedPreferences sharedPreferences = getAccountPreferences(context, ProfileType.Email);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("userId");
            editor.remove("password");
            editor.remove("profile_type");
            editor.commit();

            // From here on getUserCredentials reads the guest file. The check below throws an
            // Error if the stored type is still not Guest.
            getPreferencesFor(ProfileType.Guest, context);
            MyApp.getInstance().setAvatarBitmap((Bitmap)null);

            if(getActiveAccountType(context) != ProfileType.Guest){
                throw new Error("You should remove guest account only if it is registration of it" + getActiveAccountType(context));
            }
        }

    }

    /**
     * A null type gives null. Guest maps to its own file, and every other type maps to one shared
     * file.
     */
    private static SharedPreferences getAccountPreferences(Context context, ProfileType type){
        if(type == null) return null;

        if(type == ProfileType.Guest){
            return context.getSharedPreferences("user_credentials_guest",
                    Context.MODE_PRIVATE);
        } else {
            return context.getSharedPreferences("user_credentials_not_guest",
                    Context.MODE_PRIVATE);
        }

    }

    /**
     * With setActive true, the current active type must be Guest; any other type, or none at all,
     * throws an Error. For example, with a guest active, Email data and setActive true, the guest
     * file is wiped, Email becomes active and the credentials go into the non-guest file.
     */
    public static void saveUserCredentials(ProfileData data, Context context,
                                           boolean setActive) {
        MyApp.getInstance().setAvatarBitmap((Bitmap)null);
        sLog.logPair(SessionStorage.class.getName(), "setUserCredentials " + data.getUserId() +
                " " + data.getProfileType() + " " + setActive);
        if(getActiveAccountType(context) != ProfileType.Guest && setActive){
            throw new Error("You should remove guest account only if it is registration of it " +
                    getActiveAccountType(context));
        }
        // Guest credentials are removed only when setActive is set. Even with setActive false, the
        // active type below still switches to the data's type.
        if(setActive){
            SharedPreferences pref = getAccountPreferences(context, ProfileType.Guest);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove("userId");
            editor.remove("password");
            editor.remove("profile_type");
            editor.commit();
        }


        getPreferencesFor(data.getProfileType(), context);

        // The type is read back right after being written, so this picks the file for the data's
        // own type. The data's profile type must be non-null.
        SharedPreferences preferences = getAccountPreferences(context, getActiveAccountType(context));
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("userId", data.getUserId());
        editor.putString("password", data.getPassword());
        editor.putInt("profile_type", data.getProfileType().getId());
        editor.commit();
    }

    /**
     * Gives null when there is no active type or when its file holds no user id.
     */
    public static ProfileData getUserCredentials(Context context) {
        ProfileData profile = null;
        if(getActiveAccountType(context) != null) {
            SharedPreferences pref = getAccountPreferences(context, getActiveAccountType(context));
            int userId = pref.getInt("userId", -1);
            if (userId != -1) {
                profile = new ProfileData();
                profile.setPassword(pref.getString("password", null));
                profile.setUserId(userId);
                profile.setProfileType(ProfileType.get((byte) pref.getInt("profile_type", -1)));
            }
        }
        return profile;
    }



    /**
     * Writes sentinels instead of removing keys: tableId -2, tableType -1 (so getPlayingGameType
     * falls back to a cash type) and isWatcher false. Size, speed, server id and time keep their
     * old values.
     */
    public static void clearPlayingTable(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "playingTableId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("tableId", -2);
        editor.putInt("tableType", -1);
        editor.putBoolean("isWatcher", false);
        editor.commit();
    }

    /**
     * A negative tableId throws an Error. A null type, size or speed returns without writing
     * anything. The save time is stored along with the entry.
     */
    public static void savePlayingTable(int tableId, TableType gameType,
                                        TableSize tableSize, TableSpeed tableSpeed, boolean isWatcher,
                                        Context c, int serverId) {
        if (tableId < 0 ) {
            throw new Error("tableId=" + tableId);
        }
        if (gameType == null || tableSize == null || tableSpeed == null) {
            return;
        }
        SharedPreferences settings = c.getSharedPreferences("playingTableId",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("tableId", tableId);
        editor.putInt("tableType", gameType.getId());
        editor.putInt("tableSize", tableSize.getId());
        editor.putInt("tableSpeed", tableSpeed.getId());
        editor.putBoolean("isWatcher", isWatcher);
        editor.putLong("time", System.currentTimeMillis());
        editor.putLong("tableServerId", serverId);
        editor.commit();
    }

    /**
     * Changes only the watcher flag and the time, and keeps the saved table id and its parameters.
     */
    public static void updateWatcherState(boolean isWatcher, Context context) {
        SharedPreferences settings = context.getSharedPreferences("playingTableId",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isWatcher", isWatcher);
        editor.putLong("time", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Gives -1 when no server id was ever saved.
     */
    public static int getLastServerId(Context context) {
        return context.getSharedPreferences("lastServerId", Context.MODE_PRIVATE).getInt("lastServerId", -1);
    }

    public static void saveLastServerId(Context context, int serverId) {
        SharedPreferences preferences = context.getSharedPreferences(
                "lastServerId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("lastServerId", serverId);
        editor.commit();
    }

    /**
     * Gives -1 when nothing was ever saved, -2 after clearPlayingTable, and otherwise the saved
     * id, which is non-negative.
     */
    public static int getPlayingTableId(Context c) {
        SharedPreferences sharedPref = c.getSharedPreferences("playingTableId",
                Context.MODE_PRIVATE);
        int tableId = sharedPref.getInt("tableId", -1);
        long time = sharedPref.getLong("time", -1);
        return tableId;
    }

    /**
     * Falls back to the first CASH table type when no type is stored, which includes the state
     * after clearPlayingTable, and also when the stored id matches no type.
     */
    public static TableType getPlayingGameType(Context context) {
        short gameTypeId = (short) context.getSharedPreferences("playingTableId",
                Context.MODE_PRIVATE).getInt("tableType", -1);
        TableType type = null;
        if (gameTypeId != -1) {
            type = TableType.findById(gameTypeId);
        }
        if (type == null) {
            type = TableType.findFirstOfType(GameType.CASH);
        }
        return type;
    }

    /**
     * Gives null when no size was stored; unlike the game type, it has no fallback.
     */
    public static TableSize getPlayingTableSize(Context context) {
        byte idx = (byte) context.getSharedPreferences("playingTableId",
                Context.MODE_PRIVATE).getInt("tableSize", -1);
        TableSize size = null;
        if (idx != -1) {
            size = TableSize.get(idx);
        }
        return size;
    }

    /**
     * Gives null when no speed was stored, just as the size does.
     */
    public static TableSpeed getPlayingTableSpeed(Context context) {
        byte idx = (byte) context.getSharedPreferences("playingTableId",
                Context.MODE_PRIVATE).getInt("tableSpeed", -1);
        TableSpeed speed = null;
        if (idx != -1) {
            speed = TableSpeed.get(idx);
        }
        return speed;
    }

    public static short getTableServerId(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("playingTableId",
                Context.MODE_PRIVATE);
        // -1 when no value is stored; savePlayingTable stores it as a long, narrowed here to short.
        short serverId = (short) sharedPref.getLong("tableServerId", -1);
        return serverId;
    }

    /**
     * Gives false when the flag was never stored, and also after clearPlayingTable.
     */
    public static boolean isWatcher(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "playingTableId", Context.MODE_PRIVATE);
        return settings.getBoolean("isWatcher", false);
    }
}
