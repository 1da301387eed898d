package com.app.ui.registration;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the new-password field: the form counts as expanded while a new password is typed.
 */
class PasswordTextWatcher implements TextWatcher {
	final PasswordFormView form;

	PasswordTextWatcher(PasswordFormView passwordFormView) {
		form = passwordFormView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		form.expanded = s.length() > 0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
