/*
 * OK handler for the taken e-mail message; it calls removePopups(false) on the registration
 * popup's activity, which is set when that popup builds its layout.
 */
package com.app.popup;

import android.view.View;

class RegistrationEmailOkListener implements View.OnClickListener {
	final RegistrationPopup owner;

	RegistrationEmailOkListener(RegistrationPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.removePopups(false);
	}
}
