/*
 * Persists startup state. Three flags live in the QplazePokerVersions SharedPreferences file,
 * while gift, emotion, port and shop lists are kept as raw Parcel bytes in app-private files. Each
 * save method writes a typed list into a fresh Parcel and hands it to writeParcel. Each load
 * method gets a Parcel from readParcel, rewinds it and reads the list back with the item's
 * CREATOR, so a file must be read with the same element type it was written with.
 */
package com.app.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LocalDataStore {

    private Context context;

    public LocalDataStore(Context context) {
        this.context = context;
    }

    public String getStatus() {
        // Returns "empty" until setStatus has stored a value.
        return this.context.getSharedPreferences("QplazePokerVersions", Context.MODE_PRIVATE).getString("status", "empty");
    }

    public void setStatus(String s) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("QplazePokerVersions", Context.MODE_PRIVATE).edit();
        edit.putString("status", s);
        // commit blocks until the value is written to disk.
        edit.commit();
    }

    public boolean saveEmotions(ArrayList<EmotionItem> emotionResults) {
        Parcel p = Parcel.obtain();
        p.writeTypedList(emotionResults);
        return this.writeParcel(p, "emotionsupdatelist");
    }

    public boolean saveGifts(ArrayList<GiftItem> giftResults) {
        Parcel p = Parcel.obtain();
        p.writeTypedList(giftResults);
        return this.writeParcel(p, "giftsupdatelist");
    }

    public ArrayList<PortItem> loadPorts() {
        Parcel p = this.readParcel("pupdatelist");
        ArrayList<PortItem> portResults = new ArrayList<>();
        // unmarshall leaves the position at the end of the data, so it is rewound before the list
        // is read.
        p.setDataPosition(0);
        p.readTypedList(portResults, PortItem.CREATOR);
        return portResults;
    }

    public boolean saveShop(ShopItemsHolder holder) {
        Parcel p = Parcel.obtain();
        p.writeTypedList(holder.getItems());
        return this.writeParcel(p, "shopupdatelist");
    }

    public ShopItemsHolder loadShop() {
        Parcel p = this.readParcel("shopupdatelist");
        ArrayList<ShopItemParcel> shopResults = new ArrayList<>();
        p.setDataPosition(0);
        p.readTypedList(shopResults, ShopItemParcel.CREATOR);
        ShopItemsHolder holder = new ShopItemsHolder();
        holder.setItems(shopResults);
        return holder;
    }

    public boolean isUpdate() {
        // Defaults to true when never set, as does isFirstStart.
        return this.context.getSharedPreferences("QplazePokerVersions", Context.MODE_PRIVATE).getBoolean("update", true);
    }

    public void setUpdate(boolean beta) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("QplazePokerVersions", Context.MODE_PRIVATE).edit();
        edit.putBoolean("update", beta);
        edit.commit();
    }

    public boolean isFirstStart() {
        return this.context.getSharedPreferences("QplazePokerVersions", Context.MODE_PRIVATE).getBoolean("fstart", true);
    }

    public void setFirstStart(boolean b) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("QplazePokerVersions", Context.MODE_PRIVATE).edit();
        edit.putBoolean("fstart", b);
        edit.commit();
    }

    /**
     * Returns true only once the whole marshalled buffer has been written; on IOException the
     * error is logged and reported, and false is returned.
     */
    private boolean writeParcel(Parcel p, String filename) {
        boolean result = false;
        // MODE_PRIVATE replaces any existing file of that name.
        try (FileOutputStream fos = this.context.openFileOutput(filename, Context.MODE_PRIVATE)) {
            fos.write(p.marshall(), 0, p.marshall().length);
            fos.close();
            result = true;
        }
        catch (IOException e) {
            e.printStackTrace();
            sLog.logPair("MyLog", "write err: " + e);
            MyApp.reportException((Throwable)e);
        }
        return result;
    }

    /**
     * Reads the whole file into memory in 8 KB steps. On a missing or unreadable file, the error
     * is reported and the Parcel is filled with whatever bytes were read, possibly none, so a
     * Parcel is still returned instead of an exception.
     */
    private Parcel readParcel(String filename) {
        Parcel p = Parcel.obtain();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (FileInputStream fis = this.context.openFileInput(filename)) {
            int bytesRead;
            while ((bytesRead = fis.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            os.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
            sLog.logPair("MyLog", "read err: " + e);
            MyApp.reportException((Throwable)e);
        }
        p.unmarshall(os.toByteArray(), 0, os.size());
        return p;
    }
}
