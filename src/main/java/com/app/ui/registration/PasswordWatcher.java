package com.app.ui.registration;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the registration password (field 3) valid when it is not empty.
 */
class PasswordWatcher implements TextWatcher {
	final RegistrationView view;

	PasswordWatcher(RegistrationView registrationView) {
		view = registrationView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.setFieldValid(3, s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
