/*
 * Builds a registration form inside a caller-supplied container and reports whether its name,
 * email and password are accepted. The constructor first creates the labels, status icons,
 * separators and three input fields, then tries to prefill the email and nickname from the first
 * Google account, and only then attaches one watcher per field. Each watcher is given this view.
 * Each validity flag is paired with a status icon that shows an ok or error image. Callers read
 * isFormValid and the per-field getters, then call getRegData to turn the current text plus the
 * stored credentials into an email registration packet.
 */
package com.app.ui.registration;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.helper.ProfileData;
import com.app.helper.SessionStorage;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import simple_client.models.UserProfile;
import simple_client.paket.model.profile.PacketRegisterUserOutput;
import simple_client.paket.model.profile.PacketRegisterUserOutput.RegistrationType;

/**
 * Builds the email registration form. Every label, icon and field is added to container rather
 * than to this layout, placed at the bounds of its named resource entry. The three validity flags
 * start false and change only through setFieldValid.
 */
public class RegistrationView extends RelativeLayout {

    /**
     * Maps resource keys to entries whose bounds place each child and whose imagePath supplies the
     * initial error icon.
     */
    private Hashtable<String, ResourceEntry> resources;
    /**
     * Receives every child view, so this layout itself gets no children in the shown code and
     * shows nothing unless the caller also displays container.
     */
    private RelativeLayout container;
    private Activity activity;
    private EditText nameField;
    private EditText emailField;
    private EditText passwordField;
    private boolean nameValid = false;
    private boolean emailValid = false;
    private boolean passwordValid = false;
    /**
     * Each icon is created in buildViews and then only has its background swapped by
     * setFieldValid, so these must be non-null before any setFieldValid call.
     */
    private ImageView nameStatusIcon;
    private ImageView emailStatusIcon;
    private ImageView passwordStatusIcon;

    public RegistrationView(Context context, Hashtable<String, ResourceEntry> resources,
                            RelativeLayout container, Activity activity) {
        super(context);
        this.resources = resources;
        this.container = container;
        this.activity = activity;
        // buildViews runs before the watchers are attached, so the account prefill inside it does
        // not reach them. The prefill sets its validity directly instead.
        buildViews();
        // Watchers need the three fields to exist, so they can only be attached after buildViews.
        // Any text change after this point reaches NameWatcher, EmailWatcher or PasswordWatcher.
        addTextWatchers();
    }

    /**
     * True only when all three flags are set. The password is never prefilled, so a fresh form
     * stays invalid until setFieldValid(3, true) is called.
     */
    public Boolean isFormValid() {
        // Example: after a successful Google prefill sets name and email, this still returns false
        // because passwordValid is false.
        return nameValid && emailValid && passwordValid ? true : false;
    }

    public Boolean isNameValid() {
        // Returns the stored flag and does not recheck nameField's current text.
        return nameValid;
    }

    public Boolean isEmailValid() {
        return emailValid;
    }

    public Boolean isPasswordValid() {
        return passwordValid;
    }

    public String getEMail() {
        // Returns the raw, untrimmed text, or an empty string when the field is empty.
        return emailField.getText().toString();
    }

    /**
     * Builds the packet from the raw field text, with no trimming and no validity check. The user
     * id and device id come from the stored credentials.
     */
    public PacketRegisterUserOutput getRegData() {
        // Credentials must already be stored, because profileData is dereferenced below without a
        // null check.
        ProfileData profileData = SessionStorage.getUserCredentials(ServerContext.getContext());
        sLog.logPair("MyLog", " etName=" + nameField.getText().toString());

        // The (short) 0 and null in the third and fourth arguments are the same on every call.
        // Only the name, email and password come from the form, and the password is sent exactly
        // as typed.
        return (new PacketRegisterUserOutput(PacketRegisterUserOutput.RegistrationType.Email, profileData.getUserId(), (short) 0,
                null, nameField.getText().toString(), emailField.getText().toString(),
                profileData.getDeviceId(), passwordField.getText().toString()));
    }

    /**
     * Every resources key used here must exist, because a missing entry makes the .bounds access
     * throw NullPointerException. The view's context must also be an Activity for the casts.
     */
    private void buildViews() {

        // --------- reg_text_zone_3 ----------------
        Bounds bounds = resources.get("reg_text_zone_3").bounds;
        // Each label follows the same steps: size from bounds, placement from the left and top
        // margins, vertical centring, a bold font and black text.
        TextView infoText = new TextView(container.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bounds.width,
                bounds.height);
        // No alignment rules are added, so RelativeLayout places the child at the container's
        // top-left. The margins therefore act as absolute x and y coordinates.
        params.setMargins(bounds.x, bounds.y, 0, 0);
        infoText.setLayoutParams(params);
        infoText.setGravity(Gravity.CENTER_VERTICAL);
        infoText.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
        infoText.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        infoText.setTextColor(0xFF000000);
        // Only the name label has ": " appended. The other labels use their string resources
        // unchanged.
        infoText.setText(getContext().getString(R.string.name) + ": ");
        container.addView(infoText);

        // --------- reg_text_zone_1 ----------------
        bounds = resources.get("reg_text_zone_1").bounds;
        infoText = new TextView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        infoText.setLayoutParams(params);
        infoText.setGravity(Gravity.CENTER_VERTICAL);
        infoText.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
        infoText.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        infoText.setTextColor(0xFF000000);
        infoText.setText(getContext().getString(R.string.email));
        container.addView(infoText);

        // --------- reg_text_zone_2 ----------------
        bounds = resources.get("reg_text_zone_2").bounds;
        infoText = new TextView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        infoText.setLayoutParams(params);
        infoText.setGravity(Gravity.CENTER_VERTICAL);
        infoText.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
        infoText.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        infoText.setTextColor(0xFF000000);
        infoText.setText(getContext().getString(R.string.pass));
        container.addView(infoText);

        // --------- reg_text_zone_4 ----------------
        bounds = resources.get("reg_text_zone_4").bounds;
        infoText = new TextView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        infoText.setLayoutParams(params);
        infoText.setGravity(Gravity.CENTER_VERTICAL);
        infoText.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
        infoText.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        infoText.setTextColor(0xFF000000);
        infoText.setText(getContext().getString(R.string.country));
        container.addView(infoText);
        // Added and then hidden at once. GONE also takes it out of layout, but the reg_text_zone_4
        // entry is still read and must exist.
        infoText.setVisibility(View.GONE);

        // --------- reg_text_zone_5 ----------------
        bounds = resources.get("reg_text_zone_5").bounds;
        infoText = new TextView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        infoText.setLayoutParams(params);
        infoText.setGravity(Gravity.CENTER_VERTICAL);
        infoText.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
        infoText.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        infoText.setTextColor(0xFF000000);
        infoText.setText(getContext().getString(R.string.age));
        container.addView(infoText);
        // The age label is hidden the same way as the country label, and reg_text_zone_5 must
        // still be present.
        infoText.setVisibility(View.GONE);

        // --------- reg_icon_zone_3 ----------------
        bounds = resources.get("reg_icon_zone_3").bounds;
        nameStatusIcon = new ImageView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        nameStatusIcon.setLayoutParams(params);
        // The status icons start as error icons to match the initial false flags. setFieldValid
        // later switches them using fixed image paths.
        ResourceEntry rs = resources.get("reg_error_icon");
        // The initial error image comes from the reg_error_icon entry, which must exist and carry
        // an imagePath.
        ResourceLoader.setBackgroundUncached(nameStatusIcon, rs.imagePath, (Activity) getContext());
        container.addView(nameStatusIcon);

        // --------- reg_icon_zone_1 ----------------
        bounds = resources.get("reg_icon_zone_1").bounds;
        emailStatusIcon = new ImageView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        emailStatusIcon.setLayoutParams(params);
        rs = resources.get("reg_error_icon");
        ResourceLoader.setBackgroundUncached(emailStatusIcon, rs.imagePath, (Activity) getContext());
        container.addView(emailStatusIcon);

        // --------- reg_icon_zone_2 ----------------
        bounds = resources.get("reg_icon_zone_2").bounds;
        passwordStatusIcon = new ImageView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        passwordStatusIcon.setLayoutParams(params);
        rs = resources.get("reg_error_icon");
        ResourceLoader.setBackgroundUncached(passwordStatusIcon, rs.imagePath, (Activity) getContext());
        container.addView(passwordStatusIcon);

        //--------- reg_separator_zone_1 ----------------
        bounds = resources.get("reg_separator_zone_1").bounds;
        ImageView separator = new ImageView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        separator.setLayoutParams(params);
        // Separator 1 loads its image by a fixed path, not from its resource entry.
        separator.setImageDrawable(ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Registration/images/separator.png"));
        container.addView(separator);

        //--------- reg_separator_zone_2 ----------------
        bounds = resources.get("reg_separator_zone_2").bounds;
        separator = new ImageView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        separator.setLayoutParams(params);
        separator.setImageDrawable(ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Registration/images/separator.png"));
        container.addView(separator);

        //--------- reg_separator_zone_3 ----------------
        bounds = resources.get("reg_separator_zone_3").bounds;
        separator = new ImageView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        separator.setLayoutParams(params);
        separator.setImageDrawable(ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Registration/images/separator.png"));
        container.addView(separator);
        // Like the country and age labels, separators 3 and 4 are added and then hidden.
        separator.setVisibility(View.GONE);

        //--------- reg_separator_zone_4 ----------------
        bounds = resources.get("reg_separator_zone_4").bounds;
        separator = new ImageView(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        separator.setLayoutParams(params);
        separator.setImageDrawable(ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Registration/images/separator.png"));
        container.addView(separator);
        separator.setVisibility(View.GONE);

        // ------- nickname field --------
        bounds = resources.get("reg_input_zone_3").bounds;
        nameField = new EditText(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        nameField.setLayoutParams(params);
        nameField.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        // Top and bottom padding are set to zero so the whole bounds height is available to the
        // text, which CENTER_VERTICAL then centres.
        nameField.setPadding(nameField.getPaddingLeft(), 0, nameField.getPaddingRight(), 0);
        nameField.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
        nameField.setGravity(Gravity.CENTER_VERTICAL);
        ResourceLoader.setBackgroundUncached(nameField, "/Registration/images/reg_input.png", (Activity) getContext());
        // Length filters also apply to setText, so a prefilled nickname is cut to 20 characters.
        nameField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // A single-line field keeps the nickname on one line, so it cannot contain line breaks
        // typed through the keyboard.
        nameField.setSingleLine();
        nameField.setTextColor(0xFF000000);
        container.addView(nameField);

        // ------- email field --------
        bounds = resources.get("reg_input_zone_1").bounds;
        emailField = new EditText(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        emailField.setLayoutParams(params);
        emailField.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
        emailField.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        emailField.setPadding(emailField.getPaddingLeft(), 0, emailField.getPaddingRight(), 0);
        emailField.setGravity(Gravity.CENTER_VERTICAL);
        ResourceLoader.setBackgroundUncached(emailField, "/Registration/images/reg_input.png", (Activity) getContext());
        // Emails are cut at 100 characters. The password field has no length filter.
        emailField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        emailField.setSingleLine();
        // The email variation only changes the keyboard offered. Text placed by setText is not
        // checked against it.
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.setTextColor(0xFF000000);
        container.addView(emailField);

        // ------- password field --------
        bounds = resources.get("reg_input_zone_2").bounds;
        passwordField = new EditText(container.getContext());
        params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.setMargins(bounds.x, bounds.y, 0, 0);
        passwordField.setLayoutParams(params);
        passwordField.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
        passwordField.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        passwordField.setPadding(passwordField.getPaddingLeft(), 0, passwordField.getPaddingRight(), 0);
        passwordField.setGravity(Gravity.CENTER_VERTICAL);
        ResourceLoader.setBackgroundUncached(passwordField, "/Registration/images/reg_input.png", (Activity) getContext());
        passwordField.setSingleLine();
        // With the password variation, the characters are shown masked.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The typeface is applied again because setting a password input type can replace the
        // field's typeface. Applying it afterwards restores the bold font.
        passwordField.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
        passwordField.setTextColor(0xFF000000);
        container.addView(passwordField);

        // Prefills the email with the first Google account name. With no such account nothing is
        // prefilled, and the name and email flags stay false.
        Account[] accounts = AccountManager.get(getContext()).getAccountsByType("com.google");
        // Only account names are copied, and just the first one is used below.
        List<String> lists = new LinkedList<String>();

        for (Account acc : accounts) {
            lists.add(acc.name);
        }

        if (!lists.isEmpty()) {
            String f = lists.get(0);
            if (f != null) {
                // The 100-character filter applies here, so the text read back for matching may be
                // shorter than the account name.
                emailField.setText(f);

                Pattern pattern = Pattern
                        .compile("^[-a-z0-9!#$%&'*+/=?^_`{|}~]+(?:\\.[-a-z0-9!#$%&'*+/=?^_`{|}~]+)*@(?:[a-z0-9]([-a-z0-9]{0,61}[a-z0-9])?(\\.))+(?:aero|arpa|asia|biz|cat|com|coop|edu|gov|info|int|jobs|mil|mobi|museum|name|net|org|pro|tel|travel|[a-z][a-z])$", Pattern.CASE_INSENSITIVE);
                // The match is run on the field's text, not on f, so it checks what the user will
                // actually see.
                Matcher matcher = pattern.matcher(emailField.getText().toString());

                // This sets the email flag and its icon directly, because no watcher is attached
                // yet.
                if (matcher.matches()) {
                    setFieldValid(2, true);
                } else {
                    setFieldValid(2, false);
                }

                // A guest nickname is replaced by the part of the account name before "@". A name
                // without "@" is used whole.
                if (UserProfile.getInstance().getNickname().equals(getContext().getString(R.string.guest))) {
                    nameField.setText(lists.get(0).split("@")[0]);
                }
                else
                    nameField.setText(UserProfile.getInstance().getNickname());

                // A name counts as valid here only with three or more characters, counted after
                // the 20-character filter.
                if(nameField.getText().length()>2)
                {
                    // This is set only through the prefill path. When there is no account, the
                    // name flag keeps its initial false.
                    setFieldValid(1, true);
                }
                else
                    setFieldValid(1, false);
            }
        }
    }

    /**
     * Each watcher gets this view, and each is attached exactly once, since this method runs once
     * from the constructor.
     */
    private void addTextWatchers() {

        nameField.addTextChangedListener(new NameWatcher(this));

        emailField.addTextChangedListener(new EmailWatcher(this));

        passwordField.addTextChangedListener(new PasswordWatcher(this));
    }

    /**
     * Actions on field validation fail or success
     */
    public void setFieldValid(int field, boolean success) {
        // Field 1 is the name, 2 the email and 3 the password; any other value changes nothing.
        // The flag and its status icon are always updated together.
        switch (field) {
            case 1:
                nameValid = success;
                // Each call reloads the icon image without caching, even when success equals the
                // current flag.
                if (success) {
                    ResourceLoader.setBackgroundUncached(nameStatusIcon, "/Registration/images/reg_ok_icon.png", (Activity) getContext());
                } else {
                    ResourceLoader.setBackgroundUncached(nameStatusIcon, "/Registration/images/reg_error_icon.png", (Activity) getContext());
                }

                break;
            case 2:

                // The email flag is overwritten on every call. A later false call clears a true
                // result set by the prefill.
                emailValid = success;

                if (success) {
                    ResourceLoader.setBackgroundUncached(emailStatusIcon, "/Registration/images/reg_ok_icon.png", (Activity) getContext());
                } else {
                    ResourceLoader.setBackgroundUncached(emailStatusIcon, "/Registration/images/reg_error_icon.png", (Activity) getContext());
                }
                break;
            case 3:
                // The password flag becomes true only through this case. Nothing in buildViews
                // sets it.
                passwordValid = success;
                if (success) {
                    ResourceLoader.setBackgroundUncached(passwordStatusIcon, "/Registration/images/reg_ok_icon.png", (Activity) getContext());
                } else {
                    ResourceLoader.setBackgroundUncached(passwordStatusIcon, "/Registration/images/reg_error_icon.png", (Activity) getContext());
                }
                break;
        }
    }
}
