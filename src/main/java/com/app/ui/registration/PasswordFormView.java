/*
 * Builds a password change form of three labels, two separators and three input fields, each
 * placed by absolute margins from the resource entries passed in. The repeat label, the second
 * separator and the repeat field are created but set to GONE, so only the old and new password
 * rows show. Callers read the typed values with getOldPassword and getNewPassword and reset them
 * with clearFields, while edits to the new password also go to a PasswordTextWatcher built with
 * this form. buildViews runs in the constructor, so the fields exist before any getter is called,
 * and the context must be an Activity.
 */
package com.app.ui.registration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

public class PasswordFormView extends RelativeLayout {
	boolean expanded;
	private EditText oldPasswordField;

	private EditText newPasswordField;

	private EditText repeatPasswordField;
	/**
	 * Entries keyed by name; each key read in buildViews must be present, as a missing one returns
	 * null and the .bounds access throws.
	 */
	private Hashtable<String, ResourceEntry> resources;

	public PasswordFormView(Context context, Hashtable<String, ResourceEntry> res) {
		super(context);
		resources = res;
		buildViews();
	}

	/**
	 * Returns the text as typed, empty when nothing was entered; the field's length filter caps it
	 * at 20 characters.
	 */
	public String getOldPassword() {
		return oldPasswordField.getText().toString();
	}

	/**
	 * Capped at 100 characters by the field's length filter.
	 */
	public String getNewPassword() {
		return newPasswordField.getText().toString();
	}

	/**
	 * Only the old and new fields are cleared; the repeat field keeps its text.
	 */
	public void clearFields() {
		oldPasswordField.setText("");
		newPasswordField.setText("");
	}

	/**
	 * Each row follows the same steps: look up the entry, size the view from its bounds, offset it
	 * with top-left margins, style it and add it.
	 */
	private void buildViews() {
		// set label for "old password"
		ResourceEntry entry = resources.get("reg_text_zone_1");
		Bounds b = entry.bounds;
		TextView lable_old_password = new TextView(getContext());
		LayoutParams lable_old_password_params = new LayoutParams(b.width, b.height);
		lable_old_password_params.setMargins(b.x, b.y, 0, 0);
		lable_old_password.setLayoutParams(lable_old_password_params);
		lable_old_password.setGravity(Gravity.CENTER_VERTICAL);
		lable_old_password.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		lable_old_password.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		lable_old_password.setTextColor(Color.BLACK);
		lable_old_password.setText(getContext().getString(R.string.oldpass));
		addView(lable_old_password);

		// set label for "new password"
		entry = resources.get("reg_text_zone_2");
		b = entry.bounds;
		TextView lable_new_password = new TextView(getContext());
		LayoutParams lable_new_password_params = new LayoutParams(b.width, b.height);
		lable_new_password_params.setMargins(b.x, b.y, 0, 0);
		lable_new_password.setLayoutParams(lable_new_password_params);
		lable_new_password.setGravity(Gravity.CENTER_VERTICAL);
		lable_new_password.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		lable_new_password.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		lable_new_password.setTextColor(Color.BLACK);
		lable_new_password.setText(getContext().getString(R.string.newpass));
		addView(lable_new_password);

		// set label for "repeat password"
		entry = resources.get("reg_text_zone_3");
		b = entry.bounds;
		TextView lable_repeat_password = new TextView(getContext());
		LayoutParams lable_repeat_password_params = new LayoutParams(b.width, b.height);
		lable_repeat_password_params.setMargins(b.x, b.y, 0, 0);
		lable_repeat_password.setLayoutParams(lable_repeat_password_params);
		lable_repeat_password.setGravity(Gravity.CENTER_VERTICAL);
		lable_repeat_password.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		lable_repeat_password.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		lable_repeat_password.setTextColor(Color.BLACK);
		lable_repeat_password.setText(getContext().getString(R.string.repeatpass));
		addView(lable_repeat_password);
		// Set to GONE after adding, so it takes no space but stays a child and can be shown later.
		lable_repeat_password.setVisibility(View.GONE);


		// set separator 1
		entry = resources.get("reg_separator_zone_1");
		b = entry.bounds;
		ImageView separator_1 = new ImageView(getContext());
		LayoutParams separator_1_params = new LayoutParams(b.width, b.height);
		separator_1_params.setMargins(b.x, b.y, 0, 0);
		separator_1.setLayoutParams(separator_1_params);
		// Both separators load the same image path and take only their bounds from the entries.
		separator_1.setImageDrawable(ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Registration/images/separator.png"));
		addView(separator_1);

		// set separator 2
		entry = resources.get("reg_separator_zone_2");
		b = entry.bounds;
		ImageView separator_2 = new ImageView(getContext());
		LayoutParams separator_2_params = new LayoutParams(b.width, b.height);
		separator_2_params.setMargins(b.x, b.y, 0, 0);
		separator_2.setLayoutParams(separator_2_params);
		separator_2.setImageDrawable(ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Registration/images/separator.png"));
		addView(separator_2);
		separator_2.setVisibility(View.GONE);

		// set old password input field
		entry = resources.get("reg_input_zone_1");
		b = entry.bounds;
		oldPasswordField = new EditText(getContext());
		LayoutParams oldPasswordField_params = new LayoutParams(b.width, b.height);
		oldPasswordField_params.setMargins(b.x, b.y, 0, 0);
		oldPasswordField.setLayoutParams(oldPasswordField_params);
		oldPasswordField.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		// Top and bottom padding are zeroed and the side padding kept, so the text fits and
		// centres vertically in a field only as tall as its bounds.
		oldPasswordField.setPadding( oldPasswordField.getPaddingLeft(), 0, oldPasswordField.getPaddingRight(), 0);
		oldPasswordField.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		oldPasswordField.setGravity(Gravity.CENTER_VERTICAL);
        ResourceLoader.setBackgroundUncached(oldPasswordField, "/Registration/images/reg_input.png", (Activity) getContext());
		// LengthFilter stops input at 20 characters; longer pasted text is cut to fit.
		oldPasswordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		oldPasswordField.setSingleLine();
		// The password variation masks the typed characters.
		oldPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPasswordField.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		oldPasswordField.setTextColor(Color.BLACK);
		addView(oldPasswordField);

		// set new password input field
		entry = resources.get("reg_input_zone_2");
		b = entry.bounds;
		newPasswordField = new EditText(getContext());
		LayoutParams newPasswordField_params = new LayoutParams(b.width, b.height);
		newPasswordField_params.setMargins(b.x, b.y, 0, 0);
		newPasswordField.setLayoutParams(newPasswordField_params);
		newPasswordField.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		newPasswordField.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		newPasswordField.setPadding( newPasswordField.getPaddingLeft(), 0, newPasswordField.getPaddingRight(), 0);
		newPasswordField.setGravity(Gravity.CENTER_VERTICAL);
        ResourceLoader.setBackgroundUncached(newPasswordField, "/Registration/images/reg_input.png", (Activity) getContext());
		// A higher limit than the old password field's 20.
		newPasswordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		newPasswordField.setSingleLine();
		newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordField.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		newPasswordField.setTextColor(Color.BLACK);
		addView(newPasswordField);
		// Added after the field is set up, so the watcher sees user edits and the setText from
		// clearFields.
		newPasswordField.addTextChangedListener(new PasswordTextWatcher(this));

		// set repeat password input field
		entry = resources.get("reg_input_zone_3");
		b = entry.bounds;
		repeatPasswordField = new EditText(getContext());
		LayoutParams repeatPasswordField_params = new LayoutParams(b.width, b.height);
		repeatPasswordField_params.setMargins(b.x, b.y, 0, 0);
		repeatPasswordField.setLayoutParams(repeatPasswordField_params);
		repeatPasswordField.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		// setTextSize with a plain float is in sp, here a third of the field height, so a height
		// of 90 gives 30.
		repeatPasswordField.setTextSize(b.height / 3);
		// Fixed 3 px side padding replaces the default, unlike the other two fields.
		repeatPasswordField.setPadding( 3, 0, 3, 0 );
		repeatPasswordField.setGravity(Gravity.CENTER_VERTICAL);
        ResourceLoader.setBackgroundUncached(repeatPasswordField, "/Registration/images/reg_input.png", (Activity) getContext());
		repeatPasswordField.setSingleLine();
		repeatPasswordField.setTextColor(Color.BLACK);
		addView(repeatPasswordField);
		repeatPasswordField.setVisibility(View.GONE);
	}
}
