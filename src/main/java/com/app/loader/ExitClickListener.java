package com.app.loader;

import android.view.View;

/**
 * Exit button of the update dialog: closes the loader's activity.
 */
class ExitClickListener implements View.OnClickListener {
	final StartupLoader loader;

	ExitClickListener(StartupLoader loader) {
		this.loader = loader;
	}

	public void onClick(View v) {
		loader.activity.finish();
	}
}
