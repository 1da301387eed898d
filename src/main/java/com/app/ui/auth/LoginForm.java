/*
 * Builds an email-and-password login panel whose logo, labels and input fields sit at absolute
 * positions taken from the screen layout zones for ActivityID.iAuth. The constructor creates every
 * child view first and only then attaches the two text watchers, each of which receives this form.
 * bindListeners dereferences both inputs, so running it before buildViews would throw a
 * NullPointerException. Callers read the typed values through getMail and getPassword and check
 * readiness through the validity getters.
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

public class LoginForm extends RelativeLayout {

    /**
     * Both flags start false and nothing in this class assigns them, so isValid stays false until
     * they are set from outside the class. Package-private access lets classes in this package
     * write them.
     */
    boolean mailValid = false, passwordValid = false;
    private EditText mailInput, passwordInput;
    private Hashtable<String, ResourceEntry> layoutZones;

    /**
     * Construction casts the context to Activity many times, so it must be an Activity or a
     * ClassCastException is thrown.
     */
    public LoginForm(Context context) {
        super(context);
        buildViews();
        bindListeners();
    }

    public String getMail() {
        return mailInput.getText().toString();
    }

    /**
     * setText fires the mail text watcher attached in the constructor, so filling the field this
     * way runs the same handling as typing.
     */
    public void setMail(String mail) {
        mailInput.setText(mail);
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public boolean isValid() {
        return mailValid && passwordValid;
    }

    public boolean isMailValid() {
        return mailValid;
    }

    public boolean isPasswordValid() {
        return passwordValid;
    }

    private void buildViews() {
        Bounds b;
        RelativeLayout.LayoutParams lp;
        // Each zone below is fetched by key from this table; a missing key makes get return null,
        // and the following .bounds access throws.
        layoutZones = ResourceLoader.getScreenResources((Activity)getContext(), ActivityID.iAuth);

        //icon

        b = layoutZones.get("message_icon_zone").bounds;
        ImageView icon = new ImageView(getContext());
        // Children carry no alignment rules, so each sits at its zone's top-left offset. For
        // example, bounds x=40, y=120, width=300, height=60 give a 300x60 view with a left margin
        // of 40 and a top margin of 120.
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        icon.setLayoutParams(lp);
        // The loaded drawable must be a BitmapDrawable, or the cast throws a ClassCastException.
        icon.setImageBitmap(((BitmapDrawable) ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Registration/images/reg_logo.png")).getBitmap());
        addView(icon);

        b = layoutZones.get("auth_text_zone_1").bounds;
        TextView title = new TextView(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        title.setLayoutParams(lp);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        title.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        title.setTextColor(Color.BLACK);
        title.setText(getContext().getString(R.string.email));


        addView(title);

        b = layoutZones.get("auth_input_zone_1").bounds;
        mailInput = new EditText(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        mailInput.setLayoutParams(lp);
        mailInput.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        mailInput.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        mailInput.setGravity(Gravity.CENTER_VERTICAL);
        // Vertical padding is dropped while horizontal padding is kept, so the single line of text
        // can be centered inside the fixed zone height.
        mailInput.setPadding(mailInput.getPaddingLeft(), 0, mailInput.getPaddingRight(), 0);
        mailInput.setTextColor(Color.BLACK);
        ResourceLoader.setBackgroundUncached(mailInput, "/Registration/images/reg_input.png", (Activity)getContext());
        // Caps the address at 100 characters, so longer typed or pasted text is truncated. The
        // password field has no such cap.
        mailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mailInput.setSingleLine();
        mailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        addView(mailInput);

        b = layoutZones.get("auth_text_zone_2").bounds;
        // Reusing the local is harmless because the first label is already added to the layout.
        title = new TextView(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        title.setLayoutParams(lp);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        title.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        title.setTextColor(Color.BLACK);
        title.setText(getContext().getString(R.string.pass));

        addView(title);

        b = layoutZones.get("auth_input_zone_2").bounds;
        passwordInput = new EditText(getContext());
        lp = new RelativeLayout.LayoutParams(b.width, b.height);
        lp.setMargins(b.x, b.y, 0, 0);
        passwordInput.setLayoutParams(lp);
        passwordInput.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        passwordInput.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        passwordInput.setPadding(passwordInput.getPaddingLeft(), 0, passwordInput.getPaddingRight(), 0);
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        passwordInput.setTextColor(Color.BLACK);
        ResourceLoader.setBackgroundUncached(passwordInput, "/Registration/images/reg_input.png", (Activity)getContext());
        passwordInput.setSingleLine();
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Setting a password input type switches the field to a monospace typeface on Android, so
        // the custom bold font is applied again after setInputType.
        passwordInput.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
        addView(passwordInput);
    }

    private void bindListeners() {
        mailInput.addTextChangedListener(new LoginMailWatcher(this));

        passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
    }

}
