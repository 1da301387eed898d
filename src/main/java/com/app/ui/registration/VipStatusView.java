/*
 * Shows a centered VIP status line and, when days remain, a smaller remaining-days line beneath
 * it, both inside an inner wrap-content layout centered in this view. The context is cast to
 * PopupActivity for fonts and text sizing, so it must be one.
 */
package com.app.ui.registration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.R;

public class VipStatusView extends RelativeLayout {

	private int vipDays;

	public VipStatusView(Context context, int vipDays) {
		super(context);
		this.vipDays = vipDays;
		buildLayout();
	}

	private void buildLayout() {
		RelativeLayout layout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centering the wrap-content inner layout keeps both lines grouped in the middle of this
		// view whatever its size.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(params);
		addView(layout);

		TextView status = new TextView(getContext());
		params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		status.setLayoutParams(params);
		// The id lets the second line's BELOW rule refer to this view. It only has to be distinct
		// among the inner layout's children.
		status.setId(1);
		status.setTextColor(Color.BLACK);
		status.setTypeface(FontLoader.getTypeface((PopupActivity) getContext()),
				Typeface.BOLD);
		status.setTextSize(PokerTextSize
				.spToPx((PopupActivity) getContext(), 36));
		layout.addView(status);

		TextView end = new TextView(getContext());
		params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, status.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		end.setLayoutParams(params);
		end.setTextColor(Color.BLACK);
		end.setTypeface(FontLoader.getTypeface((PopupActivity) getContext()),
				Typeface.BOLD);
		end.setTextSize(PokerTextSize
				.spToPx((PopupActivity) getContext(), 18));
		layout.addView(end);

		// Zero shows the none status and leaves the second line empty. Any other value, negative
		// included, shows active plus the count, so 12 gives the toend text, ": 12 " and the days
		// text.
		if (vipDays == 0) {
			status.setText(getContext().getText(R.string.vipstatus) + " "
					+ getContext().getText(R.string.none));
		} else {
			status.setText(getContext().getText(R.string.vipstatus) + " "
					+ getContext().getText(R.string.active));
			end.setText(getContext().getText(R.string.toend) + ": " + vipDays
					+ " " + getContext().getText(R.string.days));
		}
	}
}
