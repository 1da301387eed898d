/*
 * Background task for the first startup. It loads, in order, the versions JSON, the shop JSON for
 * the user's locale, the table types and the server list, then runs the cache step synchronously
 * on the same thread. The chain stops at the first failure and returns that loader's status; any
 * exception returns 5, and 0 means every step passed. After each step it publishes a progress
 * string. The result goes to StartupLoader.handleError with reconnect false, so that popup's Retry
 * reruns the whole chain.
 */
package com.app.loader;

import android.os.AsyncTask;

import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.ServerInfo;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.SplashActivity;

public class StartupTask extends AsyncTask<Void, String, Integer> {
    private SplashActivity activity;
    private StartupLoader listener;
    final StartupLoader loader;
    
    public StartupTask (StartupLoader loader, SplashActivity acitividy, StartupLoader listener) {
    	this.loader = loader;
    	this.activity = acitividy;
        this.listener = listener;
    }

	@Override
	protected Integer doInBackground(Void... params) {
		// Settings come from the shared context; a null locale makes the shop url below throw, and
		// the task returns 5.
		UserSettings us = new UserSettings(ServerContext.getContext());
		
		try { 
			JsonLoader jsonLoader = new JsonLoader(loader.activity, JsonType.versions);
			Boolean success = jsonLoader.loadJson(StartupLoader.versionsUrl);
			sLog.logPair("apploader","status vers =" + jsonLoader.getStatus());
			// On success the UI thread clears any popups before the rest loads.
			if (!success) {
				return jsonLoader.getStatus();
			} else {
				((PopupActivity)ServerContext.getContext()).runOnUiThread(new ConnectedRunnable(this));
			}
			publishProgress("App version ok.");
			
			jsonLoader = new JsonLoader(loader.activity, JsonType.shopitems);
			// The locale value is appended, giving a url ending in shop_<value>.json.
			success = jsonLoader.loadJson(StartupLoader.shopUrl + us.getLocale().getValue() + ".json");
			sLog.logPair("apploader","status shop =" + jsonLoader.getStatus());
			if (!success) {
				return jsonLoader.getStatus();
			}
			publishProgress("Shop json ok.");
			
			jsonLoader = new JsonLoader(loader.activity, JsonType.tabletypes);
			// The alt table types are used only when the build is the alt version and that version
			// is available for this activity.
			if (AppBuildConfig.isAltVersion() && AppBuildConfig.isAltAvailable(loader.activity)) {
				success = jsonLoader.loadJson(StartupLoader.tableTypesAltUrl);
			} else {
				success = jsonLoader.loadJson(StartupLoader.tableTypesUrl);
			}
			sLog.logPair("apploader","status tables =" + jsonLoader.getStatus());
			if (!success) {
				return jsonLoader.getStatus();
			}
			publishProgress("Tables json ok.");
			
			ServerListLoader sListLoader = new ServerListLoader();
			success = sListLoader.loadServers(StartupLoader.serverInfoUrl + ServerInfo.getGroupId());
			sLog.logPair("apploader","status servs =" + sListLoader.getStatus());
			if (!success) {
				return sListLoader.getStatus();
			}
			publishProgress("Servers ok.");
			
	        // Called directly rather than executed, so caching runs synchronously inside this
	        // task, and its exceptions fall into the catch below and give 5.
	        new CacheTask(activity, listener).doInBackground();
		} catch (Exception e) {
			e.printStackTrace();
			// handleError has no case for 5, so it shows its default message.
			return 5;
		}
		
		return 0;
	}

	@Override
	protected void onProgressUpdate(String... itemImages) {
		// Runs on the UI thread; each progress string is handed to the splash activity.
		activity.loadScaledBitmap(itemImages[0]);
    }
	
    @Override
    protected void onPostExecute(Integer result) {
		if (!result.equals(0)) {
			loader.handleError(result, false);
		}
    }
}
