/*
 * Builds the registration panel with a nickname field, a birthday field that opens a date dialog,
 * and a status icon showing whether the entered name is accepted. Positions come from the layout
 * zones passed to the constructor rather than loaded here. Construction runs initViews, which
 * creates the fields and attaches their listeners, and then fillFromProfile, which writes the
 * stored profile into those fields and so needs them to exist. Editing the name or picking a date
 * calls setIconState, which swaps the icon image and records the result in valid.
 */
package com.app.ui.registration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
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

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import simple_client.models.UserProfile;

public class RegistrationForm extends RelativeLayout {

    private Hashtable<String, ResourceEntry> layoutZones;
    private EditText nameInput;
    DateTextView datePicker;
    private boolean valid;
    private ImageView errorIcon;

    public RegistrationForm(Context context, Hashtable<String, ResourceEntry> layoutZones) {
        super(context);

        // The table must contain every zone key used in initViews and in the date dialog callback,
        // or the .bounds lookups throw a NullPointerException.
        this.layoutZones = layoutZones;

        initViews();
        fillFromProfile();
    }

    public String getUserName() {
        return nameInput.getText().toString();
    }

    public DateTextView getDatePick() {
        return datePicker;
    }

    public Date getDate() {
        return datePicker.getDate();
    }

    /**
     * Compares the shown text, ignoring case, with the placeholder that fillFromProfile writes
     * when the profile has no birthday. Any other text counts as set.
     */
    public boolean isBirthdaySet() {
        return !datePicker.getText().toString().equalsIgnoreCase(getContext().getString(R.string.defaultbirthday));
    }

    /**
     * Always returns 0; this form has no country input.
     */
    public short getCountryId() {
        return 0;
    }

    public void initViews() {
        Bounds b;
        RelativeLayout.LayoutParams lp;

        b = layoutZones.get("reg_text_zone_1").bounds;
        TextView tv = new TextView(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        tv.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        tv.setTextColor(Color.BLACK);
        tv.setText(getContext().getString(R.string.name) + ": ");
        addView(tv);

        b = layoutZones.get("reg_text_zone_2").bounds;
        tv = new TextView(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        tv.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        tv.setTextColor(Color.BLACK);
        tv.setText(getContext().getString(R.string.age));
        addView(tv);

        b = layoutZones.get("reg_icon_zone_1").bounds;
        errorIcon = new ImageView(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        errorIcon.setLayoutParams(lp);
        ResourceEntry image = layoutZones.get("reg_error_icon");
        // The icon starts with the image named by the reg_error_icon zone entry. setIconState
        // later replaces it with fixed image paths.
        ResourceLoader.setBackgroundUncached(errorIcon, image.imagePath, (Activity)getContext());
        addView(errorIcon);

        b = layoutZones.get("reg_separator_zone_1").bounds;
        ImageView separator = new ImageView(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        separator.setLayoutParams(lp);
        separator.setImageDrawable(ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Registration/images/separator.png"));
        addView(separator);

        b = layoutZones.get("reg_input_zone_1").bounds;
        nameInput = new EditText(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        nameInput.setLayoutParams(lp);
        nameInput.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        nameInput.setPadding(nameInput.getPaddingLeft(), 0, nameInput.getPaddingRight(), 0);
        nameInput.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        nameInput.setGravity(Gravity.CENTER_VERTICAL);
        ResourceLoader.setBackgroundUncached(nameInput, "/Registration/images/reg_input.png", (Activity)getContext());
        // Nicknames are capped at 20 characters.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameInput.setSingleLine();
        nameInput.setTextColor(Color.BLACK);
        addView(nameInput);
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At least two characters turn the icon to the ok image. Typing "a" gives length 1
                // and the error image, while "ab" gives length 2 and the ok image. Deleting back
                // to one character or none reverts it.
                int textLength = nameInput.getText().toString().length();
                if (textLength > 1) {
                    setIconState(RegistrationController.nameBox, true);
                } else {
                    setIconState(RegistrationController.nameBox, false);
                }
            }
        });

        b = layoutZones.get("reg_input_zone_2").bounds;
        datePicker = new DateTextView(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        datePicker.setLayoutParams(lp);

        datePicker.setGravity(Gravity.CENTER_VERTICAL);
        // Copies the name field's horizontal padding so both fields' text starts at the same
        // inset. nameInput must already be created at this point.
        datePicker.setPadding(nameInput.getPaddingLeft(), 0, nameInput.getPaddingRight(), 0);
        datePicker.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        datePicker.setTextSize(PokerTextSize.spToPx(getContext(), 24));

        ResourceLoader.setBackgroundUncached(datePicker, "/Registration/images/reg_input.png", (Activity)getContext());
        datePicker.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        datePicker.setTextColor(Color.BLACK);
        addView(datePicker);

        // replaces the click listener set above
        datePicker.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the dialog on the date the field currently returns from getDate, rather
                // than on today.
                Calendar date = Calendar.getInstance();
                date.setTime(getDate());
                DatePickerDialog dialog = new DatePickerDialog(getContext(), new OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Restores the field's size and position from its zone before showing the
                        // chosen date.
                        Bounds b = layoutZones.get("reg_input_zone_2").bounds;
                        datePicker.requestFocus();
                        LayoutParams lp = new LayoutParams(b.width, b.height);
                        lp.setMargins(b.x, b.y, 0, 0);
                        datePicker.setLayoutParams(lp);

                        // The argument order is day, month, year, unlike the dialog's year, month,
                        // day. The month stays zero-based as DatePickerDialog reports it, which
                        // matches what fillFromProfile passes from Calendar.MONTH.
                        datePicker.setDate(dayOfMonth, monthOfYear, year);
                        // Any date picked in the dialog is accepted without further checks.
                        setIconState(RegistrationController.birthdayBox, true);
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
    }

    final void onViewClicked(View view) {
    }

    public void fillFromProfile() {
        UserProfile profile = UserProfile.getInstance();
        // This runs after initViews, so setText also fires the name watcher and sets the icon from
        // the stored nickname's length.
        nameInput.setText(profile.getNickname());

        Calendar calendar = Calendar.getInstance();
        if ((profile.getBirthday() != null)) {
            calendar.setTime(profile.getBirthday());
            this.datePicker.setDate(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        } else {
            // setDate is given day 15, month index 5 and year 1970 as a fallback. The text is then
            // overwritten with the placeholder, so isBirthdaySet reports false.
            this.datePicker.setDate(15, 5, 1970);
            this.datePicker.setText(getContext().getText(R.string.defaultbirthday));
        }
    }

    /**
     * Only iconID 1 changes anything: it stores the flag in valid and shows the ok or error image.
     * Every other id falls through to default and is ignored.
     */
    public void setIconState(int iconID, boolean valid) {

        switch (iconID) {
            case 1:
                this.valid = valid;
                if (valid) {
                    ResourceLoader.setBackgroundUncached(errorIcon, "/Registration/images/reg_ok_icon.png", (Activity)getContext());
                } else {
                    ResourceLoader.setBackgroundUncached(errorIcon, "/Registration/images/reg_error_icon.png", (Activity)getContext());
                }
                break;
            default:
                break;
        }
    }
}
