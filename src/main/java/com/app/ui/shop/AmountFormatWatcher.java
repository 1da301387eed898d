/*
 * Keeps an amount field in "$N.00" form as the user edits it. On each change the watcher strips
 * every non-digit, treats the last two digits as cents and drops them, and clamps the result to
 * 100000 dollars. It then writes the text back and places the caret just before ".00". lastText
 * holds the text the watcher last wrote.
 */
package com.app.ui.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Locale;

class AmountFormatWatcher implements TextWatcher {
    final EditText amountField;
    /**
     * Starts as "0", so the first real edit always differs from it and gets formatted.
     */
    String lastText;
    NumberFormat currencyFormat;
    final WithdrawScreen owner;

    AmountFormatWatcher(WithdrawScreen owner_, EditText amountField_) {
        this.owner = owner_;
        this.lastText = "0";
        this.amountField = amountField_;
        this.currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Rewrites the field as whole dollars ("$N.00"), capped at 100000; the trailing space
        // keeps the next call from matching the text it just set.
        if (!this.lastText.equals(charSequence.toString())) {
            // For example "$125.00" becomes "12500" here, and "$1.00" (after deleting a digit from
            // "$12.00") becomes "100".
            String parsedString = charSequence.toString().replaceAll("[^0-9]+", "");
            if (parsedString.length() > 0) {
                int val;
                try {
                    // The last two digits are the fixed ".00", so dividing by 100 drops them:
                    // "12500" gives 125, and a lone "5" gives 0.
                    val = Integer.parseInt(parsedString) / 100;
                } catch (NumberFormatException e) {
                    // Only digits remain, so this means the value is too large for an int.
                    val = Integer.MAX_VALUE;
                }
                // The MAX_VALUE fallback from an overflowing parse also lands here, so huge input
                // becomes "$100000.00".
                if (val > 100000) {
                    val = 100000;
                }
                this.lastText = "$" + val + ".00";
                this.amountField.setText(this.lastText);
                // length - 3 puts the caret before ".00", so typed digits go into the dollar part.
                this.amountField.setSelection(this.lastText.length() - 3);
                this.lastText += " ";
                return;
            }
            // Reached when no digits remain (for example after select-all and delete), resetting
            // the field to zero dollars.
            this.lastText = "$0.00";
            this.amountField.setText(this.lastText);
            this.amountField.setSelection(this.lastText.length() - 3);
            this.lastText += " ";
        }
    }
}
