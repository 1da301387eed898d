/*
 * Warms up screen resources and popups once per process during startup, then hands control to the
 * splash screen's reconnect step. doInBackground prepares a Looper on the calling thread. On the
 * first run only, it reloads every screen's resources when asked to, logs heap and CPU data, turns
 * off popup caching on memory-tight devices and prepares the popups in turn. Progress text and the
 * final reconnect step are posted to the UI thread through runnables given this task, so they
 * reach the UI whichever thread runs doInBackground.
 */
package com.app.loader;

import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.app.main.AppBuildConfig;
import com.app.main.Dimensions;
import com.app.main.ScreenResolution;
import com.app.main.sLog;
import com.app.popup.AchievementsPopup;
import com.app.popup.AuthPopup;
import com.app.popup.ChatPopup;
import com.app.popup.PopupGameMenu;
import com.app.popup.PopupMessage;
import com.app.popup.ProfilePopup;
import com.app.popup.ProfilePopup2;
import com.app.popup.RatingPopup;
import com.app.popup.SettingsPopup;
import com.app.popup.ShopPopup;
import com.app.popup.ShootoutPopup;
import com.app.popup.SitAndGoPopup;
import com.app.popup.TableSelectPopup;
import com.app.resources.ActivityID;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.settings.UserSettings;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import simple_client.models.GameType;
import simple_client.models.TableType;
import simple_client.paket.model.ratings.RatingType;

public class CacheTask {

    final SplashActivity activity;
    private final StartupLoader appSettings;

    public CacheTask(SplashActivity activity, StartupLoader settings) {
        this.activity = activity;
        appSettings = settings;
    }

    protected Boolean doInBackground() {
        // Looper.prepare throws when this thread already has a Looper; that case is ignored, and
        // the existing Looper is the one quit at the end.
        try {
            Looper.prepare();
        }
        catch (Exception localException1) {
        }
        checkAnimationSupport(activity);
        sLog.logPair("cachetask", "wasCached=" + SplashActivity.useShortProgress);
        // The static flag is set before any work, so a later call goes straight to the reconnect
        // step even if this run throws part way.
        if (!SplashActivity.useShortProgress) {
            SplashActivity.useShortProgress = true;
            UserSettings us = new UserSettings(this.activity);
            // Resources are rebuilt when the loader's check flag is set or UserSettings reports a
            // recache is needed; the version code is stored only after every ActivityID has been
            // loaded.
            if ((appSettings.getChecked()) || (us.needsRecache())) {
                sLog.logPair("timest", "start at=" + System.currentTimeMillis() + " reason fs=" + appSettings.getChecked() + " need by ver=" + us.needsRecache());
                for (ActivityID aIDs : ActivityID.values()) {
                    ResourceLoader.getScreenResources(this.activity, aIDs);
                    activity.loadScaledBitmap("Add table.");
                }
                sLog.logPair("timest", "  end at=" + System.currentTimeMillis());
                us.setNeedRecache(AppBuildConfig.getVersionCode(this.activity));
            }
            // maxMemory is the heap ceiling in bytes; dividing by 1048576 gives whole megabytes,
            // e.g. 268435456 bytes logs as 256 mb.
            long maxHeapSize = Runtime.getRuntime().maxMemory();
            sLog.logPair("sysInfo", "MAX_HEAP_SIZE " + maxHeapSize + " bytes, " + maxHeapSize / 1048576L + " mb");
            sLog.logPair("sysInfo", "cores: " + Runtime.getRuntime().availableProcessors() + "\nusage=" + readCpuUsage() + "\n" + readCpuInfo());
            // Heap below 293601280 bytes (280 MB) together with a resource width above 1700 (full
            // HD) turns off caching for these popups to save memory.
            if ((ScreenResolution.getActivityResource().getWidth() > 1700) && (maxHeapSize < 293601280L)) {
                sLog.logPair("sysInfo", "cach disabled fHD");
                ChatPopup.setCacheEnabled(false);
                AchievementsPopup.setCacheEnabled(false);
                RatingPopup.setCacheEnabled(false);
                AuthPopup.setCacheEnabled(false);
                SettingsPopup.setEnabled(false);
            }
            // On this one device model, caching is turned off for the same popups as above plus
            // Sit and Go, shootout and the second profile popup, whatever the screen or heap.
            if (Build.MODEL.equalsIgnoreCase("MB526")) {
                sLog.logPair("sysInfo", "cach disabled fHD");
                ChatPopup.setCacheEnabled(false);
                AchievementsPopup.setCacheEnabled(false);
                RatingPopup.setCacheEnabled(false);
                AuthPopup.setCacheEnabled(false);
                SettingsPopup.setEnabled(false);
                SitAndGoPopup.setKeepInstance(false);
                ShootoutPopup.setCacheEnabled(false);
                ProfilePopup2.setCacheEnabled(false);
            }
            // Trial builds skip popup preparation. Otherwise each popup is prepared in a fixed
            // order, with a status line posted after each. Achievements and rating are prepared
            // only while their cache is enabled, and settings is only instantiated, not prepared.
            if (!Dimensions.isTrialBuild()) {
                long start = System.currentTimeMillis();
                logStatus("Start caching.");
                ProfilePopup2.getInstance().prepare(activity);
                ProfilePopup.getInstance().prepare(activity);
                logStatus("Profile cached.");
                TableSelectPopup.getInstance(true, 0, false).prepare(activity);
                logStatus("Tables cached.");
                if (AchievementsPopup.isCacheEnabled()) {
                    AchievementsPopup.getInstance().prepare(activity);
                }
                logStatus("Achievements cached.");
                if (RatingPopup.isCacheEnabled()) {
                    RatingPopup.getInstance(RatingType.GOLD).prepare(activity);
                }
                logStatus("Rates cached.");
                SitAndGoPopup.getInstance().prepare(activity);
                logStatus("Sin'n'Go cached.");
                ShootoutPopup.forTour((byte) 2).prepare(activity);
                logStatus("ShootOut cached.");
                ShopPopup.getInstance(2).prepare(activity);
                logStatus("Shop cached.");
                PopupGameMenu.create(TableType.findFirstOfType(GameType.CASH), -2, -2, -100L, true, GameType.CASH, activity, false).prepare(activity);
                logStatus("Menu cached.");
                if (SettingsPopup.isEnabled()) {
                    SettingsPopup.getInstance();
                }
                logStatus("Settings cached.");
            }
            // Runs on every first run, trial or not: a one-button message popup, whose blue button
            // is handled by CacheButtonListener, is built and prepared against the activity.
            ArrayList<ButtonInfo> buttons = new ArrayList<>();
            buttons.add(new ButtonInfo("cache", ButtonInfo.buttonType.BLUE, new CacheButtonListener(this)));
            PopupMessage.show("from cache", IconInfo.iconAchievement, "from cache", true, buttons).prepare(activity);
        }
        sLog.logPair("cachetask", "loop-loop");
        // myLooper() returns null if this thread has no Looper; the resulting exception is
        // swallowed like the one from prepare.
        try {
            Looper.myLooper().quit();
        }
        catch (Exception localException) {
        }
        sLog.logPair("cachetask", "loop-loop");
        // The reconnect step runs on every call, including later ones that skipped caching.
        notifyReconnectPackets();
        return true;
    }

    /**
     * Callable from any thread because StatusMessageRunnable shows the message on the UI thread.
     */
    protected void logStatus(final String msg) {
        activity.runOnUiThread(new StatusMessageRunnable(this, msg));
    }

    /**
     * The Error is built only to log a stack trace under that tag and is never thrown; the
     * reconnect work itself runs later on the UI thread.
     */
    protected void notifyReconnectPackets() {
        sLog.logError("RMP poblem", new Error("getReconnectPacketsList"));
        activity.runOnUiThread(new ReconnectPacketsRunnable(this));
    }

    /**
     * Runs cat on /proc/cpuinfo and collects its standard output in 1024-byte chunks, echoing each
     * chunk to System.out; each chunk is decoded on its own with the default charset. On
     * IOException, whatever was read so far is returned, or an empty string if nothing was read.
     */
    private String readCpuInfo() {
        String CommandOutput = "";
        try {
            String[] CommandLine = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder label = new ProcessBuilder(CommandLine);
            Process process = label.start();
            InputStream is = process.getInputStream();
            byte[] line = new byte[1024];
            int count;
            while ((count = is.read(line)) != -1) {
                System.out.println(new String(line, 0, count));
                CommandOutput += new String(line, 0, count);
            }

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return CommandOutput;
    }

    /**
     * Samples the first line of /proc/stat twice, 360 ms apart, and returns the busy share of the
     * elapsed ticks. Token 5 is taken as idle, and tokens 2, 3, 4, 6, 7 and 8 are summed as busy;
     * token 1 is empty because the cpu label is followed by two spaces. Example: busy rising by 30
     * and idle by 70 gives 30 / 100 = 0.3. An IOException gives 0.
     */
    private float readCpuUsage() {
        float usage;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();
            String[] toks = load.split(" ");
            long idle1 = Long.parseLong(toks[5]);
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            try { Thread.sleep(360L); } catch (Exception ignored) {}
            reader.seek(0L);
            load = reader.readLine();
            reader.close();
            toks = load.split(" ");
            long idle2 = Long.parseLong(toks[5]);
            long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            usage = (float) (cpu2 - cpu1) / (float) (cpu2 + idle2 - (cpu1 + idle1));
        } catch (IOException e) {
            e.printStackTrace();
            usage = 0.0F;
        }
        return usage;
    }

    /**
     * Logs the device model and brand at error level; the UserSettings it creates is not kept.
     */
    private void checkAnimationSupport(PopupActivity activity) {
        new UserSettings(activity);
        Log.e("checkLowAnimation", Build.MODEL + " __ " + Build.BRAND);
        if (appSettings.getChecked()) {
        }
    }
}
