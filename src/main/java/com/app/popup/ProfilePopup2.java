/*
 * Builds and drives a tabbed profile popup. createBaseLayout lays out the background, five
 * checkbox tabs with text labels and one save button. A tab click goes through TabClickListener to
 * onTabChecked, which hides every panel and builds or reshows the chosen one. The tab set and
 * labels depend on whether the stored account type is Guest. Save goes through SaveClickListener
 * to onClickSave, which acts on the visible panel by sending a change packet, uploading an avatar
 * or opening another popup. Server replies come back through processPacket, which shows a result
 * message, and the instance is reused through a soft reference, so built panels persist between
 * showings.
 */
package com.app.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.helper.ProfileData;
import com.app.helper.SessionStorage;
import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.app.ui.registration.AvatarView;
import com.app.ui.registration.DateTextView;
import com.app.ui.registration.PasswordFormView;
import com.app.ui.registration.RegistrationForm;
import com.app.ui.registration.VipStatusView;
import com.app.ui.sTextOutline.StrokeType;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.profile.PacketChangePassword;
import simple_client.paket.model.profile.PacketChangePasswordInput;
import simple_client.paket.model.profile.PacketChangeUserData;
import simple_client.paket.model.profile.PacketChangeUserDataInput;
import simple_client.paket.model.profile.ProfileType;

public class ProfilePopup2 extends PopupBase {

	private static ProfilePopup2 instance = null;
	/**
	 * Holds the reused popup. Being soft, the garbage collector may clear it under memory
	 * pressure; getInstance then builds a fresh popup and every built panel and its field values
	 * are lost.
	 */
	private static SoftReference<ProfilePopup2> instanceRef = new SoftReference<ProfilePopup2>(null);

	private static boolean cacheEnabled = true;
	/**
	 * Turning caching off also drops any cached popup, so the next getInstance builds a new one.
	 */
	public static void setCacheEnabled(boolean enabled) {
		cacheEnabled = enabled;
		if (!cacheEnabled) {
			instanceRef.clear();
			instance = null;
		}
	}

	public static void clearInstance() {
		instance = null;
		instanceRef.clear();
	}

	/**
	 * With caching on, returns the popup still held by the soft reference, or creates and stores a
	 * new one. With caching off, every call returns a fresh popup and nothing is kept.
	 */
	public static ProfilePopup2 getInstance() {
		ProfilePopup2 r;
		if (!cacheEnabled) {
			instanceRef.clear();
			instance = null;

			r = new ProfilePopup2();
		} else {
			r = instanceRef.get();

			if (r == null) {
				r = new ProfilePopup2();
				instanceRef = new SoftReference<ProfilePopup2>(r);
			}
		}
		return r;
	}

	/**
	 * Private so popups come only from getInstance.
	 */
	private ProfilePopup2() {
	}

	/**
	 * The popup's active content layout, taken from the base class in createBaseLayout. Every tab,
	 * label, panel and the save button is added to it, and later additions draw on top of earlier
	 * ones.
	 */
	private RelativeLayout contentLayout2;

	/**
	 * Registration screen resources keyed by name, loaded in createBaseLayout. Every bounds lookup
	 * below reads it, so those methods need createBaseLayout to have run first.
	 */
	private Hashtable<String, ResourceEntry> resourceMap;

	/**
	 * Checkbox tabs, recreated by refreshButtons. Their checked state, through createTabDrawable,
	 * shows which tab is open, and each carries the tab id it opens.
	 */
	private CheckBox cbTab1;
	private CheckBox cbTab2;
	private CheckBox cbTab3;
	private CheckBox cbTab4;
	private CheckBox cbTab5;

	/**
	 * Text labels drawn over the matching checkbox tabs, in the same zones.
	 */
	private ChipTextView cvTab1;
	private ChipTextView cvTab2;
	private ChipTextView cvTab3;
	private ChipTextView cvTab4;
	private ChipTextView cvTab5;

	/**
	 * Save button container. hideAllViews makes it invisible, and each tab's show method makes it
	 * visible again and sets saveButton's label.
	 */
	private RelativeLayout bottomLayout;
	private ChipTextView saveButton;

	// tabs values
	private RelativeLayout alertLayout;
	private ChipTextView alertButton;
	/**
	 * Package-private because DatePickClickListener reads its date picker. The five panels are
	 * built the first time their tab opens, so each may be null until then.
	 */
	RegistrationForm userDataView;
	private AvatarView avatarView;
	private PasswordFormView passwordView;
	private VipStatusView agreementView;

	/**
	 * Ignored while the avatar panel has not been built yet.
	 */
	public void setPhoto(Bitmap b) {
		if (avatarView != null) {
			avatarView.setPhotoFromGallery(b);
		}
	}

	@Override
	public boolean isActive() {
		return true;
	}

	/**
	 * Runs before each showing. It rebinds the birthday picker and refills the user data form when
	 * that panel already exists, rebuilds the tabs for the current account type, then opens the
	 * default tab. performClick toggles a fresh, unchecked tab to checked before its
	 * TabClickListener runs, so onTabChecked treats it as a new selection.
	 */
	@Override
	public void initialize(PopupActivity activity) {
		if (userDataView != null) {
			DateTextView datePick = userDataView.getDatePick();
			if (datePick != null) {
				datePick.setOnClickListener(new DatePickClickListener(this, activity));
			} else {
				Log.e("FatallError", "onAfterPopupShown dw == null");
			}
			userDataView.fillFromProfile();
		}

		// Rebuilt on every showing because the account type may have changed while the popup was
		// cached. For example, a Guest becoming a registered account changes tab 1's label from
		// enter/register to exit and brings back the password tab.
		refreshButtons();

		switch (getProfileType(activity)) {
		case Guest:
			if (cbTab1 != null) {
				cbTab1.performClick();
			} else {
				Log.e("FatallError", "onAfterPopupShown cbTab1 == null");
			}
			break;
		default:
			if (cbTab2 != null) {
				cbTab2.performClick();
			} else {
				Log.e("FatallError", "onAfterPopupShown cbTab2 == null");
			}
			break;
		}
	}

	@Override
	public void dispose() {
		if (passwordView != null) {
			passwordView.clearFields();
		}
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		sLog.logPair("MyLog", "receive packet: " + packet.getPacketType().toString());

		boolean wasProcessed = false;
		// Assumes the server context is the popup activity showing this popup.
		final PopupActivity activity = (PopupActivity) ServerContext.getContext();
		switch (packet.getPacketType()) {
		case PACKET_CHANGE_PASSWORD: {
			switch (((PacketChangePasswordInput) packet).getResult()) {
			case WRONG_NEW_PASSWORD: {
				ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
				buttons.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE, new PopupDismissListener(this)));
				activity.addPopup(new PopupMessage(activity.getString(R.string.error_err), IconInfo.iconPassWrong, activity.getString(R.string.newpasswrong), false, buttons));
				break;
			}
			case WRONG_OLD_PASSWORD: {
				ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
				buttons.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE, new PopupCloseListener(this)));
				activity.addPopup(new PopupMessage(activity.getString(R.string.error_err), IconInfo.iconPassWrong, activity.getString(R.string.oldpasswrong), false, buttons));
				break;
			}
			case OK: {
				ProfileData profileData = SessionStorage.getUserCredentials(ServerContext.getContext());
				// Saves the new password from the reply into the stored credentials. onClickSave
				// sends that stored password with user data changes, so without this a later user
				// data change would carry the old password.
				profileData.setPassword(((PacketChangePasswordInput) packet).getPassword());
				SessionStorage.saveUserCredentials(profileData, activity, false);
				ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
				buttons.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE, new PopupCancelListener(this)));
				activity.addPopup(new PopupMessage("", IconInfo.iconPassChange, activity.getString(R.string.passchangesuccess), false, buttons));
				break;
			}
			}
			wasProcessed = true;
			break;
		}
		case PACKET_CHANGE_USER_DATA: {
			PacketChangeUserDataInput inputPacket = (PacketChangeUserDataInput) packet;
			switch (inputPacket.getResult()) {
			case WRONG_USER_NAME: {
				ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
				buttons.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE, new PopupExitListener(this)));
				activity.addPopup(new PopupMessage(activity.getString(R.string.error_err), IconInfo.iconInfoChange, activity.getString(R.string.errname), false, buttons));
				break;
			}
			case WRONG_PASSWORD: {
				ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
				buttons.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE, new PopupSkipListener(this)));
				activity.addPopup(new PopupMessage(activity.getString(R.string.error_err), IconInfo.iconInfoChange, activity.getString(R.string.errpass), false, buttons));
				break;
			}
			case WRONG_BIRTHDAY: {
				ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
				buttons.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE, new PopupHideListener(this)));
				activity.addPopup(new PopupMessage(activity.getString(R.string.error_err), IconInfo.iconInfoChange, activity.getString(R.string.errbirthday), false, buttons));
				break;
			}
			case WRONG_COUNTRY: {
				ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
				buttons.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE, new PopupOkListener(this)));
				activity.addPopup(new PopupMessage(activity.getString(R.string.error_err), IconInfo.iconInfoChange, activity.getString(R.string.errwrongcountry), false, buttons));
				break;
			}
			case OK: {
				// Copies the name and country id from the form into the shared profile, not from
				// the reply. Any edits made to the form between saving and the reply are applied
				// instead of what was sent.
				UserProfile userProfile = UserProfile.getInstance();
				userProfile.setHintCount(userDataView.getCountryId());
				userProfile.setNickname(userDataView.getUserName());
				// Exact class comparison, so a subclass of LobbyActivity would not have its
				// displayed player name updated.
				if (activity.getClass() == LobbyActivity.class) {
					((LobbyActivity) activity).getLobbyView().setPlayerName(userDataView.getUserName());
				}

				ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
				buttons.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE, new PopupBackListener(this)));
				activity.addPopup(new PopupMessage("", IconInfo.iconInfoChange, activity.getString(R.string.userdatachangesucess), false, buttons));
				break;
			}
			}
			wasProcessed = true;
			break;

		}
		case PACKET_USER_INFO: {
			// wasProcessed stays false here, so this reports not processed even after closing the
			// popups.
			activity.removeBannerPopups();
			activity.removePopups(false);
			break;
		}
		}

		return wasProcessed ? ProcessResult.WAS_PROCESSED : ProcessResult.WAS_NOT_PROCESSED;
	}

	@Override
	protected RelativeLayout createBaseLayout(final PopupActivity activity) {
		resourceMap = ResourceLoader.getScreenResources(activity, ActivityID.iRegistration);

		Bounds registrationGround = ResourceLoader.loadPopupView(activity, "/Popup/images/popup_light_ground.png");

		// The popup's size comes from the background image's dimensions.
		RelativeLayout popup = buildPopup(activity, registrationGround.getWidth(), registrationGround.getHeight(), false, true, activity.getString(R.string.profile));
		sLog.logPair("MyLog", "create popup profile...");

		contentLayout2 = getActiveLayout();

		ResourceLoader.setBackgroundCached(contentLayout2, "/Popup/images/popup_light_ground.png", activity);

		ResourceEntry shadowsEntry = resourceMap.get("reg_ground_shadow");
		Bounds shadowsBounds = shadowsEntry.bounds;

		RelativeLayout shadowsLayout = new RelativeLayout(activity);
		LayoutParams shadowsParams = new LayoutParams(shadowsBounds.width, shadowsBounds.height);
		shadowsParams.setMargins(shadowsBounds.x, shadowsBounds.y, 0, 0);
		shadowsLayout.setLayoutParams(shadowsParams);
		ResourceLoader.setBackgroundUncached(shadowsLayout, shadowsEntry.imagePath, activity);
		contentLayout2.addView(shadowsLayout);

		ResourceEntry groundEntry = resourceMap.get("profie_button_ground");
		Bounds groundBounds = groundEntry.bounds;

		RelativeLayout groundLayout = new RelativeLayout(activity);
		LayoutParams groundParams = new LayoutParams(groundBounds.width, groundBounds.height);
		groundParams.setMargins(groundBounds.x, groundBounds.y, 0, 0);
		groundLayout.setLayoutParams(groundParams);
		ResourceLoader.setBackgroundUncached(groundLayout, groundEntry.imagePath, activity);
		contentLayout2.addView(groundLayout);

		// No tabs exist yet on this first build, so only the creating half of refreshButtons does
		// anything.
		refreshButtons();

		ResourceEntry bigButtonResourceEntry = resourceMap.get("reg_big_btn");
		Bounds buttonBounds = bigButtonResourceEntry.bounds;

		bottomLayout = new RelativeLayout(activity);
		LayoutParams buttonParams = new LayoutParams(buttonBounds.width, buttonBounds.height);
		buttonParams.setMargins(buttonBounds.x, buttonBounds.y, 0, 0);
		bottomLayout.setLayoutParams(buttonParams);
		// Shows the normal image while not pressed and the pressed image while pressed.
		StateListDrawable buttonDrawable = new StateListDrawable();
		Drawable unpressedDrawable = ResourceLoader.loadPopupDrawable(activity, bigButtonResourceEntry.imagePath);
		buttonDrawable.addState(new int[] { -android.R.attr.state_pressed }, unpressedDrawable);
		ResourceEntry bigButtonResourceEntry2 = resourceMap.get("reg_big_btn_prs");
		Drawable pressedDrawable = ResourceLoader.loadPopupDrawable(activity, bigButtonResourceEntry2.imagePath);
		buttonDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		ResourceLoader.applyBackground(bottomLayout, buttonDrawable);

		bottomLayout.setOnClickListener(new SaveClickListener(this));
		contentLayout2.addView(bottomLayout);

		saveButton = new ChipTextView(bottomLayout, activity, activity.getString(R.string.save), new Bounds(0, 0, buttonBounds.width, buttonBounds.height),
				TextSize.dp24, StrokeType.type_4, Color.WHITE, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);

		// Hides every panel and the save button until the default tab's click shows one. Guest
		// accounts open tab 1 (enter or register), and other accounts open tab 2 (user data).
		hideAllViews();
		switch (getProfileType(activity)) {
		case Guest:
			cbTab1.performClick();
			break;
		default:
			cbTab2.performClick();
			break;

		}

		return popup;
	}

	/**
	 * Treats a missing stored account type as Guest, so every Guest branch in this class also
	 * covers that case.
	 */
	private ProfileType getProfileType(final PopupActivity activity) {
		ProfileType profileType = SessionStorage.getActiveAccountType(activity);
		if(profileType == null) profileType = ProfileType.Guest;
		return profileType;
	}

	@Override
	protected ButtonClickResult onButtonClick(int index, PopupActivity activity) {
		return null;
	}

	/**
	 * Rebuilds all five tab pairs for the current account type. The old views are removed from
	 * contentLayout2 first, and any exception there is reported and passed over so the rebuild
	 * still happens. The new checkboxes start unchecked, so no tab looks open until one is
	 * clicked.
	 */
	private void refreshButtons() {
		try {
			// checkboxes
			if (cbTab1 != null)
				contentLayout2.removeView(cbTab1);
			if (cbTab2 != null)
				contentLayout2.removeView(cbTab2);
			if (cbTab3 != null)
				contentLayout2.removeView(cbTab3);
			if (cbTab4 != null)
				contentLayout2.removeView(cbTab4);
			if (cbTab5 != null)
				contentLayout2.removeView(cbTab5);

			// buttons
			if (cvTab1 != null)
				contentLayout2.removeView(cvTab1.getContainer());
			if (cvTab2 != null)
				contentLayout2.removeView(cvTab2.getContainer());
			if (cvTab3 != null)
				contentLayout2.removeView(cvTab3.getContainer());
			if (cvTab4 != null)
				contentLayout2.removeView(cvTab4.getContainer());
			if (cvTab5 != null)
				contentLayout2.removeView(cvTab5.getContainer());
		} catch (Exception e) {
			MyApp.reportException(e);
		}
		PopupActivity activity = (PopupActivity) ServerContext.getContext();

		switch (getProfileType(activity)) {
		// Guests have no password tab. Tab 3 is hidden with an empty label and placed in zone 5,
		// and the photo and VIP tabs (ids 4 and 5) move up to zones 3 and 4 so no gap is left.
		case Guest:
			// The first argument picks the screen zone and the second the tab id later passed to
			// onTabChecked.
			cbTab1 = createCheckBox((byte) 1, (byte) 1);
			cvTab1 = createTextButton((byte) 1, activity.getResources().getString(R.string.enterorreg));

			cbTab2 = createCheckBox((byte) 2, (byte) 2);
			cvTab2 = createTextButton((byte) 2, activity.getResources().getString(R.string.userdata));

			cbTab3 = createCheckBox((byte) 5, (byte) 3);
			cvTab3 = createTextButton((byte) 5, "");
			cbTab3.setVisibility(View.GONE);

			cbTab4 = createCheckBox((byte) 3, (byte) 4);
			cvTab4 = createTextButton((byte) 3, activity.getResources().getString(R.string.photochange));

			cbTab5 = createCheckBox((byte) 4, (byte) 5);
			cvTab5 = createTextButton((byte) 4, activity.getResources().getString(R.string.vipstatus));
			break;
		default:
			cbTab1 = createCheckBox((byte) 1, (byte) 1);
			cvTab1 = createTextButton((byte) 1, activity.getResources().getString(R.string.exit));

			cbTab2 = createCheckBox((byte) 2, (byte) 2);
			cvTab2 = createTextButton((byte) 2, activity.getResources().getString(R.string.userdata));

			cbTab3 = createCheckBox((byte) 3, (byte) 3);
			cvTab3 = createTextButton((byte) 3, activity.getResources().getString(R.string.passchange));

			cbTab4 = createCheckBox((byte) 4, (byte) 4);
			cvTab4 = createTextButton((byte) 4, activity.getResources().getString(R.string.photochange));

			cbTab5 = createCheckBox((byte) 5, (byte) 5);
			cvTab5 = createTextButton((byte) 5, activity.getResources().getString(R.string.vipstatus));
			break;
		}

		// Under this build config the VIP tab (id 5) is hidden in both layouts.
		if (AppBuildConfig.isAltAvailable(activity)) {
			cbTab5.setVisibility(View.GONE);
			cvTab5.setVisible(false);
		}
	}

	/**
	 * Places a checkbox over the zone's bounds from resourceMap, adds it to contentLayout2 and
	 * wires it to open tab id. A zone outside 1 to 5 leaves bounds null and returns null without
	 * adding a view; the callers here pass only zones 1 to 5.
	 */
	private CheckBox createCheckBox(byte zone, byte id) {
		Bounds bounds = null;
		switch (zone) {
		case 1:
			bounds = resourceMap.get("profile_button_zone1").bounds;
			break;
		case 2:
			bounds = resourceMap.get("profile_button_zone2").bounds;
			break;
		case 3:
			bounds = resourceMap.get("profile_button_zone3").bounds;
			break;
		case 4:
			bounds = resourceMap.get("profile_button_zone4").bounds;
			break;
		case 5:
			bounds = resourceMap.get("profile_button_zone5").bounds;
			break;
		}
		CheckBox cb = null;
		PopupActivity activity = (PopupActivity) ServerContext.getContext();

		if (bounds != null) {
			cb = new CheckBox(activity);
			LayoutParams p = new LayoutParams(bounds.width, bounds.height);
			p.setMargins(bounds.x, bounds.y, 0, 0);
			cb.setLayoutParams(p);
			// The transparent button drawable hides the default check mark, so only the background
			// images show whether the tab is open.
			cb.setButtonDrawable(activity.getResources().getDrawable(R.drawable.transparent));
			ResourceLoader.applyBackground(cb, createTabDrawable(activity));
			contentLayout2.addView(cb);
			cb.setOnClickListener(new TabClickListener(this, id));
		}
		return cb;
	}

	/**
	 * Uses the same zone lookup as createCheckBox and draws the label in the inactive tab colour
	 * that onTabChecked restores; zones outside 1 to 5 give null.
	 */
	private ChipTextView createTextButton(byte zone, String text) {
		Bounds bounds = null;
		PopupActivity activity = (PopupActivity) ServerContext.getContext();

		switch (zone) {
		case 1:
			bounds = resourceMap.get("profile_button_zone1").bounds;
			break;
		case 2:
			bounds = resourceMap.get("profile_button_zone2").bounds;
			break;
		case 3:
			bounds = resourceMap.get("profile_button_zone3").bounds;
			break;
		case 4:
			bounds = resourceMap.get("profile_button_zone4").bounds;
			break;
		case 5:
			bounds = resourceMap.get("profile_button_zone5").bounds;
			break;
		}
		return bounds != null ? new ChipTextView(contentLayout2, activity, text, bounds, TextSize.dp26, StrokeType.type_0, 0xffdddd88, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER,
				false) : null;
	}

	/**
	 * Acts on each visible panel in turn. onTabChecked hides all panels before showing one, so
	 * normally only one branch runs. Password and user data changes are only sent here, and their
	 * results arrive later in processPacket. The final cast needs the current context to be a
	 * LobbyActivity.
	 */
	final void onClickSave() {
		final PopupActivity activity = (PopupActivity) ServerContext.getContext();
		Log.e("PopupProfile", "onClickSave");
		if (avatarView != null && avatarView.getVisibility() == View.VISIBLE) {
			Log.e("PopupProfile", "anvatar");
			MyApp.getInstance().uploadAvatar(avatarView.getAvatar(), activity, true);
		}
		if (passwordView != null && passwordView.getVisibility() == View.VISIBLE) {
			SocketConnection.writePacket(new PacketChangePassword(passwordView.getOldPassword(), passwordView.getNewPassword()));
		}
		if (userDataView != null && userDataView.getVisibility() == View.VISIBLE) {
			// User data changes resend the password stored in the session credentials, which
			// processPacket updates after a successful password change. An unset birthday is sent
			// as null.
			ProfileData profileData = SessionStorage.getUserCredentials(ServerContext.getContext());
			if(userDataView.isBirthdaySet()) {
				SocketConnection.writePacket(new PacketChangeUserData(userDataView.getUserName(), profileData.getPassword(), userDataView.getCountryId(), userDataView
						.getDate()));
			} else {
				SocketConnection.writePacket(new PacketChangeUserData(userDataView.getUserName(), profileData.getPassword(), userDataView.getCountryId(), null));
			}
		}
		// On the alert tab, save means enter or register for a Guest and leave for other accounts.
		if (alertLayout != null && alertLayout.getVisibility() == View.VISIBLE) {
			switch (getProfileType(activity)) {
			case Guest:
				activity.removePopups(false);
				activity.addPopup(new RegistrationPopup());
				break;
			default:
				activity.addPopup(PopupMessage.leaveGameConfirm((LobbyActivity) activity));
				break;

			}
			refreshButtons();

		}
		if (agreementView != null && agreementView.getVisibility() == View.VISIBLE) {
			activity.removePopups(false);
			activity.addPopup(ShopPopup.getInstance(4));
		}

		((LobbyActivity) activity).refreshPlayerInfo();

	}

	/**
	 * Runs after the click has already toggled the checkbox. A newly checked tab unchecks every
	 * tab, resets all labels to the inactive colour, rechecks itself, hides every panel and then
	 * shows the panel for id with its label darkened. Clicking the open tab unchecks it, so it is
	 * only rechecked and nothing else changes. setChecked does not fire the click listeners, so
	 * these calls do not recurse.
	 */
	void onTabChecked(CompoundButton cb, int id) {
		// hiding all
		if (cb.isChecked()) {
			cbTab1.setChecked(false);
			cbTab2.setChecked(false);
			cbTab3.setChecked(false);
			cbTab4.setChecked(false);
			cbTab5.setChecked(false);

			cvTab1.setTextColor(0xffdddd88);
			cvTab2.setTextColor(0xffdddd88);
			cvTab3.setTextColor(0xffdddd88);
			cvTab4.setTextColor(0xffdddd88);
			cvTab5.setTextColor(0xffdddd88);
			cb.setChecked(true);

			hideAllViews();
		} else {
			cb.setChecked(true);
			return;

		}

		switch (id) {
		case 1:
			cvTab1.setTextColor(0xff666622);
			showAlertTab();
			break;
		case 2:
			cvTab2.setTextColor(0xff666622);
			showUserDataTab();
			break;
		case 3:
			cvTab3.setTextColor(0xff666622);
			showPasswordTab();
			break;
		case 4:
			cvTab4.setTextColor(0xff666622);
			showAvatarTab();
			break;
		case 5:
			cvTab5.setTextColor(0xff666622);
			showAgreementTab();
			break;
		}
	}

	/**
	 * The save button becomes INVISIBLE rather than GONE, so it keeps its place in the layout.
	 * Panels not built yet are skipped.
	 */
	private void hideAllViews() {
		bottomLayout.setVisibility(RelativeLayout.INVISIBLE);
		if (avatarView != null) {
			avatarView.setVisibility(RelativeLayout.GONE);
		}

		if (passwordView != null) {
			passwordView.setVisibility(RelativeLayout.GONE);
		}

		if (userDataView != null) {
			userDataView.setVisibility(RelativeLayout.GONE);

		}

		if (alertLayout != null) {
			alertLayout.setVisibility(RelativeLayout.GONE);
		}

		if (agreementView != null) {
			agreementView.setVisibility(RelativeLayout.GONE);
		}

	}

	/**
	 * Builds the alert panel on first use at 80% of the reg_agreement_ground bounds, inset by 10%
	 * on each side so it stays centred; for x 100 and width 500 it is 400 wide at x 150. On later
	 * visits its text is reset, because the account type may have changed since it was built.
	 */
	private void showAlertTab() {
		final PopupActivity activity = (PopupActivity) ServerContext.getContext();

		if (alertLayout == null) {

			Bounds bounds = resourceMap.get("reg_agreement_ground").bounds;
			alertLayout = new RelativeLayout(activity);

			LayoutParams params = new LayoutParams((int) (bounds.width * 0.8), (int) (bounds.height * 0.8));
			params.setMargins(bounds.x + (int) (bounds.width * 0.1), bounds.y + (int) (bounds.height * 0.1), 0, 0);
			alertLayout.setLayoutParams(params);

			String alert;
			switch (getProfileType(activity)) {
			case Guest:
				alert = activity.getString(R.string.alertnoenter);
				break;
			default:
				alert = activity.getString(R.string.alertlogoff);
				break;
			}
			contentLayout2.addView(alertLayout);
			alertButton = new ChipTextView(alertLayout, activity, alert, new Bounds(0, 0, (int) (bounds.width * 0.8), (int) (bounds.height * 0.8)), TextSize.dp24, StrokeType.type_0, 0xff000000,
					Color.BLACK, FontLoader.getTypeface(activity), Gravity.LEFT, false);
		} else {
			alertLayout.setVisibility(RelativeLayout.VISIBLE);

			if (getProfileType(activity) == ProfileType.Guest) {
				alertButton.setText(activity.getString(R.string.alertnoenter));
			} else {
				alertButton.setText(activity.getString(R.string.alertlogoff));
			}

		}

		switch (getProfileType(activity)) {
		case Guest:
			saveButton.setText(activity.getString(R.string.enterorreg));
			break;
		default:
			saveButton.setText(activity.getString(R.string.exit));
			break;
		}

		bottomLayout.setVisibility(RelativeLayout.VISIBLE);

	}

	/**
	 * Builds the user data form on first use so it fills the whole content layout. The save label
	 * goes back to save, because another tab may have changed it.
	 */
	private void showUserDataTab() {
		final PopupActivity activity = (PopupActivity) ServerContext.getContext();

		if (userDataView == null) {
			userDataView = new RegistrationForm(activity, resourceMap);
			// built after initialize when the popup opened on another tab: bind the birthday popup here too
			userDataView.getDatePick().setOnClickListener(new DatePickClickListener(this, activity));

			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			userDataView.setLayoutParams(params);

			contentLayout2.addView(userDataView);
		} else {
			userDataView.setVisibility(RelativeLayout.VISIBLE);
		}

		bottomLayout.setVisibility(RelativeLayout.VISIBLE);
		saveButton.setText(activity.getString(R.string.save));
	}

	/**
	 * Built on first use to fill the whole content layout; its fields are cleared only by dispose.
	 */
	private void showPasswordTab() {
		final PopupActivity activity = (PopupActivity) ServerContext.getContext();

		if (passwordView == null) {
			passwordView = new PasswordFormView(activity, resourceMap);

			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			passwordView.setLayoutParams(params);

			contentLayout2.addView(passwordView);
		} else {
			passwordView.setVisibility(RelativeLayout.VISIBLE);
		}

		bottomLayout.setVisibility(RelativeLayout.VISIBLE);
		saveButton.setText(activity.getString(R.string.save));
	}

	/**
	 * On first build it preloads the app's current avatar bitmap when one exists. Later visits
	 * only reshow the panel, keeping any photo set since through setPhoto.
	 */
	private void showAvatarTab() {
		final PopupActivity activity = (PopupActivity) ServerContext.getContext();

		if (avatarView == null) {
			avatarView = new AvatarView(activity);

			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			avatarView.setLayoutParams(params);

			contentLayout2.addView(avatarView);
			if (MyApp.getInstance().getAvatarBitmap() != null) {
				sLog.logPair("MyLog", "returned info:" + MyApp.getInstance().getAvatarBitmap().getWidth());

				avatarView.setPhotoFromGallery(MyApp.getInstance().getAvatarBitmap());

			}

		} else {
			avatarView.setVisibility(RelativeLayout.VISIBLE);
		}

		bottomLayout.setVisibility(RelativeLayout.VISIBLE);
		saveButton.setText(activity.getString(R.string.save));
	}

	/**
	 * The VIP status view gets the shared profile's ticket count only when it is first built, and
	 * later visits reshow that same view. Its save label leads onClickSave to open the shop.
	 */
	private void showAgreementTab() {
		final PopupActivity activity = (PopupActivity) ServerContext.getContext();

		if (agreementView == null) {

			Bounds bounds = resourceMap.get("reg_agreement_ground").bounds;
			agreementView = new VipStatusView(activity, UserProfile.getInstance().getTickets());

			LayoutParams params = new LayoutParams(bounds.width, bounds.height);
			params.setMargins(bounds.x, bounds.y, 0, 0);
			agreementView.setLayoutParams(params);
			contentLayout2.addView(agreementView);
		} else {
			agreementView.setVisibility(RelativeLayout.VISIBLE);
		}

		bottomLayout.setVisibility(RelativeLayout.VISIBLE);
		saveButton.setText(activity.getString(R.string.buyvip));

	}

	/**
	 * Called once per checkbox, so each tab gets its own drawable: the closed image while
	 * unchecked and the opened image while checked.
	 */
	@SuppressWarnings("deprecation")
	private StateListDrawable createTabDrawable(Activity activity) {

		StateListDrawable sld = new StateListDrawable();
		Drawable closed = ResourceLoader.loadPopupDrawable(activity, "/Registration/images/profile_button_closed.png");
		sld.addState(new int[] { -android.R.attr.state_checked }, closed);

		Drawable open = ResourceLoader.loadPopupDrawable(activity, "/Registration/images/profile_button_opened.png");
		sld.addState(new int[] { android.R.attr.state_checked }, open);

		return sld;
	}

}
