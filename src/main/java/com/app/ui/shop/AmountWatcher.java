/*
 * Keeps an amount field as a whole number with a fixed ".00" suffix. On each edit it strips
 * non-digits and drops the last two digits, caps the value at 100000, then rewrites the field with
 * the caret just before the suffix.
 */
package com.app.ui.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class AmountWatcher implements TextWatcher {

	final PaymentShopView owner;
	String previousText;
	final EditText amountEdit;

	AmountWatcher(PaymentShopView owner, EditText amountEdit) {
		this.owner = owner;
		previousText = "0";
		this.amountEdit = amountEdit;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// setText below fires this callback again; comparing with the text just written stops that
		// second pass.
		if (!previousText.equals(s.toString())) {

			String numbers = s.toString().replaceAll("[^0-9]+", "");
			
			if (numbers.length() > 0) {
				int parsed;
				try {
					// The two suffix digits are counted, hence /100: typing 5 before ".00" in
					// "12.00" gives "125.00", digits 12500, result 125.
					parsed = Integer.parseInt(numbers) / 100;
				} catch (NumberFormatException e) {
					// Only digits remain, so this means the value is too large for an int.
					parsed = Integer.MAX_VALUE;
				}
				
				final int SUM_MAX = 100000;
				previousText = (parsed <= SUM_MAX ? parsed : SUM_MAX) + ".00";
				amountEdit.setText(previousText);
				amountEdit.setSelection(previousText.length() - 3);
			} else {
				previousText = "0.00";
				amountEdit.setText(previousText);
				amountEdit.setSelection(previousText.length() - 3);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

}
