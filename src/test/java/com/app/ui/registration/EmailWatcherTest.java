package com.app.ui.registration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The e-mail rule the registration, login and recovery forms check their address with.
 */
public class EmailWatcherTest {

	@Test
	public void mailRule() {
		assertTrue(EmailWatcher.isValidMail("player.one@example.com"));
		assertTrue(EmailWatcher.isValidMail("a_b@mail.ru"));
		assertTrue(EmailWatcher.isValidMail("Player.One@Example.com"));
		assertTrue(EmailWatcher.isValidMail("player@mail.example.co.uk"));
		assertFalse(EmailWatcher.isValidMail(""));
		assertFalse(EmailWatcher.isValidMail("player.example.com"));
		assertFalse(EmailWatcher.isValidMail("player@example"));
		assertFalse(EmailWatcher.isValidMail("player@@example.com"));
	}
}
