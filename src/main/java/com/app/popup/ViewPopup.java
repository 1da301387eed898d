package com.app.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.server.PopupActivity;
import com.app.ui.ChipTextView;

import java.util.ArrayList;

import simple_client.paket.model.base.PacketInput;

/**
 * Frames a view built elsewhere (gift and smile panels, hand combinations) in the common popup
 * frame, with a title.
 */
public class ViewPopup extends PopupBase {

	private final View content;
	private final String title;
	private final int width;
	private final int height;
	private final boolean withExitButton;
	// Receives the title view when not null.
	private final ArrayList<ChipTextView> titleViews;

	public ViewPopup(View content, String title, int width, int height, boolean withExitButton, ArrayList<ChipTextView> titleViews) {
		this.content = content;
		this.title = title;
		this.width = width;
		this.height = height;
		this.withExitButton = withExitButton;
		this.titleViews = titleViews;
	}

	@Override
	protected RelativeLayout createBaseLayout(PopupActivity popupActivity) {
		RelativeLayout base = buildPopupWithList(popupActivity, width, height, false, withExitButton, title, titleViews);
		// The panels are kept and shown again, so the view may still sit in an earlier frame.
		if (content.getParent() != null)
			((ViewGroup) content.getParent()).removeView(content);
		getActiveLayout().addView(content);
		return base;
	}

	@Override
	protected ButtonClickResult onButtonClick(int buttonId, PopupActivity popupActivity) {
		return ButtonClickResult.WAS_NOT_PROCESSED;
	}

	@Override
	public void initialize(PopupActivity popupActivity) {
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void dispose() {
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		return ProcessResult.WAS_NOT_PROCESSED;
	}
}
