// Stand-in for Google Analytics v4's com.google.android.gms.analytics.Tracker. `a` is the name the
// obfuscated call sites use for send. Hits are kept in memory, nothing leaves the process.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final int configResId;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker(int configResId) {
		this.configResId = configResId;
	}

	public synchronized void send(Map<String, String> params) {
		hits.add(params);
	}

	public void a(Map<String, String> params) {
		send(params);
	}

	@Override
	public synchronized String toString() {
		return "Tracker[config=0x" + Integer.toHexString(configResId) + ", hits=" + hits.size() + "]";
	}
}
