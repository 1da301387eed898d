/*
 * OK handler for the form error message; it calls removePopups(false) on the registration popup's
 * activity, which is set when that popup builds its layout.
 */
package com.app.popup;

import android.view.View;

class RegistrationFormOkListener implements View.OnClickListener {
	final RegistrationPopup owner;

	RegistrationFormOkListener(RegistrationPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.removePopups(false);
	}
}
