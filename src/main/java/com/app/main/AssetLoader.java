/*
 * Loads images, fonts and file listings from the app's bundled assets through one cached
 * AssetManager. Images come back either as bounds only or as filtered ARGB_8888 BitmapDrawables.
 * After an out-of-memory failure, a throttled System.gc is attempted and the decode is retried
 * once. Listings are served from an in-memory copy of asset.index, read line by line into the
 * shared fileList on first use and then filtered by substring.
 */
package com.app.main;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.app.ui.Bounds;
import com.talbevan.bestpoker.MyApp;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

public class AssetLoader {
    /**
     * Cached from the first Activity passed to getAssetManager and reused for every later call,
     * whichever Activity that call passes.
     */
    private static AssetManager assetManager = null;
    /**
     * Starts at 0, so the first gcIfNeeded call always collects.
     */
    private static AtomicLong lastGcTime = new AtomicLong();

    public static Bitmap.Config getBitmapConfig(){
        return Bitmap.Config.ARGB_8888;
    }
    public static AssetManager getAssetManager(Activity context) {
        if(assetManager == null)
            assetManager = context.getAssets();
        return assetManager;
    }

    /**
     * Returns null, after logging, when the asset is missing or opening fails; the caller owns the
     * returned stream and must close it.
     */
    public static InputStream openAsset(Activity context, String path){
        InputStream is = null;
        try{
            is = getAssetManager(context).open(path);
        } catch (FileNotFoundException e) {
            sLog.log("Missing InputStream == " + path);
            e.printStackTrace();
        } catch (Exception e) {
            MyApp.reportException(e);
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Runs System.gc at most once per 20000 ms. A call 5 seconds after the last collection does
     * nothing, while one 25 seconds after it collects and resets the timestamp.
     */
    public static void gcIfNeeded(){
        if(System.currentTimeMillis() - lastGcTime.get() > 20000) {
            lastGcTime.set(System.currentTimeMillis());
            System.gc();
        }
    }

    public static Bounds getImageBounds(Activity context, String path){
        InputStream is = null;
        try{
            is =  getAssetManager(context).open(path);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the header is parsed, which fills outWidth and outHeight without allocating
            // pixels. decodeStream then returns null, so a non-null bitmap is treated as fatal.
            opts.inJustDecodeBounds = true;

            Bitmap bmap = BitmapFactory.decodeStream(is, null, opts);

            int h = opts.outHeight;
            int w = opts.outWidth;

            if(bmap != null) {
                throw new Error("FATAL error " + path);
            }
            // Passes origin 0,0 with the decoded width and height, so a 640 by 480 image gives
            // Bounds(0, 0, 640, 480).
            return new Bounds(0, 0, w, h);
        } catch (IOException e) {
            // I/O failures, including a missing asset, are rethrown as Error rather than returned
            // as null as openAsset does.
            throw new Error(e);
        } finally {
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Drawable loadDrawable (Activity context, String filePath) {
        InputStream is = null;
        Drawable result = null;
        try{
            is = getAssetManager(context).open(filePath);
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();

                options.inPreferredConfig = getBitmapConfig();
                options.inJustDecodeBounds = false;
                // Full decode in the ARGB_8888 config; setFilterBitmap turns on filtering when the
                // drawable is scaled.
                final Bitmap b = BitmapFactory.decodeStream(is, null, options);
                result =  new BitmapDrawable(context.getResources(), b);
                result.setFilterBitmap(true);
            } catch (OutOfMemoryError e) {
                Log.e("Poker", "craaaaaash by " + filePath + "| |" + e);
                gcIfNeeded();
                try {
                    // retry once, possibly after a garbage collection
                    is.close();
                    is = getAssetManager(context).open(filePath);
                    // The stream was reopened just above because the failed decode had already
                    // consumed part of it, and the options are rebuilt the same way.
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = getBitmapConfig();
                    options.inJustDecodeBounds = false;
                    final Bitmap b = BitmapFactory.decodeStream(is, null, options);
                    result =  new BitmapDrawable(context.getResources(), b);
                    result.setFilterBitmap(true);
                } catch (OutOfMemoryError e1) {
                    // A second failure becomes an Error that reports max, free and total heap in
                    // MiB by dividing bytes by 1048576, so 268435456 bytes prints as 256.
                    throw new Error("OutOfMemoryError m=" + Runtime.getRuntime().maxMemory()/(1024*1024) + " f=" + (Runtime.getRuntime().freeMemory()/(1024*1024)) + " t=" +(Runtime.getRuntime().totalMemory()/(1024*1024)  ) + " filePath=" + filePath, e1);
                }
            }
        } catch (FileNotFoundException e) {
            // A missing file is only logged, and the method returns null.
            Log.e("FileNotFoundException", "Missing drawable == " + filePath, e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Catches out-of-memory errors raised outside the decode-and-retry block and reports
            // them in the same format.
            throw new Error("OutOfMemoryError m=" + Runtime.getRuntime().maxMemory()/(1024*1024) + " f=" + (Runtime.getRuntime().freeMemory()/(1024*1024)) + " t=" +(Runtime.getRuntime().totalMemory()/(1024*1024)  ) + " filePath=" + filePath, e);
        } catch (Exception e) {
            // Any other exception, such as a failure to reopen the asset for the retry, is
            // reported and leaves the result null.
            Log.e("getDrawableExcaption", "Missing drawable == " + filePath);
            MyApp.reportException(e);
            e.printStackTrace();
        } finally {
            // Closes whichever stream is current, which after a retry is the reopened one.
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static Typeface loadTypeface(Activity context, String pathName) {
        return Typeface.createFromAsset(getAssetManager(context), pathName);
    }

    /**
     * Loads the index lazily while fileList is empty, then filters it. It returns null only when
     * an exception escapes; no matches give an empty array. A missing or empty index leaves the
     * list empty, so every call tries to load it again.
     */
    public static String[] listAssets(Activity context, final String f) {
        String[] result = null;
        try {
            sLog.logPair("assindex", "f=" + f);
            if(fileList.size()==0) {
                loadAssetIndex(context);
                sLog.logPair("assindex", "filelist loaded " + fileList.size());
            } else {
                sLog.logPair("assindex", "filelist size=" + fileList.size());
            }
            result = filterFiles(f);
        } catch (Exception e) {
            sLog.log("Missing List == " + f + " e=" + e.getMessage());
            MyApp.reportException(e);
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Matches any entry that contains f anywhere, not only as a leading folder, and removes every
     * occurrence of f followed by a slash. With f = "img", "img/a.png" becomes "a.png" and
     * "ui/img/b.png" becomes "ui/b.png".
     */
    public static String [] filterFiles(String f) {
        long stt = System.currentTimeMillis();
        ArrayList<String> list = new ArrayList<>();
        for(int i=0;i<fileList.size();i++) {
            if(fileList.get(i).contains(f)) {
                list.add(fileList.get(i).replace(f + "/",""));
            }
        }
        String[] ar = new String[list.size()];
        for(int i=0;i<ar.length;i++) {
            ar[i] = list.get(i);
        }
        sLog.logPair("assindex", "time=" + (System.currentTimeMillis() - stt) + " ar=" + ar.length + "|" + list.size() + " files=" + fileList.size());
        return ar;
    }
    /**
     * Shared, mutable list of asset paths, one per line of asset.index, filled by loadAssetIndex.
     */
    public static ArrayList<String> fileList = new ArrayList<>();
    /**
     * Appends without clearing, so it must run only while fileList is empty or every entry will be
     * duplicated; listAssets keeps that rule.
     */
    public static void loadAssetIndex(Activity context) {
        InputStream in = null;
        Scanner s = null;
        try {
            in = context.getAssets().open("asset.index");
            s = new Scanner(new BufferedInputStream(in));
            while (s.hasNextLine()){
                fileList.add(s.nextLine());
            }
            s.close();
            in.close();
        } catch (IOException e) {
            sLog.logPair("assindex", "e=" + e.getMessage());
            e.printStackTrace();
            MyApp.reportException(e);
        } finally {
            // Closes both again, which covers an exception thrown before the explicit closes
            // above.
            if(s != null)
                s.close();
            if(in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    sLog.logPair("assindex", "e=" + e.getMessage());
                    e.printStackTrace();
                    MyApp.reportException(e);
                }
        }
    }
}
