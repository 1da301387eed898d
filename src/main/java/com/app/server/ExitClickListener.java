/*
 * Click handler that finishes the given activity; PopupActivity attaches it to the exit button
 * shown after another client logs in.
 */
package com.app.server;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	
	private final PopupActivity activity;
	ExitClickListener(PopupActivity activity) {
		this.activity = activity;
	}
public void onClick(View arg0) {
		activity.finish();
	}

}
