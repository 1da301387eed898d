package com.app.ui.registration;

/**
 * Ids of the profile form's status icons, as RegistrationForm.setIconState takes them: only the
 * name box has an icon.
 */
class RegistrationController {
	static final int nameBox = 1;
	static final int birthdayBox = 2;
}
