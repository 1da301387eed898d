// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): session start/end only.
// Counts the open sessions; nothing is sent.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
	private static int openSessions;

	public static synchronized void onStartSession(Context context, String apiKey) {
		openSessions++;
	}

	public static synchronized void onEndSession(Context context) {
		if (openSessions > 0)
			openSessions--;
	}
}
