package com.app.ui;

import android.view.View;

/**
 * The loading screen's "<" arrow: shows the previous advice line.
 */
class PreviousAdviceListener implements View.OnClickListener {

	final LoadingView owner;

	PreviousAdviceListener(LoadingView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.setAdvice(-1);
	}
}
