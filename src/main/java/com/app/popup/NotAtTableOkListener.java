/*
 * Acts as the OK handler for the not-at-table message that StackClickListener shows: the click
 * only clears popups, and the creating listener is kept in owner.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class NotAtTableOkListener implements View.OnClickListener {

	NotAtTableOkListener(StackClickListener paramStackClickListener) {
		owner = paramStackClickListener;
	}

	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
	}

	final StackClickListener owner;
}
