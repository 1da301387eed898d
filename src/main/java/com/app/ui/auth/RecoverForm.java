/*
 * Builds a password-recovery panel with a logo, a prompt, an email label and one email field, each
 * placed at absolute positions from the layout zones for ActivityID.iRecover. The constructor
 * creates the views before attaching the mail watcher, which receives this form and needs
 * mailInput to exist. Callers read the address with getMail and check isValid before using it.
 */
package com.app.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

public class RecoverForm extends RelativeLayout {

    private EditText mailInput;
    private Hashtable<String, ResourceEntry> layoutZones;
    /**
     * Starts false and is never assigned in this class, so isValid returns false until the flag is
     * set from outside. Package-private access allows that within the package.
     */
    boolean valid = false;

    /**
     * The context must be an Activity, since construction casts it to one.
     */
    public RecoverForm(Context context) {
        super(context);
        buildViews();
        bindListeners();
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Returns the text as typed, with no trimming; an empty field gives an empty string.
     */
    public String getMail() {
        return mailInput.getText().toString();
    }

    /**
     * The watcher is already attached, so setText triggers it just as typing would.
     */
    public void setMail(String mail) {
        mailInput.setText(mail);
    }

    private void buildViews() {
        Bounds b;
        RelativeLayout.LayoutParams lp;
        // A zone key missing from this table makes get return null, and the .bounds access below
        // then throws.
        layoutZones = ResourceLoader.getScreenResources((Activity)getContext(), ActivityID.iRecover);

        //icon

        b = layoutZones.get("message_icon_zone").bounds;
        ImageView icon = new ImageView(getContext());
        // Sizes the view to the zone and offsets it from the layout's top-left corner by the
        // zone's x and y, as every child here does.
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        icon.setLayoutParams(lp);
        // The drawable must be a BitmapDrawable, or the cast throws a ClassCastException.
        icon.setImageBitmap(((BitmapDrawable) ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Registration/images/reg_logo.png")).getBitmap());
        addView(icon);

        b = layoutZones.get("remember_message").bounds;
        TextView label = new TextView(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        label.setLayoutParams(lp);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        label.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        label.setTextColor(Color.BLACK);
        label.setText(getContext().getString(R.string.entermail));
        addView(label);

        b = layoutZones.get("remember_text_zone_1").bounds;
        label = new TextView(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        label.setLayoutParams(lp);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        label.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        label.setTextColor(Color.BLACK);
        label.setText(getContext().getString(R.string.email));
        addView(label);

        b = layoutZones.get("remember_input_zone_1").bounds;
        mailInput = new EditText(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        mailInput.setLayoutParams(lp);
        mailInput.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        mailInput.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        mailInput.setTextColor(Color.BLACK);
        // Zeroing vertical padding keeps the centered text inside the zone height.
        mailInput.setPadding(mailInput.getPaddingLeft(), 0, mailInput.getPaddingRight(), 0);
        mailInput.setGravity(Gravity.CENTER_VERTICAL);
        ResourceLoader.setBackgroundUncached(mailInput, "/Registration/images/reg_input.png", (Activity)getContext());
        // Limits the address to 100 characters.
        mailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mailInput.setSingleLine();
        mailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        addView(mailInput);
    }

    private void bindListeners() {
        mailInput.addTextChangedListener(new RecoverMailWatcher(this));
    }
}
