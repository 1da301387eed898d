/*
 * Click handler that casts the global context from ServerContext to PopupActivity and calls
 * removePopups(false); the context must be a PopupActivity.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class PopupCloseListener implements View.OnClickListener {
	
	final ProfilePopup2 popup;
	
	PopupCloseListener(ProfilePopup2 popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		((PopupActivity) ServerContext.getContext()).removePopups(false);
	}
	
}
