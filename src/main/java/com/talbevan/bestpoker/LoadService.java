/*
 * Runs a background data refresh as a started service in two phases and broadcasts progress to
 * LoadActivity. onCreate reads any saved "fullloading <count>" status, posts a notification and
 * starts phase 1, where ImageListLoader receives the folder of each port. Phase 2, startUploading,
 * hands the ports field to ImageDownloader. completeAndStop marks the store as updated, sends a
 * final -1 progress, removes the notification and stops the service. Every broadcast is an
 * ACTION_MAIN intent with loaded, totalloadsize and state extras.
 */
package com.talbevan.bestpoker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.loader.DownloadItem;
import com.app.loader.LocalDataStore;
import com.app.loader.PortItem;
import com.app.main.sLog;

import java.util.ArrayList;

public class LoadService extends Service {

    /**
     * Static and set in showNotification, which runs from onCreate before completeAndStop cancels
     * notification id 1.
     */
    public static NotificationManager nm;
    LocalDataStore loader;

    /**
     * 1 while image lists load and 2 while downloading; sendProgress copies it into each
     * broadcast.
     */
    private int loadState;

    /**
     * List handed to ImageDownloader; it is separate from the local ports list in startLoading.
     */
    ArrayList<DownloadItem> ports=new ArrayList<DownloadItem>();

    /**
     * Count parsed from a resumed status; it stays 0 otherwise.
     */
    int fullLoadingCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        sLog.logPair("MyLog","Service onBind");
        // Null because the service is started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loader = new LocalDataStore(this);
        sLog.logPair("MyLog","Service create "+loader.getStatus());
        restoreState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sLog.logPair("MyLog", "Service destroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        sLog.logPair("MyLog","Service low memory((");
    }

    private void restoreState(){
        if(loader.getStatus().contains("fullloading")){
            // status has the form "fullloading <count>"
            try {
                // "fullloading 12" splits into "fullloading" and "12", giving 12; a missing or
                // non-numeric count falls to the catch and resets to 0.
                fullLoadingCount = Integer.parseInt(loader.getStatus().split(" ")[1]);
            } catch (Exception e){
                fullLoadingCount = 0;
                MyApp.reportException(e);
            }
        }
        showNotification();
        startLoading();
    }

    private void startLoading(){
        ArrayList<PortItem> ports = loader.loadPorts();
        String[] imgsPaths = new String[ports.size()];
        for(int i = 0; i < ports.size(); i++){
            imgsPaths[i] = ports.get(i).getFolder();
        }
        
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // loaded -2 marks the start of a phase, unlike the -1 sent on completion; totalloadsize is
        // the number of ports.
        intent.putExtra("loaded",-2);
        intent.putExtra("totalloadsize",ports.size());
        intent.putExtra("state",1);
        // Setting the phase here means later sendProgress calls are tagged as phase 1.
        loadState=1;
        sendBroadcast(intent);


        new ImageListLoader(this).execute(imgsPaths);

    }

    final void startUploading(){

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("loaded",-2);
        intent.putExtra("totalloadsize",ports.size());
        intent.putExtra("state",2);
        loadState=2;
        sendBroadcast(intent);

        // The list is wrapped in a one-element array to pass it as the varargs parameter of
        // execute.
        new ImageDownloader(this).execute(new ArrayList[]{ports});
    }

    final void completeAndStop(){
        // The update flag set next is what LoadActivity.onResume checks to skip loading.
        loader.setStatus("good");
        LocalDataStore store = new LocalDataStore(this);
        store.setUpdate(true);

        // loaded -1 with size 0 signals completion to listeners.
        sendProgress(-1,0);

        // Id 1 matches the notify call in showNotification.
        nm.cancel(1);
        
        stopSelf();
    }

    private void showNotification() {
        String text=getResources().getString(R.string.graphupdate)+" "+ getResources().getString(R.string.app_name);
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel with an existing id does not replace it, so doing this on every
        // service start does no harm.
        nm.createNotificationChannel(new NotificationChannel(NotificationService.CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // Tapping the notification opens LoadActivity; FLAG_IMMUTABLE stops other apps from
        // filling in the wrapped intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, LoadActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this, NotificationService.CHANNEL_ID).setSmallIcon(R.drawable.push).setTicker(text)
                .setContentTitle(getString(R.string.app_name)).setContentText(text).setContentIntent(contentIntent).build();
        nm.notify(1, notification);
    }

    /**
     * Each broadcast carries the current phase from loadState along with the counts passed in.
     */
    final void sendProgress(int loaded,int loadsize){
        sLog.logPair("MyLog","service sending mess to activity "+loaded);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("loaded",loaded);
        intent.putExtra("totalloadsize",loadsize);
        intent.putExtra("state",loadState);
        sendBroadcast(intent);
    }

}
