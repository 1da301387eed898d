package com.app.ui;

import android.view.View;

/**
 * The loading screen's ">" arrow: shows the next advice line.
 */
class NextAdviceListener implements View.OnClickListener {

	final LoadingView owner;

	NextAdviceListener(LoadingView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.setAdvice(1);
	}
}
