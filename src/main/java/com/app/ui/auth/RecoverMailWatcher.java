package com.app.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.ui.registration.EmailWatcher;

/**
 * Checks the password-recovery e-mail as it is typed, by the registration e-mail rule.
 */
class RecoverMailWatcher implements TextWatcher {
	final RecoverForm form;

	RecoverMailWatcher(RecoverForm owner) {
		form = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		form.valid = EmailWatcher.isValidMail(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
