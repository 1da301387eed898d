package com.talbevan.bestpoker;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.helper.SessionStorage;
import com.app.loader.StartupLoader;
import com.app.main.ScreenResolution;
import com.app.resources.ActivityID;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.settings.UserSettings;
import com.google.android.gms.analytics.Tracker;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Start screen after the loader: runs the startup loading (the server files, the cache step, then
 * the socket) under a progress bar and a list of status lines. Once the server has sent the user
 * info it opens the lobby, or the table the user was playing at.
 */
public class SplashActivity extends PopupActivity {

    /**
     * Set by the cache step once it has run in this process; a later splash only loads the server
     * files and reconnects.
     */
    public static boolean useShortProgress = false;

    ProgressBar progressBar;

    TextView messageView;

    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracker t = ((MyApp) getApplicationContext()).getOrCreateTracker(MyApp.TrackerName.SPLASH_TRACKER);
        t.a(new com.google.android.gms.analytics.f().a());
        ServerContext.setContext(this);
        ScreenResolution.detectScreenSize(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = buildLayout();
        setContentView(rootLayout);

        StartupLoader loader = new StartupLoader(this);
        // One step per status line: 4 server files, 10 cached popups, and the style sheets of every
        // screen when they are parsed again.
        int steps = 4;
        if (!useShortProgress) {
            steps += 10;
            if (loader.getChecked() || new UserSettings(this).needsRecache()) {
                steps += ActivityID.values().length;
            }
        }
        progressBar.setMax(steps);
        loader.detectCountry();
        if (new UserSettings(this).getNotifications() && !loader.isNotificationServiceRunning()) {
            loader.startNotificationService();
        }
        loader.startLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServerContext.setContext(this);
    }

    private RelativeLayout buildLayout() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundResource(R.drawable.splash);

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(new ClipDrawable(getResources().getDrawable(R.drawable.progresscustom), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        progressBar.setId(1);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 20);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        barParams.setMargins(40, 0, 40, 30);
        layout.addView(progressBar, barParams);

        messageView = new TextView(this);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(10);
        messageView.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ABOVE, progressBar.getId());
        textParams.setMargins(40, 0, 40, 10);
        layout.addView(messageView, textParams);
        return layout;
    }

    /**
     * Shows one status line and advances the bar. Called from the loading worker as well, so the
     * change is posted to the UI thread.
     */
    public void loadScaledBitmap(String message) {
        runOnUiThread(new SplashProgressRunnable(this, message));
    }

    /**
     * Sets the bar to the given step; a retry restarts the loading from there.
     */
    public void setProgressStep(int step) {
        progressBar.setProgress(step);
    }

    @Override
    public RelativeLayout getPopupLayout() {
        return rootLayout;
    }

    @Override
    protected void onButtonNotHandled(int buttonId) {
    }

    /**
     * The user info follows the login. With a table stored from the last session the game goes
     * back to that table; otherwise the lobby opens.
     */
    @Override
    protected void onPacket(PacketInput packet) {
        if (packet.getPacketType() != PacketType.PACKET_USER_INFO || isFinishing()) {
            return;
        }
        int tableId = SessionStorage.getPlayingTableId(this);
        if (tableId > 0) {
            GameLauncher.startGameTableForReconnect(GameStartType.game_type_reconnect, SessionStorage.getPlayingGameType(this),
                    SessionStorage.getPlayingTableSize(this), SessionStorage.getPlayingTableSpeed(this), tableId, this,
                    SessionStorage.getTableServerId(this));
        } else {
            GameLauncher.startLobby(this, true);
        }
    }
}
