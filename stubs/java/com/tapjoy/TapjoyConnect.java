// Stand-in for the Tapjoy SDK (com.tapjoy.TapjoyConnect). Nothing in the app requests a connection,
// so there is no instance and getTapjoyConnectInstance returns null.
package com.tapjoy;

public class TapjoyConnect {
	private static TapjoyConnect instance;

	private boolean paused;

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void appPause() {
		paused = true;
	}

	public void appResume() {
		paused = false;
	}
}
