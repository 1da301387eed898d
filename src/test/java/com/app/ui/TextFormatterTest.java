package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.server.ServerContext;
import com.talbevan.bestpoker.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Amounts in the default (English, non-alt) settings, and the date labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextFormatterTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ServerContext.setContext(app);
	}

	@Test
	public void amountsAreGroupedAndShortened() {
		assertEquals("1,234,567", TextFormatter.formatAmount(1234567L));
		assertEquals("123,456", TextFormatter.formatAmount(123456L));
		assertEquals("999", TextFormatter.formatAmount(999L));
		assertEquals("1,5K", TextFormatter.formatShort(1500L));
		assertEquals("2M", TextFormatter.formatShort(2000000L));
		assertEquals("1234", TextFormatter.formatShort(1234L));
	}

	@Test
	public void recentDatesSayTodayAndOldOnesTheDate() {
		Calendar old = Calendar.getInstance();
		old.set(2020, Calendar.MARCH, 5, 9, 7, 0);
		assertEquals("5 " + app.getString(R.string.mar) + " 2020 09:07", TextFormatter.formatDateTime(old.getTimeInMillis(), app).trim());

		Calendar recent = Calendar.getInstance();
		recent.add(Calendar.HOUR_OF_DAY, -1);
		String text = TextFormatter.formatDateTime(recent.getTimeInMillis(), app);
		assertTrue(text, text.startsWith(app.getString(R.string.today) + " "));
		assertTrue(text, text.endsWith(String.format("%02d:%02d", recent.get(Calendar.HOUR_OF_DAY), recent.get(Calendar.MINUTE))));
	}
}
