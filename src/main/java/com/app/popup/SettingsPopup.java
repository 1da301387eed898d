/*
 * Settings popup kept as one soft-cached instance. getInstance reuses the cached popup until the
 * garbage collector clears it. Disabling the feature drops the cache, so each call then builds a
 * new popup. The layout takes its size from the settings ground image and fills the popup with a
 * SettingsLayout built from the settings screen resources.
 */
package com.app.popup;

import android.widget.RelativeLayout;

import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.settings.SettingsLayout;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.R;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

import simple_client.paket.model.base.PacketInput;

public class SettingsPopup extends PopupBase {
	private Hashtable<String, ResourceEntry> layoutMap;

	/**
	 * While false, getInstance never caches and hands out a new popup on each call.
	 */
	private static boolean enabled = true;

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Turning the feature off drops any cached popup; turning it on leaves the cache empty until
	 * the next getInstance.
	 */
	public static void setEnabled(boolean enabled) {
		SettingsPopup.enabled = enabled;
		if (!SettingsPopup.enabled) {
			cachedInstance.clear();
			instance = null;
		}
	}

	/**
	 * Private, so new instances come only from getInstance.
	 */
	private SettingsPopup() {
		super();
	}

	@Override
	public PopupBase.ProcessResult processPacket(PacketInput p) {
		return null;
	}

	private static SettingsPopup instance;
	private static SoftReference<SettingsPopup> cachedInstance = new SoftReference<SettingsPopup>(null);
	public static SettingsPopup getInstance() {
		SettingsPopup result = null;
		if (!enabled) {
			cachedInstance.clear();
			instance = null;
			return new SettingsPopup();
		}
		// The soft reference may be cleared under memory pressure; in that case a new popup is
		// made and cached.
		result = cachedInstance.get();
		if (result == null) {
			result = new SettingsPopup();
			cachedInstance = new SoftReference<SettingsPopup>(result);
		}
		return result;
	}

	public static void clearInstance() {
		instance = null;
		cachedInstance.clear();
	}
	
	@Override
	public void initialize(PopupActivity activity) {
		//nothing
	}

	@Override
	public void dispose() {
		//nothing
	}
	
	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity) {
		layoutMap = ResourceLoader.getScreenResources(activity, ActivityID.iSettings);

		Bounds f = ResourceLoader.loadPopupView(activity, "/Settings/images/setting_ground.png");
		RelativeLayout mainView = this.buildPopup(activity, f.getWidth(), f.getHeight(), false, true, activity.getString(R.string.settings));

		// The activity must be a LobbyActivity, or the cast throws.
		SettingsLayout v = new SettingsLayout(activity, layoutMap, (LobbyActivity)activity);
		v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		getActiveLayout().addView(v);
		return mainView;
	}

	@Override
	protected ButtonClickResult onButtonClick(int buttonID, PopupActivity activity) {
		return null;
	}
}
