/*
 * Click listener that, on any click, casts the shared server context to PopupActivity and removes
 * its popups with false.
 */
package com.app.ui.shop;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class DialogDismissListener implements View.OnClickListener {

	final PaymentShopView owner;

	DialogDismissListener(PaymentShopView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		((PopupActivity)ServerContext.getContext()).removePopups(false);    
	}

}
