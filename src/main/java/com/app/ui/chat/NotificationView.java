/*
 * Shows a one-line notice as a horizontally centered pill: a rounded background whose corner
 * radius is half its height, an information icon centered in the left rounded end, and white text
 * to its right. Every size here derives from radius, which is scaled from the display height.
 */
package com.app.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.R;

public class NotificationView extends RelativeLayout {
	private String text;
	private float radius = 40;
	private int nextViewId = 1;

	public NotificationView(Context context, String text) {
		super(context);
		this.text = text;
		// Integer arithmetic scales 22 pixels per 480 of display height: a 720-pixel-high screen
		// gives 720 × 22 / 480 = 33. The field's default of 40 is always replaced.
		radius = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight()*22 / 480;
		buildLayout();
	}

	private void buildLayout() {
		RelativeLayout.LayoutParams newLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 2 * (int) radius);
		newLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Integer division: a radius of 33 gives a top margin of 8.
		int margin = (int) radius / 4;
		newLP.setMargins(0, margin, 0, 0);
		setLayoutParams(newLP);

		GradientDrawable shape = (GradientDrawable) getContext().getResources()
				.getDrawable(R.drawable.notificationground);
		// Eight values because each of the four corners takes an x and a y radius.
		shape.setCornerRadii(new float[] { radius, radius, radius, radius,
				radius, radius, radius, radius });
		ResourceLoader.applyBackground(this, shape);

		Bounds infoIconBounds = ResourceLoader.loadPopupView(
				(Activity) getContext(),
				"/Notifications/images/notice_information_icon.png");

		// Centers the icon in the left rounded end: a radius of 33 and an icon 30 wide give 18 on
		// each side.
		int ivMargin = (int) (radius - infoIconBounds.width / 2);
		ImageView iv = new ImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				infoIconBounds.width, infoIconBounds.height);
		lp.setMargins(ivMargin, 0, ivMargin, 0);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		iv.setLayoutParams(lp);

		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageBitmap(ResourceLoader.loadBitmap((Activity) getContext(),
				"/Notifications/images/notice_information_icon.png"));
		// The id lets the text view be laid out RIGHT_OF the icon.
		iv.setId(nextViewId++);
		addView(iv);

		TextView tv = new TextView(getContext());
		RelativeLayout.LayoutParams lpTV = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The left gap is a third of the radius, and the full radius on the right clears the
		// rounded end.
		lpTV.setMargins((int) (radius / 3), 0, (int) radius, 0);
		lpTV.addRule(RelativeLayout.CENTER_VERTICAL);
		lpTV.addRule(RelativeLayout.RIGHT_OF, iv.getId());
		tv.setLayoutParams(lpTV);
		tv.setTypeface(FontLoader.getTypeface((Activity) getContext()));
		tv.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		tv.setTextColor(Color.WHITE);
		// Four trailing spaces pad the end of the text before the right margin.
		tv.setText(text + "    ");
		tv.setSingleLine();
		addView(tv);

	}

}
