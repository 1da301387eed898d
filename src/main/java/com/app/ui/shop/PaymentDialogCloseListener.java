/*
 * Click listener for closing the payment dialog: any click casts the server context to
 * PopupActivity and calls removePopups(false).
 */
package com.app.ui.shop;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class PaymentDialogCloseListener implements View.OnClickListener {
	
	final PaymentShopView owner;
	
	PaymentDialogCloseListener(PaymentShopView parent) {
		owner = parent;
	}

	@Override
	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
	}
}
