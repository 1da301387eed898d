// Stand-in for Google Analytics v4's com.google.android.gms.analytics.Logger (log level only).
package com.google.android.gms.analytics;

public class Logger {
	private int logLevel;

	public void setLogLevel(int level) {
		logLevel = level;
	}
}
