package com.app.ui.registration;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the registration name (field 1) valid from three characters on, as the prefill does.
 */
class NameWatcher implements TextWatcher {
	final RegistrationView view;

	NameWatcher(RegistrationView registrationView) {
		view = registrationView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.setFieldValid(1, s.length() > 2);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
