/*
 * Converts server JSON replies into the loader's model objects: table types, version info, gifts,
 * emotions and shop offers. Each public parse method catches any exception, reports it through
 * MyApp and returns null instead of a partial result, so callers must check for null. Table types
 * are chosen by a numeric gameType, and unknown kinds are skipped. The shop reads seven named
 * arrays through parseShopItem, which drops a single malformed item without failing the whole
 * shop.
 */
package com.app.loader;

import android.content.Context;

import com.app.main.sLog;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.MyApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import simple_client.models.GameType;
import simple_client.models.ShootOutTableType;
import simple_client.models.SitAndGoTableType;
import simple_client.models.TableType;
import simple_client.paket.model.billing.PurchaseType;

public class ServerDataParser {

    private UserSettings appSettings;

    private Context context;

    public ServerDataParser(Context context) {
        this.context = context;
        appSettings = new UserSettings(context);
    }

    /**
     * gameType 1 builds a cash TableType, 2 a Sit and Go type without min_stack, and 3 a shootout
     * type with a byte stage number; any other value is reported and skipped. Ids are cast to
     * short, so 40000 becomes -25536. A missing key in any entry makes the whole result null.
     */
    public ArrayList<TableType> parseTableTypes(JSONObject s) {
        ArrayList<TableType> list = new ArrayList<>();
        try {
            JSONArray jarr = s.getJSONArray("types");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                sLog.logPair("tabletypes", jobj + "");
                switch (jobj.getInt("gameType")) {
                    case 1:
                        // Cash tables carry both stack limits and a small blind; entry price and
                        // rake come only with the tournament kinds.
                        list.add(new TableType((short)jobj.getInt("id"), jobj.getLong("max_stack"), jobj.getLong("min_stack"), jobj.getLong("smallBlind"), GameType.CASH));
                        break;
                    case 2:
                        list.add(new SitAndGoTableType((short)jobj.getInt("id"), jobj.getLong("max_stack"), jobj.getLong("smallBlind"), jobj.getLong("enterancePrice"), jobj.getLong("enteranceRake")));
                        break;
                    case 3:
                        list.add(new ShootOutTableType((short)jobj.getInt("id"), jobj.getLong("max_stack"), jobj.getLong("min_stack"), jobj.getLong("smallBlind"), jobj.getLong("enterancePrice"), jobj.getLong("enteranceRake"), (byte)jobj.getInt("stageNumber")));
                        break;
                    default:
                        MyApp.reportException((Throwable)new Exception("new id=" + jobj.getInt("gameType")));
                        // continue also skips the log below, which would otherwise read the
                        // previous entry, or index -1 on an empty list.
                        continue;
                }
                // The entry just appended is the last one, so its id and game type are the ones
                // logged.
                int last = list.size() - 1;
                sLog.logPair("log", "i" + i + "=" + (int)list.get(last).getId() + "|" + list.get(last).getGameType() + "|");
            }
        }
        catch (Exception e) {
            sLog.logPair("json", "s=" + s);
            e.printStackTrace();
            list = null;
            MyApp.reportException((Throwable)e);
        }
        return list;
    }

    /**
     * Returns null when any of the five fields is missing or of the wrong type, after reporting
     * it.
     */
    public VersionInfo parseVersion(JSONObject s) {
        VersionInfo result = null;
        try {
            result = new VersionInfo(s.getInt("minappversion"), s.getInt("gifts"), s.getInt("emotions"), s.getString("current_graphic_version"), s.getInt("shop"));
        }
        catch (Exception e) {
            MyApp.reportException((Throwable)e);
        }
        return result;
    }

    /**
     * Every gift needs all six keys; one bad entry nulls the whole list, unlike the per-item
     * skipping in parseShop.
     */
    public ArrayList<GiftItem> parseGifts(JSONObject s) {
        ArrayList<GiftItem> list = new ArrayList<>();
        try {
            JSONArray jarr = s.getJSONArray("gifts");
            for (int i = 0; i < jarr.length(); ++i) {
                JSONObject jobj = (JSONObject)jarr.get(i);
                list.add(new GiftItem(jobj.getInt("id"), jobj.getInt("position"), jobj.getInt("group_id"), jobj.getLong("price"), jobj.getString("img_url"), jobj.getBoolean("is_deprecated")));
            }
        }
        catch (Exception e) {
            list = null;
            MyApp.reportException((Throwable)e);
        }
        return list;
    }

    /**
     * Same rules as parseGifts, without a price field.
     */
    public ArrayList<EmotionItem> parseEmotions(JSONObject s) {
        ArrayList<EmotionItem> list = new ArrayList<>();
        try {
            JSONArray jarr = s.getJSONArray("emotions");
            for (int i = 0; i < jarr.length(); ++i) {
                JSONObject jobj = (JSONObject)jarr.get(i);
                list.add(new EmotionItem(jobj.getInt("id"), jobj.getInt("position"), jobj.getInt("group_id"), jobj.getString("img_url"), jobj.getBoolean("is_deprecated")));
            }
        }
        catch (Exception e) {
            list = null;
            MyApp.reportException((Throwable)e);
        }
        return list;
    }

    /**
     * Reads decks, talismans, chips, vips, free and the two shootout stage arrays in that order,
     * so items keep that order in the holder. All seven arrays must be present: a missing one
     * discards the items already added and returns null, while a null from parseShopItem only
     * skips that item.
     */
    public ShopItemsHolder parseShop(JSONObject s) {
        ShopItemsHolder newl = new ShopItemsHolder();
        try {
            JSONArray decks = s.getJSONArray("decks");
            int i = 0;
            while (i < decks.length()) {
                ShopItemParcel newitem = this.parseShopItem((JSONObject)decks.get(i), PurchaseType.DECK);
                if (newitem != null) {
                    sLog.logPair("MyLog", " " + newitem.toString());
                    newl.addItem(newitem);
                }
                i = i + 1;
            }
            JSONArray talismans = s.getJSONArray("talismans");
            i = 0;
            while (i < talismans.length()) {
                ShopItemParcel newitem = this.parseShopItem((JSONObject)talismans.get(i), PurchaseType.TALISMAN);
                if (newitem != null) {
                    sLog.logPair("MyLog", " " + newitem.toString());
                    newl.addItem(newitem);
                }
                i = i + 1;
            }
            JSONArray chips = s.getJSONArray("chips");
            i = 0;
            while (i < chips.length()) {
                ShopItemParcel newitem = this.parseShopItem((JSONObject)chips.get(i), PurchaseType.CHIPS);
                if (newitem != null) {
                    sLog.logPair("MyLog", " " + newitem.toString());
                    newl.addItem(newitem);
                }
                i = i + 1;
            }
            JSONArray vips = s.getJSONArray("vips");
            i = 0;
            while (i < vips.length()) {
                ShopItemParcel newitem = this.parseShopItem((JSONObject)vips.get(i), PurchaseType.VIP);
                if (newitem != null) {
                    sLog.logPair("MyLog", " " + newitem.toString());
                    newl.addItem(newitem);
                }
                i = i + 1;
            }
            JSONArray free = s.getJSONArray("free");
            i = 0;
            while (i < free.length()) {
                ShopItemParcel newitem = this.parseShopItem((JSONObject)free.get(i), PurchaseType.FREE);
                if (newitem != null) {
                    sLog.logPair("MyLog", " " + newitem.toString());
                    newl.addItem(newitem);
                }
                i = i + 1;
            }
            JSONArray tournamentShoot1 = s.getJSONArray("shout_out_stage_2");
            int i2 = 0;
            while (i2 < tournamentShoot1.length()) {
                ShopItemParcel newitem = this.parseShopItem((JSONObject)tournamentShoot1.get(i2), PurchaseType.TOURNAMENT_SHOOT_OUT_STAGE_2);
                if (newitem != null) {
                    sLog.logPair("shout_out_stage", " " + newitem.toString());
                    newl.addItem(newitem);
                }
                i2 = i2 + 1;
            }
            JSONArray tournamentShoot2 = s.getJSONArray("shout_out_stage_3");
            i2 = 0;
            while (i2 < tournamentShoot2.length()) {
                ShopItemParcel newitem = this.parseShopItem((JSONObject)tournamentShoot2.get(i2), PurchaseType.TOURNAMENT_SHOOT_OUT_STAGE_3);
                if (newitem != null) {
                    sLog.logPair("shout_out_stage", " " + newitem.toString());
                    newl.addItem(newitem);
                }
                i2 = i2 + 1;
            }
        }
        catch (Exception e) {
            newl = null;
            MyApp.reportException((Throwable)e);
        }
        return newl;
    }

    /**
     * Returns null if any required key is absent. android_key is optional, and optString gives an
     * empty string when it is missing; main_value defaults to 0. bonus_type is cut to a byte
     * before lookup, so 4 maps to VIP, 3 to NOBONUS, and 257 wraps to 1 and maps to CHIPS.
     */
    private ShopItemParcel parseShopItem(JSONObject datum, PurchaseType type) {
        ShopItemParcel newitem = new ShopItemParcel();
        try {
            newitem.setType(type);
            newitem.setName(datum.getString("name"));
            newitem.setId(datum.getInt("id"));
            newitem.setBonusText(datum.getString("bonus_text"));
            newitem.setBonusType(BonusType.fromValue((byte)datum.getInt("bonus_type")));
            newitem.setBonusValue(datum.getInt("bonus_value"));
            newitem.setPrice(datum.getLong("price"));
            newitem.setAndroidKey(datum.optString("android_key"));
            if (datum.has("main_value")) {
                newitem.setMainValue(datum.getInt("main_value"));
            } else {
                newitem.setMainValue(0);
            }
        }
        catch (Exception e) {
            newitem = null;
            MyApp.reportException((Throwable)e);
        }
        return newitem;
    }
}
