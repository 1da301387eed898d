/*
 * Keeps the player's preferences and small bits of app state in one private SharedPreferences
 * file, with a getter and setter for each key. Each getter opens the file by name and reads with a
 * built-in default, so a fresh install gets sensible values without any setup step. Each setter
 * writes one key and calls commit. A few readers do more than read: the chat colour getter picks
 * and saves a random palette entry on first use, the first-start check clears its own flag, the
 * billing country depends on the stored locale, and the recache check compares against the build's
 * version code.
 */
package com.app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.app.main.AppBuildConfig;
import com.app.main.Lang;
import com.app.main.sLog;

import simple_client.models.TableSize;
import simple_client.models.TableSpeed;

/**
 * Holds no cached values apart from the context and the colour palette, so two instances built on
 * the same context see each other's writes at once through the shared preference file.
 */
public class UserSettings {

    /**
     * Used by every accessor to open the preference file. Only getLocale checks it for null; every
     * other method dereferences it directly and throws if the constructor was given null.
     */
    private Context context;

    /**
     * Holds 24 opaque ARGB colours that getChatColor draws from when no chat colour has been
     * stored yet. Adding or removing entries changes the random range automatically, because the
     * index is scaled by the array length.
     */
    private int[] chatPalette = new int[]{
            Color.argb(0xff, 0xff, 0xff, 0x33),
            Color.argb(0xff, 0xff, 0xcc, 0x33),
            Color.argb(0xff, 0xff, 0xff, 0x66),
            Color.argb(0xff, 0xff, 0x66, 0x0),
            Color.argb(0xff, 0xff, 0x99, 0x99),
            Color.argb(0xff, 0xcc, 0x66, 0x0),
            Color.argb(0xff, 0x99, 0x33, 0x33),
            Color.argb(0xff, 0xcc, 0xcc, 0x33),
            Color.argb(0xff, 0x99, 0xcc, 0x0),
            Color.argb(0xff, 0x0, 0xff, 0x0),
            Color.argb(0xff, 0x66, 0xcc, 0x66),
            Color.argb(0xff, 0x66, 0xcc, 0xcc),
            Color.argb(0xff, 0x0, 0xcc, 0x99),
            Color.argb(0xff, 0x99, 0xff, 0x0),
            Color.argb(0xff, 0xcc, 0xff, 0x0),
            Color.argb(0xff, 0x99, 0x99, 0x0),
            Color.argb(0xff, 0x99, 0x33, 0xff),
            Color.argb(0xff, 0xcc, 0x99, 0xcc),
            Color.argb(0xff, 0xff, 0x66, 0xcc),
            Color.argb(0xff, 0x99, 0x33, 0x99),
            Color.argb(0xff, 0xcc, 0xcc, 0xff),
            Color.argb(0xff, 0x0, 0xcc, 0xff),
            Color.argb(0xff, 0x33, 0x99, 0x66),
            Color.argb(0xff, 0x33, 0x99, 0x0)
    };

    /**
     * Keeps the given context without copying or checking it, so the instance is only as
     * long-lived as that context allows.
     */
    public UserSettings(Context ctx) {
        this.context = ctx;
    }

    public int getDeckId() {
        // Every accessor repeats this same file name and mode. A key written under a different
        // name would land in a separate file and never be read back by these getters.
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getInt("deck_id", 1);
    }

    /**
     * commit writes to storage synchronously before returning, so each setter blocks its calling
     * thread for the duration of the write. Its boolean result is ignored here.
     */
    public void setDeckId(int deckId) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("deck_id", deckId);
        editor.commit();
    }

    /**
     * Kept under its own key, separate from deck_id, with the same default of 1, so the two deck
     * choices can differ.
     */
    public int getDeckIdAlt() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getInt("deck_id_alt", 1);
    }

    public void setDeckIdAlt(int deckId) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("deck_id_alt", deckId);
        editor.commit();
    }

    /**
     * Both talisman keys default to 0, unlike the deck keys, which default to 1.
     */
    public int getTalismanId() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getInt("talisman_id", 0);
    }

    public void setTalismanId(int id) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("talisman_id", id);
        editor.commit();
    }

    public int getTalismanIdAlt() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getInt("talisman_id_alt", 0);
    }

    public void setTalismanIdAlt(int id) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("talisman_id_alt", id);
        editor.commit();
    }

    /**
     * Returns null only when no context was given. Otherwise it reads the stored language code,
     * falling back to English's code, and lets Lang.get turn it into a value.
     */
    public Lang getLocale() {
        Lang l = null;

        if (this.context != null) {
            SharedPreferences prefs = this.context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
            String localisation = prefs.getString("locale", Lang.EN.getValue());
            // Whatever Lang.get returns for an unrecognised stored string is passed straight back,
            // and the log line records both the raw string and the result.
            l = Lang.get(localisation);
            sLog.log("getLocalisation=" + localisation + " " + l);
        }
        return l;
    }

    /**
     * Stores the language's string value rather than the enum, so getLocale can rebuild it with
     * Lang.get. Passing null throws at the log call before anything is written.
     */
    public void setLocale(Lang lang) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        sLog.log("setLocalisation=" + lang.getValue());
        editor.putString("locale", lang.getValue());
        editor.commit();
    }

    /**
     * The sound, vibration, animation, notifications, invites, photos and chat toggles all default
     * to true, so each feature starts enabled until the user turns it off.
     */
    public boolean getSound() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("sound", true);
    }

    public void setSound(boolean on) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sound", on);
        editor.commit();
    }

    public boolean getVibration() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("vibration", true);
    }

    public void setVibration(boolean on) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("vibration", on);
        editor.commit();
    }

    public boolean getAnimation() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("animation", true);
    }

    public void setAnimation(boolean on) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("animation", on);
        editor.commit();
    }

    public boolean getNotifications() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("notifications", true);
    }

    public void setNotifications(boolean on) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notifications", on);
        editor.commit();
    }

    public boolean getInvites() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("invites", true);
    }

    public void setInvites(boolean on) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("invites", on);
        editor.commit();
    }

    public boolean getPhotos() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("photos", true);
    }

    public void setPhotos(boolean on) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("photos", on);
        editor.commit();
    }

    public boolean getChat() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("chat", true);
    }

    public void setChat(boolean on) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("chat", on);
        editor.commit();
    }

    /**
     * Stored as the speed's numeric id and mapped back through TableSpeed.get, with NORMAL's id
     * used when nothing is stored.
     */
    public TableSpeed getTableSpeed() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        // The stored int is narrowed to a byte before lookup, so only ids from -128 to 127 survive
        // unchanged. For example, a stored 200 would reach TableSpeed.get as -56.
        return TableSpeed.get((byte) prefs.getInt("tspeed", TableSpeed.NORMAL.getId()));
    }

    public void setTableSpeed(TableSpeed speed) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("tspeed", speed.getId());
        editor.commit();
    }

    /**
     * Table size defaults to FIVE, while the separate stg size key below defaults to NINE, so the
     * two settings start with different sizes.
     */
    public TableSize getTableSize() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return TableSize.get((byte) prefs.getInt("tsize", TableSize.FIVE.getId()));
    }

    public void setTableSize(TableSize size) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("tsize", size.getId());
        editor.commit();
    }

    /**
     * Uses its own key, separate from tspeed, with the same NORMAL default and the same byte
     * narrowing on read.
     */
    public TableSpeed getStgSpeed() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return TableSpeed.get((byte) prefs.getInt("stgspeed", TableSpeed.NORMAL.getId()));
    }

    public void setStgSpeed(TableSpeed speed) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("stgspeed", speed.getId());
        editor.commit();
    }

    public TableSize getStgSize() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return TableSize.get((byte) prefs.getInt("stgsize", TableSize.NINE.getId()));
    }

    public void setStgSize(TableSize size) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("stgsize", size.getId());
        editor.commit();
    }

    /**
     * The stored value is compared with opaque white, which is also the read default. A user who
     * explicitly stores that same white therefore gets it replaced by a random palette colour on
     * the next read.
     */
    public int getChatColor() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        int _color = prefs.getInt("chatcolor", Color.argb(0xff, 0xff, 0xff, 0xff));
        // white means no color chosen yet: pick a random one from the palette and store it
        if (_color == Color.argb(0xff, 0xff, 0xff, 0xff)) {
            // Math.random gives a value in [0, 1), so the index is always 0 to length minus 1. For
            // example, 0.5 times 24 truncates to 12.
            int _iColor = (int) (Math.random() * chatPalette.length);
            _color = chatPalette[_iColor];
            // Saves the chosen colour straight away so later calls return the same colour instead
            // of choosing again.
            setChatColor(_color);
        }
        return _color;
    }

    public void setChatColor(int color) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("chatcolor", color);
        editor.commit();
    }

    /**
     * Parses a semicolon-separated list of ints stored under notificationsposted. Each entry that
     * fails to parse becomes 0 and is logged rather than aborting the whole read.
     */
    public int[] getNotificationsPosted() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        String str = prefs.getString("notificationsposted", "");
        // String.split drops trailing empty pieces, so "1;2;" gives {1, 2}. An empty or absent
        // string still splits into one empty piece, which fails to parse, so the method returns
        // {0} and logs a read error.
        int[] iarr = new int[str.split(";").length];
        for (int i = 0; i < str.split(";").length; i++) {
            try {
                iarr[i] = Integer.parseInt(str.split(";")[i]);
            } catch (Exception e) {
                iarr[i] = 0;
                sLog.logPair("notification", "notification str read err, str=" + str + "|" + iarr.length);
            }
        }
        sLog.logPair("notification", "load posted notifs=" + str + "|");
        return iarr;
    }

    /**
     * The last-start, last-post, last-bonus and last-vote times are stored as longs with a default
     * of 0, so a caller sees 0 until the matching setter has run.
     */
    public long getLastStart() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getLong("laststart", 0);
    }

    public void setLastStart(long dt) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("laststart", dt);
        editor.commit();
    }

    public long getLastPost() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getLong("lastpost", 0);
    }

    public void setLastPost(long dt) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastpost", dt);
        editor.commit();
    }

    public long getLastBonus() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getLong("lastbonus", 0);
    }

    public void setLastBonus(long dt) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastbonus", dt);
        editor.commit();
    }

    /**
     * Defaults to 0 and stores whatever int it is given, with no range check.
     */
    public int getHelpFont() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getInt("helpfont", 0);
    }

    public void setHelpFont(int font) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("helpfont", font);
        editor.commit();
    }

    /**
     * Returns true only while the fstart flag is unset or true, and clears it in the same call. On
     * a fresh install the first call returns true and later calls return false, unless
     * setFirstStart(true) is called again.
     */
    public boolean checkFirstStart() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        boolean fs = prefs.getBoolean("fstart", true);
        if (fs) setFirstStart(false);
        return fs;
    }

    public void setFirstStart(boolean fstart) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fstart", fstart);
        editor.commit();
    }

    /**
     * Returns -1 when no locale can be read or the locale is anything but RU. Only for RU does it
     * read the stored id, which defaults to 0 if never set.
     */
    public int getBillingCountryId() {
        int cid = -1;
        Lang lang = getLocale();
        if (lang != null) {
            sLog.logPair("getBillingCountryId", lang.getValue() + "");
            // Compares with ==, which works because Lang values come from getLocale's lookup as
            // enum constants.
            if (lang == Lang.RU) {
                SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
                cid = prefs.getInt("billingcountryid", 0);
            }
        }
        return cid;
    }

    public void setBillingCountryId(int cid) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("billingcountryid", cid);
        editor.commit();
    }

    /**
     * These three string getters default to an empty string, unlike getReferrer, which defaults to
     * null, so callers must test the two cases differently.
     */
    public String getWmid() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getString("wmid", "");
    }

    public void setWmid(String wmid) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("wmid", wmid);
        editor.commit();
    }

    public String getQiwiId() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getString("qiwiid", "");
    }

    public void setQiwiId(String qiwiid) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("qiwiid", qiwiid);
        editor.commit();
    }

    public String getPhoneNum() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getString("phonenum", "");
    }

    public void setPhoneNum(String phonenum) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phonenum", phonenum);
        editor.commit();
    }

    /**
     * Defaults to -1, which lets a caller tell "never stored" apart from any stored id of 0 or
     * more.
     */
    public long getPokerUid() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getLong("poker_uid", -1);
    }

    public void setPokerUid(long uid) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("poker_uid", uid);
        editor.commit();
    }

    /**
     * Returns null until a referrer has been stored. Storing null through the setter removes the
     * key, so the getter goes back to returning null.
     */
    public String getReferrer() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getString("referrer", null);
    }

    public void setReferrer(String referrer) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referrer", referrer);
        editor.commit();
    }

    /**
     * Defaults to false, so the flag reads as unset until setReferrerSend(true) is committed.
     */
    public boolean getReferrerSend() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("referrersend", false);
    }

    public void setReferrerSend(boolean rs) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("referrersend", rs);
        editor.commit();
    }

    /**
     * The vote, needUpdate and rmp flags all default to false, unlike the feature toggles above.
     */
    public boolean getVote() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("vote", false);
    }

    public void setVote(boolean vote) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("vote", vote);
        editor.commit();
    }

    public long getLastVote() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getLong("lastvote", 0);
    }

    public void setLastVote(long dt) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastvote", dt);
        editor.commit();
    }

    public boolean getNeedUpdate() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("needUpdate", false);
    }

    public void setNeedUpdate(boolean needUpdate) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("needUpdate", needUpdate);
        editor.commit();
    }

    public boolean getRmp() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("rmp", false);
    }

    public void setRmp(boolean rmp) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rmp", rmp);
        editor.commit();
    }

    /**
     * True while the stored number is below the build's version code. For example, stored 41 with
     * a version code of 42 gives true. Because the default is 0, this stays true until
     * setNeedRecache stores a value at least equal to the current version code.
     */
    public boolean needsRecache() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getInt("needrecache", 0) < AppBuildConfig.getVersionCode(context);
    }

    /**
     * Callers should pass the current version code here to make needsRecache return false for this
     * build. A smaller value leaves it returning true.
     */
    public void setNeedRecache(int needRecache) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("needrecache", needRecache);
        editor.commit();
    }

    /**
     * Defaults to 0 when nothing has been stored, and the setter writes any int it is given
     * unchanged.
     */
    public int getLastMessUid() {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        return prefs.getInt("lastmessuid", 0);
    }

    public void setLastMessUid(int lastMessUid) {
        SharedPreferences prefs = context.getSharedPreferences("QplazePokerUserSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lastmessuid", lastMessUid);
        editor.commit();
    }
}
