/*
 * OK handler for the taken name message; it calls removePopups(false) on the registration popup's
 * activity, which is set when that popup builds its layout.
 */
package com.app.popup;

import android.view.View;

class RegistrationOkListener implements View.OnClickListener {
	final RegistrationPopup owner;

	RegistrationOkListener(RegistrationPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.removePopups(false);
	}
}
