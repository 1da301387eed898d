/*
 * Builds the registration avatar editor as a RelativeLayout whose children are placed by absolute
 * margins taken from the registration screen's resource entries. Until a photo arrives, a
 * clickable placeholder covers the masked photo area. Both the placeholder and the load button use
 * a listener built with this view, and pickPhoto asks the hosting Activity to start a
 * camera-or-gallery chooser. When the caller passes the chosen bitmap to setPhotoFromGallery, it
 * goes to the AvatarView2 child, the placeholder is removed, the crop controls are shown and the
 * hint text changes, and getAvatar reads the result back from that same child. The context must be
 * an Activity, and a PopupActivity for the button label.
 */
package com.app.ui.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.main.FontLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

public class AvatarView extends RelativeLayout {

	/**
	 * Resource entries for the registration screen, keyed by name and loaded once in buildLayout;
	 * every key read there must exist, since a missing one yields null and the following .bounds
	 * access throws.
	 */
	private Hashtable<String, ResourceEntry> resources;
	AvatarView2 avatarView;
	/**
	 * Assigned in buildLayout and never set back to null, so after construction the null check in
	 * setPhotoFromGallery always passes.
	 */
	private RelativeLayout placeholder;
	/**
	 * Kept GONE until a photo is set; the rotate and zoom buttons are added to this layout itself,
	 * not to cropControls, so its visibility does not change theirs.
	 */
	private RelativeLayout cropControls;
	private TextView hintLabel;

	public AvatarView(Context context) {
		super(context);
		buildLayout();
	}

	/**
	 * Each call repeats the removal, the visibility change and the hint text, since placeholder
	 * stays non-null; removing a view that is no longer a child does nothing.
	 */
	public void setPhotoFromGallery(Bitmap photo) {
		avatarView.setPhoto(photo);
		if (placeholder != null) {
			removeView(placeholder);
			cropControls.setVisibility(View.VISIBLE);
			hintLabel.setText(getContext().getString(R.string.photohelp));
		}
	}

	public Bitmap getAvatar() {
		return avatarView.getAvatar();
	}

    /**
     * Request code 100 is what the Activity's onActivityResult sees for this chooser, so handling
     * code there has to match it; the cast fails if this view was built with a non-Activity
     * context.
     */
    final void pickPhoto() {
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");

        final Intent photoIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // camera chooser that also offers the gallery
        final Intent chooserIntent = Intent.createChooser(photoIntent, "Select...");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                new Intent[]{galleryIntent});

        ((Activity) getContext()).startActivityForResult(chooserIntent, 100);
    }
	
	/**
	 * Children are added in drawing order, so later views sit on top: the ground first, then the
	 * photo, then the placeholder over it, so taps reach the placeholder's listener until it is
	 * removed.
	 */
	private void buildLayout() {
		resources = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iRegistration);
		// set avatar ground
		ResourceEntry groundEntry = resources.get("reg_avatar_ground");
		Bounds b = groundEntry.bounds;
		RelativeLayout avatarGround = new RelativeLayout(getContext());
		// Ground, mask and placeholder use the width for both sides, so they are square whatever
		// height each entry gives.
		RelativeLayout.LayoutParams avatarGroundLayoutParams = new RelativeLayout.LayoutParams(b.width, b.width);
		avatarGroundLayoutParams.setMargins(b.x, b.y, 0, 0);
		avatarGround.setLayoutParams(avatarGroundLayoutParams);
        ResourceLoader.setBackgroundUncached(avatarGround, groundEntry.imagePath, (Activity) getContext());
		addView(avatarGround);

		// set avatar area with mask
		ResourceEntry maskEntry = resources.get("reg_avatar_mask");
		Bounds maskBounds = maskEntry.bounds;
		
		avatarView = new AvatarView2(getContext(), maskBounds.width);
		RelativeLayout.LayoutParams avatarViewLayoutParams = new RelativeLayout.LayoutParams(maskBounds.width, maskBounds.width);
		avatarViewLayoutParams.setMargins(maskBounds.x, maskBounds.y, 0, 0);
		avatarView.setLayoutParams(avatarViewLayoutParams);
        ResourceLoader.setBackgroundUncached(avatarView, maskEntry.imagePath, (Activity) getContext());
		addView(avatarView);

		// set avatar photo placeholder
		ResourceEntry avatarPlaceholder = resources.get("reg_avatar_ground_before_load");
		Bounds b1 = avatarPlaceholder.bounds;
		placeholder = new RelativeLayout(getContext());
		LayoutParams avatarPlaceholderParams = new LayoutParams(b1.width, b1.width);
		avatarPlaceholderParams.setMargins(b1.x, b1.y, 0, 0);
		placeholder.setLayoutParams(avatarPlaceholderParams);
        ResourceLoader.setBackgroundUncached(placeholder, avatarPlaceholder.imagePath, (Activity) getContext());
		placeholder.setOnClickListener(new PhotoPlaceholderClickListener(this));
		addView(placeholder);

		// set "load from gallery" button
		ResourceEntry loadButtonEntry = resources.get("reg_load_foto_button");
		b = loadButtonEntry.bounds;
		RelativeLayout loadButton = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams loadButtonParams = new RelativeLayout.LayoutParams(b.width, b.height);
		loadButtonParams.setMargins(b.x, b.y, 0, 0);
		loadButton.setLayoutParams(loadButtonParams);
		loadButton.setOnClickListener(new PhotoPlaceholderClickListener(this));

        // The label gets bounds at the origin with the button's full width and height, and the
        // loadButton as its first argument; the cast requires the context to be a PopupActivity.
        ChipTextView chipTextViewLeUi = new ChipTextView(loadButton, (PopupActivity) getContext(), getContext().getString(R.string.open), new Bounds(0, 0, b.width, b.height),
                           PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_4, Color.WHITE, Color.BLACK,
                           FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER,
                           false);

        // The not-pressed and pressed state sets exclude each other, so exactly one of the two
        // images matches at any moment.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_pressed}, ResourceLoader.loadPopupDrawable((Activity) getContext(), loadButtonEntry.imagePath));
        ResourceEntry loadButtonPressedEntry = resources.get("reg_load_foto_button_prs");
        background.addState(new int[]{android.R.attr.state_pressed}, ResourceLoader.loadPopupDrawable((Activity) getContext(), loadButtonPressedEntry.imagePath));
        ResourceLoader.applyBackground(loadButton, background);
		addView(loadButton);

		// set "crop control" widget.
		ResourceEntry cropControlEntry = resources.get("reg_avatar_control_and_crop");
		b = cropControlEntry.bounds;
		cropControls = new RelativeLayout(getContext());
		LayoutParams cropControlParams = new LayoutParams(b.width, b.height);
		cropControlParams.setMargins(b.x, b.y, 0, 0);
		cropControls.setLayoutParams(cropControlParams);
        ResourceLoader.setBackgroundUncached(cropControls, cropControlEntry.imagePath, (Activity) getContext());
		cropControls.setVisibility(View.GONE);
		addView(cropControls);

		// "rotate left" button
        b = resources.get("reg_avatar_ctrl_btn_rotate_left").bounds;
		Button rotateLeft = new Button(getContext());
		LayoutParams rotateLeftParams = new LayoutParams(b.width, b.height);
		rotateLeftParams.setMargins(b.x, b.y, 0, 0);
		rotateLeft.setLayoutParams(rotateLeftParams);
		rotateLeft.setBackgroundColor(Color.TRANSPARENT);
		rotateLeft.setOnClickListener(new RotateLeftClickListener(this));
		addView(rotateLeft);

		//"rotate right" button
        b = resources.get("reg_avatar_ctrl_btn_rotate_right").bounds;
		Button rotateRight = new Button(getContext());
		LayoutParams rotateRightParams = new LayoutParams(b.width, b.height);
		rotateRightParams.setMargins(b.x, b.y, 0, 0);
		rotateRight.setLayoutParams(rotateRightParams);
		rotateRight.setBackgroundColor(Color.TRANSPARENT);
		rotateRight.setOnClickListener(new RotateRightClickListener(this));
		addView(rotateRight);

		//"zoom out" button
        b = resources.get("reg_avatar_ctrl_btn_minus").bounds;
		Button zoomOut = new Button(getContext());
		LayoutParams zoomOutParams = new LayoutParams(b.width, b.height);
		zoomOutParams.setMargins(b.x, b.y, 0, 0);
		zoomOut.setLayoutParams(zoomOutParams);
		zoomOut.setBackgroundColor(Color.TRANSPARENT);
		zoomOut.setOnClickListener(new ZoomOutClickListener(this));
		addView(zoomOut);

		//"zoom in" button
        b = resources.get("reg_avatar_ctrl_btn_plus").bounds;
		Button zoomIn = new Button(getContext());
		LayoutParams zoomInParams = new LayoutParams(b.width, b.height);
		zoomInParams.setMargins(b.x, b.y, 0, 0);
		zoomIn.setLayoutParams(zoomInParams);
		zoomIn.setBackgroundColor(Color.TRANSPARENT);
		zoomIn.setOnClickListener(new ZoomInClickListener(this));
		addView(zoomIn);
		
		// hint text below the "load from gallery" button
		b = resources.get("reg_load_foto_button").bounds;
		b1 = resources.get("reg_avatar_mask").bounds;
		// The hint starts 10 px below the load button and takes the mask height left after the
		// button and that gap; a button at y 300 with height 80 and a mask height of 400 give top
		// 390 and height 310.
		int top = b.y + b.height + 10;
		int height = b1.height - b.height - 10;
		hintLabel = new TextView(getContext());
		LayoutParams hintLabelParams = new LayoutParams(b.width, height);
		hintLabelParams.setMargins(b.x, top, 0, 0);
		hintLabel.setLayoutParams(hintLabelParams);
		hintLabel.setTextColor(Color.BLACK);
		hintLabel.setTextSize(PokerTextSize.spToPx(getContext(), 20));
		hintLabel.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
		hintLabel.setText(getContext().getString(R.string.photorule));
		addView(hintLabel);
	}

}
