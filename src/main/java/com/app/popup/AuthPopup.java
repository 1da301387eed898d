/*
 * Shows an email login popup. createBaseLayout builds a LoginForm on a background image, with two
 * blue buttons below it that are given this popup. submit checks the form and either writes a
 * PacketNewLogin to the socket or adds an error popup. Server replies come through processPacket:
 * a failed profile check shows an error, and new login info refreshes the lobby avatar and closes
 * the popups. With caching on, getInstance hands out one soft-referenced instance that can be
 * reused between calls.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.ui.Bounds;
import com.app.ui.auth.LoginForm;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.app.ui.message.MessageButton;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.profile.CheckProfileResult;
import simple_client.paket.model.profile.PacketCheckProfileResponse;
import simple_client.paket.model.profile.PacketNewLogin;
import simple_client.paket.model.profile.ProfileType;

public class AuthPopup extends PopupBase {
    /**
     * A soft reference lets the garbage collector drop the cached popup under memory pressure;
     * getInstance then builds a fresh one.
     */
    private static SoftReference<AuthPopup> instanceRef = new SoftReference<AuthPopup>(null);
    /**
     * Set only by createBaseLayout and read by submit, so submit must not run before the layout
     * has been built.
     */
    LoginForm form;

    private String presetMail;

    private ArrayList<ButtonInfo> buttons;

    private static boolean cacheEnabled = true;
    private static AuthPopup instance;

    /**
     * Turning caching off also drops any cached instance at once, so the next getInstance call
     * builds a new popup.
     */
    public static void setCacheEnabled(boolean b) {
        cacheEnabled = b;
        if (!cacheEnabled) {
            instanceRef.clear();
            instance = null;
        }
    }

    /**
     * With caching on, returns the cached popup if it is still reachable, else creates and caches
     * a new one. With caching off, returns a new, uncached popup on each call. Popups from here
     * have no preset mail.
     */
    public static AuthPopup getInstance() {
        if (!cacheEnabled) {
            instanceRef.clear();
            instance = null;
            return new AuthPopup();
        }
        AuthPopup result = instanceRef.get();
        if (result == null) {
            result = new AuthPopup();
            instanceRef = new SoftReference<AuthPopup>(result);
        }
        return result;
    }

    private AuthPopup() {}

    /**
     * Popups made here are never cached. A non-null mail is filled into the form when the layout
     * is built.
     */
    public AuthPopup(String mail) {
        this.presetMail = mail;
    }

    @Override
    public void initialize(PopupActivity activity) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public ProcessResult processPacket(PacketInput pakIn) {
        PopupActivity activity = (PopupActivity) ServerContext.getContext();

        switch (pakIn.getPacketType()) {
            case PACKET_CHECK_PROFILE_DATA:

                PacketCheckProfileResponse pac = (PacketCheckProfileResponse) pakIn;
                // Any result other than IS_OK shows the same wrong login or password message,
                // whatever the cause.
                if (pac.getResult() != CheckProfileResult.IS_OK) {
                    showError(activity.getString(R.string.errlogpass));
                }
                break;

            case PACKET_NEW_LOGIN_INFO: {
                // This is an exact class comparison, so a subclass of LobbyActivity would not get
                // its avatar refreshed.
                if (activity.getClass() == LobbyActivity.class) {
                    sLog.logPair("Avatar", "setMyAvatar");
                    MyApp.getInstance().refreshLobbyAvatar((LobbyActivity) activity);
                }
                activity.removePopups(false);
                break;
            }
        }

        // Returned on every path, including the packets handled above.
        return ProcessResult.WAS_NOT_PROCESSED;
    }

    @Override
    protected ButtonClickResult onButtonClick(int id, PopupActivity activity) {
        return null;
    }


    @Override
    protected RelativeLayout createBaseLayout(PopupActivity activity) {

        // The width and height of this background bitmap size the window, the form and the button
        // row.
        Bitmap soldierBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity, "/Message/images/message_light_ground.png")).getBitmap();

        RelativeLayout window = buildPopup(activity, soldierBitmap.getWidth(), soldierBitmap.getHeight(), true, true, activity.getString(R.string.auth));
        form = new LoginForm(activity);
        form.setLayoutParams(new RelativeLayout.LayoutParams(soldierBitmap.getWidth(), soldierBitmap.getHeight()));
        ResourceLoader.setBackgroundUncached(form, "/Message/images/message_light_ground.png", activity);
        getActiveLayout().addView(form);

        if (presetMail != null) {
            form.setMail(presetMail);
        }

        // List order is left-to-right order: the reset-mail button, then the enter button.
        buttons = new ArrayList<ButtonInfo>();
        buttons.add(new ButtonInfo(activity.getString(R.string.rememberpass), ButtonInfo.buttonType.BLUE, new ResetMailListener(this)));
        buttons.add(new ButtonInfo(activity.getString(R.string.enter), ButtonInfo.buttonType.BLUE, new SubmitLoginListener(this)));

        Hashtable<String, ResourceEntry> sResources = ResourceLoader.getScreenResources(activity, ActivityID.iMessage);
        Bounds mButtonBounds = sResources.get("message_button_margin").bounds;

        RelativeLayout buttonsParentLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams buttonsMarginParams = new RelativeLayout.LayoutParams(soldierBitmap.getWidth(), mButtonBounds.height);
        // The margin entry's width is used as the row's bottom margin, and its height as the row
        // height.
        buttonsMarginParams.setMargins(0, 0, 0, mButtonBounds.width);
        buttonsMarginParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonsMarginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonsParentLayout.setLayoutParams(buttonsMarginParams);
        getContentLayout(activity).addView(buttonsParentLayout);

        float horizOffset = 0;
        Paint tp = new Paint();
        float[] initialWidthsButtons = new float[buttons.size()];

        float summWidths = 0;

        for (int j = 0; j < buttons.size(); j++) {
            // Each label is measured with a default Paint; the sum of these widths is taken out of
            // the free space below.
            initialWidthsButtons[j] = tp.measureText(buttons.get(j).getText());
            summWidths = summWidths + initialWidthsButtons[j];
        }

        // free width per button is computed in whole pixels, then spread evenly on top of each text width
        ResourceEntry buttMargin = sResources.get("message_button_margin");
        // Example: a background 400 wide, a margin of 20 and two buttons give (400 + 20) / 2 = 210
        // per cell, minus the margin leaves 190.
        float freeSpace = (soldierBitmap.getWidth() + buttMargin.bounds.width)/buttons.size() - buttMargin.bounds.width;
        float cellWidth = (soldierBitmap.getWidth() + buttMargin.bounds.width)/buttons.size();
        float [] buttonResultWidths = new float[buttons.size()];
        for (int j =0; j<buttons.size(); j++) {
            // Each button gets its own text width plus an equal share of what the texts leave.
            // Texts 100 and 60 give a share of (2 * 190 - 160) / 2 = 110, so the widths are 210
            // and 170. Texts wider in total than the free space make the share negative.
            buttonResultWidths[j] = ((buttons.size()* freeSpace) - summWidths)/buttons.size()  +initialWidthsButtons[j];
        }
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setWidth((int)buttonResultWidths[i]);
            MessageButton mButton = new MessageButton(buttonsParentLayout.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)buttonResultWidths[i], mButtonBounds.height);
            params.setMargins((int) horizOffset, 0, 0, 0);
            mButton.setLayoutParams(params);
            mButton.setButtonInfo(buttons.get(i));
            buttonsParentLayout.addView(mButton);
            // Offsets grow by width plus margin: 0, then 230. The second button then ends at 400,
            // the background width.
            horizOffset += buttonResultWidths[i] + buttMargin.bounds.width;
        }

        return window;
    }

    /**
     * Credentials are sent only when the whole form is valid; otherwise an error text is built
     * from the parts that failed.
     */
    final void submit() {
        PopupActivity activity = (PopupActivity) ServerContext.getContext();

        if (form.isValid()) {
            SocketConnection.writePacket(new PacketNewLogin(ProfileType.Email, form.getPassword(), form.getMail()));
        } else {
            String errText = "";
            if (!form.isMailValid()) {
                errText += activity.getString(R.string.errmail);
            }

            // When both mail and password are invalid, the two messages are joined with no
            // separator.
            if (!form.isPasswordValid()) {
                errText += activity.getString(R.string.errpass);
            }

            showError(errText);
        }
    }

    /**
     * Adds a separate PopupMessage with a single OK button whose listener is given this popup. The
     * local list hides the buttons field.
     */
    private void showError(String text) {
        PopupActivity activity = (PopupActivity) ServerContext.getContext();

        ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
        buttons.add(new ButtonInfo(activity.getString(R.string.ok), ButtonInfo.buttonType.BLUE,
                new OwnerCloseListener(this)));
        activity.addPopup(new PopupMessage(activity.getString(R.string.errauth), IconInfo.iconError, text, false, buttons));
    }

}
