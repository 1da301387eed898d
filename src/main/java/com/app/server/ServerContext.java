/*
 * Static holder for the context that server classes cast to PopupActivity or GameTable. The
 * context getter and setter synchronize on the class, while setActivityId does not.
 */
package com.app.server;

import android.content.Context;

import com.app.resources.ActivityID;

public class ServerContext {
	public static ContextHolder holder = null;
	public static Context context = null;
	public static ActivityID activityId = null;

	public static synchronized void setContext(Context context) {
		ServerContext.context = context;
	}

	/**
	 * indicate current activityId
	 */

	public static void setActivityId(ActivityID activityId) {
		ServerContext.activityId = activityId;
	}

	public static synchronized Context getContext() {
		return context;
	}

}
