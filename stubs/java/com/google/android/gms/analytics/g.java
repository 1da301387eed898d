// Stand-in for Google Analytics v4's obfuscated event builder com.google.android.gms.analytics.g
// (the name the call sites use): g(category, action), a() builds the hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class g {
	private final String category;
	private final String action;

	public g(String category, String action) {
		this.category = category;
		this.action = action;
	}

	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "event");
		hit.put("&ec", category);
		hit.put("&ea", action);
		return hit;
	}
}
