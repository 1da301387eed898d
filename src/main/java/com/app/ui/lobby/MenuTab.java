package com.app.ui.lobby;

import android.view.View;

/**
 * One tab of the lobby bottom menu: the label drawn on the tab bar and the content view shown in
 * the menu body while the tab is selected. The flag is not used.
 */
public class MenuTab {
	private String label;
	private View content;

	public MenuTab(String label, View content, boolean flag) {
		this.label = label;
		this.content = content;
	}

	public String getLabel() {
		return label;
	}

	public View getContent() {
		return content;
	}
}
