package com.app.loader;

import android.view.View;

/**
 * Update button of the update dialog: opens the download page of the new build.
 */
class UpdateClickListener implements View.OnClickListener {
	final StartupLoader loader;

	UpdateClickListener(StartupLoader loader) {
		this.loader = loader;
	}

	public void onClick(View v) {
		loader.openDownloadPage();
	}
}
