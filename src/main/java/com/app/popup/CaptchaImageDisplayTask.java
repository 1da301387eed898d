package com.app.popup;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Runs on the UI thread when the captcha download has ended: shows the image, if one came, and
 * takes away the loading overlay so the answer can be typed. Without an image the field stays
 * empty and the user can only cancel or try an answer.
 */
class CaptchaImageDisplayTask implements Runnable {

	final CaptchaImageLoader loader;
	final Bitmap result;

	CaptchaImageDisplayTask(CaptchaImageLoader loader, Bitmap result) {
		this.loader = loader;
		this.result = result;
	}

	@Override
	public void run() {
		if (result != null) {
			loader.imageView.setImageBitmap(result);
		}
		loader.container.setVisibility(View.GONE);
	}
}
