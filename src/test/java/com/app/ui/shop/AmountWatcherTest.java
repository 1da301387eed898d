package com.app.ui.shop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The typed sums of the payment and withdraw screens: whole dollars, the delete key takes a digit
 * off, a long number stops at the most.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmountWatcherTest {

	@Test
	public void typedSumsTakeTheDeleteKeyAndLongNumbers() {
		EditText sum = new EditText(RuntimeEnvironment.getApplication());
		sum.addTextChangedListener(new AmountWatcher(null, sum));
		sum.setText("12500");
		int at = sum.getSelectionEnd();
		sum.getText().delete(at - 1, at);
		assertEquals("12.00", sum.getText().toString());
		sum.setText("12345678901234567890");
		assertEquals("100000.00", sum.getText().toString());

		EditText out = new EditText(RuntimeEnvironment.getApplication());
		out.addTextChangedListener(new AmountFormatWatcher(null, out));
		out.setText("12345678901234567890");
		assertEquals("$100000.00", out.getText().toString());
	}
}
