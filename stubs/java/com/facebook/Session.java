// Stand-in for the Facebook Android SDK 3.x session (com.facebook.Session). Facebook sign-in is an
// outside service: no session is ever opened, so getActiveSession returns null.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;

	private static Session activeSession;

	private String accessToken;

	public static Session getActiveSession() {
		return activeSession;
	}

	public boolean isOpened() {
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	// A login result can only come from Facebook's own activity, which is not here: nothing opens.
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
