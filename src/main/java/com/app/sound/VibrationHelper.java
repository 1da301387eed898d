/*
 * Vibrates the device for a fixed 300 ms when the user's vibration setting, read once at
 * construction, is on. Any exception from the system service is reported rather than thrown to the
 * caller.
 */
package com.app.sound;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.app.server.ServerContext;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.MyApp;

public class VibrationHelper {
	private boolean vibrationEnabled = true;
	
	public VibrationHelper(Activity activity){
		UserSettings set = new UserSettings(activity);
    	vibrationEnabled = set.getVibration();
	}

	public void vibrate(){
		vibrateFor(300);
	}
	
	private void vibrateFor(long millis){
		if (vibrationEnabled){
			try{
				 Vibrator v = (Vibrator) ServerContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
				 v.vibrate(millis);
			} catch (Exception ex){MyApp.reportException(ex);}
		}
	}
}
