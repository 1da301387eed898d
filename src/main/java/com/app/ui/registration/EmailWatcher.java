package com.app.ui.registration;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * Marks the registration e-mail (field 2) valid or not as it is typed, by the same rule the
 * account prefill uses. The login and recovery forms check their e-mail with it too.
 */
public class EmailWatcher implements TextWatcher {

	private static final Pattern MAIL = Pattern
			.compile("^[-a-z0-9!#$%&'*+/=?^_`{|}~]+(?:\\.[-a-z0-9!#$%&'*+/=?^_`{|}~]+)*@(?:[a-z0-9]([-a-z0-9]{0,61}[a-z0-9])?(\\.))+(?:aero|arpa|asia|biz|cat|com|coop|edu|gov|info|int|jobs|mil|mobi|museum|name|net|org|pro|tel|travel|[a-z][a-z])$", Pattern.CASE_INSENSITIVE);

	final RegistrationView view;

	EmailWatcher(RegistrationView registrationView) {
		view = registrationView;
	}

	public static boolean isValidMail(String mail) {
		return MAIL.matcher(mail).matches();
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.setFieldValid(2, isValidMail(s.toString()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
