package com.app.ui.shop;

import android.view.View;

/**
 * A tap on a chosen step's summary row goes back to that step.
 */
class PaymentStepClickListener implements View.OnClickListener {
	final PaymentShopView owner;
	final int step;

	PaymentStepClickListener(PaymentShopView owner, int step) {
		this.owner = owner;
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		owner.showStep(step);
	}
}
