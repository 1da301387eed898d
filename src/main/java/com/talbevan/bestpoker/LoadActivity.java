/*
 * Shows a full-screen loading view while local data is checked and, if needed, refreshed by
 * LoadService. On each resume it either moves straight to SplashActivity, when the store reports
 * the update is done, or starts a ten-second poll timer and the service. While in the foreground
 * it also listens for the service's ACTION_MAIN progress broadcasts. onPause stops both the
 * polling and the receiver.
 */
package com.talbevan.bestpoker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.loader.LocalDataStore;
import com.app.ui.LoadingView;

import java.util.Timer;

public class LoadActivity extends Activity {

    private BroadcastReceiver receiver;

    private LoadActivity activity;

    LoadingView gameView;

    private Timer pollTimer;

    int state = 0;

    /**
     * Posted to the view's UI thread by scheduleUpdate, and built once per activity instance.
     */
    private Runnable updateRunnable = new UpdateRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.gc();

        activity = this;

        Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // The view is sized from the default display's width and height in pixels.
        gameView = new LoadingView(this,display.getWidth(),display.getHeight());
        gameView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        gameView.setMax(0);
        setContentView(gameView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LocalDataStore loader = new LocalDataStore(this);
        // LoadService.completeAndStop sets this flag, so a finished load goes directly to the
        // splash screen.
        if(loader.isUpdate()){
            onDataReady();
        } else{
            startPolling();
            startLoadService();
        }

        // LoadService broadcasts progress with ACTION_MAIN. Registering here and unregistering in
        // onPause means updates arrive only while the activity is in the foreground. Not exported:
        // only this app's LoadService sends them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        receiver = new ProgressReceiver(this);
        registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * Finishing this activity after starting SplashActivity means Back does not return to the
     * loading screen.
     */
    final void onDataReady(){
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPolling();
        // onResume registers a new receiver on every resume, so this unregister always has a
        // matching registration.
        unregisterReceiver(receiver);
    }

    private void startLoadService(){
        startService(new Intent(this, LoadService.class));
    }

    private void stopPolling(){
        try {
            // When onResume took the onDataReady path, no timer was made in that resume, so
            // pollTimer may be null or an already cancelled timer; the catch reports the error
            // instead of crashing.
            pollTimer.cancel();
        } catch (Exception e){
            MyApp.reportException(e);
        }
    }

    private void startPolling() {
        pollTimer = new Timer();
        // The first run is immediate, then one every 10 * 1000 ms = 10 s; a new Timer is made on
        // each resume and cancelled in onPause.
        pollTimer.schedule(new PollTask(this), 0, 10 * 1000);
    }

    /**
     * Can be called from the timer's background thread because post runs updateRunnable on the
     * view's UI thread.
     */
    final void scheduleUpdate(){
        gameView.post(updateRunnable);
    }
}
