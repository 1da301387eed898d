// Stand-in for Google Analytics v4 (com.google.android.gms.analytics.GoogleAnalytics, Google Play
// services). Not served by any registry: hits are kept in memory in the process, nothing is sent.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private final Logger logger = new Logger();
	// Activities reported started and not yet stopped.
	private int startedActivities;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker(int configResId) {
		return new Tracker(configResId);
	}

	public Logger getLogger() {
		return logger;
	}

	public synchronized void reportActivityStart(Activity activity) {
		startedActivities++;
	}

	public synchronized void reportActivityStop(Activity activity) {
		if (startedActivities > 0)
			startedActivities--;
	}
}
