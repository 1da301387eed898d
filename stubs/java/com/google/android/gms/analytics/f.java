// Stand-in for Google Analytics v4's obfuscated screen-view builder com.google.android.gms.analytics.f
// (the name the call sites use); a() builds the hit.
package com.google.android.gms.analytics;

import java.util.Map;

public class f {
	public Map<String, String> a() {
		return new HitBuilders.AppViewBuilder().build();
	}
}
