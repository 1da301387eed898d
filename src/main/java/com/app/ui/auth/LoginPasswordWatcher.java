package com.app.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The login password is valid when it is not empty.
 */
class LoginPasswordWatcher implements TextWatcher {
	final LoginForm form;

	LoginPasswordWatcher(LoginForm owner) {
		form = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		form.passwordValid = s.length() > 0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
