package com.app.ui.shop;

import android.view.View;
import android.widget.EditText;

/**
 * The payment form's submit button: hands the typed value to the view.
 */
class PaymentSubmitListener implements View.OnClickListener {
	final PaymentShopView owner;
	final EditText info;
	final boolean altFormat;

	PaymentSubmitListener(PaymentShopView owner, EditText info, boolean altFormat) {
		this.owner = owner;
		this.info = info;
		this.altFormat = altFormat;
	}

	@Override
	public void onClick(View v) {
		owner.bindInput(info, altFormat);
	}
}
