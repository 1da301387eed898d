/*
 * Handler for the registration popup's big button; it calls submitStep, which picks the action for
 * the current step.
 */
package com.app.popup;

import android.view.View;

class RegistrationNextListener implements View.OnClickListener {
	final RegistrationPopup owner;

	RegistrationNextListener(RegistrationPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.submitStep();
	}
}
