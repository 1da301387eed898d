/*
 * Drives a multi-step registration popup. The layout is built once, and each step's content is
 * swapped into a shared container while a filled marker is laid over that step's zone. currentStep
 * counts the steps: 1 shows the licence text, 2 the profile form, 3 the avatar picker and 4 the
 * gift card, and 5 closes the popups. submitStep picks what the big button does for the current
 * step, and showStep draws a step. The profile step sends the form to the server and waits:
 * processPacket answers a taken name, a taken e-mail or a refused password with a message and a
 * flagged field, or advances to the avatar step when new login info arrives.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.helper.SessionStorage;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.SocketConnection;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.app.ui.registration.AvatarView;
import com.app.ui.registration.GiftCardView;
import com.app.ui.registration.RegistrationView;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.profile.CheckProfileResult;
import simple_client.paket.model.profile.PacketCheckProfileResponse;

public class RegistrationPopup extends PopupBase {
	/**
	 * Set only in createBaseLayout, so the steps and the button listeners that reach the activity
	 * through this field need the layout built first.
	 */
	PopupActivity activity;

	private RelativeLayout stepContainer;

	/**
	 * Stays 0 until the layout is built; the two submitStep calls in createBaseLayout move it to
	 * 2.
	 */
	private int currentStep = 0;
	/**
	 * While false, the button on step 2 validates and sends the form instead of moving on.
	 */
	private boolean emailSent = false;
	/**
	 * Holds the last server verdict on the profile. It is reset to IS_OK when the e-mail changes,
	 * so an old "e-mail taken" text is not shown for a new address.
	 */
	private CheckProfileResult checkResult = CheckProfileResult.IS_OK;
	private String lastEmail = "";

	/**
	 * Positions and image paths of the registration screen, keyed by names such as reg_logo;
	 * filled in createBaseLayout.
	 */
	private Hashtable<String,ResourceEntry> elements;

	private RelativeLayout popupRoot;
	/**
	 * The marker for the latest step. Each marker is added to popupRoot, not stepContainer, so the
	 * markers of earlier steps stay when the step content is cleared.
	 */
	private RelativeLayout stepZone;

	/**
	 * Created when step 2 is drawn and read by submitStep and processPacket; it is null before
	 * then.
	 */
	private RegistrationView profileForm;
	/**
	 * Created when step 3 is drawn; it is null before then.
	 */
	private AvatarView photoPicker;

	private RelativeLayout submitButton;
	private ChipTextView saveButton;

	/**
	 * Ignored outside step 3, because photoPicker may not exist yet.
	 */
	public void setPhoto(Bitmap photo) {
		if (currentStep == 3)
			photoPicker.setPhotoFromGallery(photo);
	}

	@Override
	public void initialize(PopupActivity activity) {
		//nothing
	}

	@Override
	public void dispose() {
		//nothing
	}

	@Override
	public ProcessResult processPacket(PacketInput p){
		sLog.logPair("MyLog","receive packet: "+p.getPacketType().toString());
		switch (p.getPacketType()) {
			// Server answer to the form sent from submitStep; the result is kept for the next
			// error message.
			case PACKET_CHECK_PROFILE_DATA:
				PacketCheckProfileResponse chpr = (PacketCheckProfileResponse) p;
				checkResult = chpr.getResult();
				sLog.logPair("MyLog", "check profile data result: " + checkResult);
				switch (checkResult) {
					case IS_OK:
						break;
					case NAME_IS_OCCUPIED: {
						ArrayList<ButtonInfo> opts1 = new ArrayList<ButtonInfo>();
						opts1.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE,
								new RegistrationOkListener(this)));
						activity.addPopup(new PopupMessage(activity.getString(R.string.errreg), IconInfo.iconMailError,
								activity.getString(R.string.errname), false, opts1));
						// Index 1 goes with the taken-name message here; below, 2 goes with the
						// e-mail message and 3 with the password message.
						profileForm.setFieldValid(1, false);
						break;
					}
					case EMAIL_IS_OCCUPIED: {
						ArrayList<ButtonInfo> opts1 = new ArrayList<ButtonInfo>();
						opts1.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE,
								new RegistrationEmailOkListener(this)));
						activity.addPopup(new PopupMessage(activity.getString(R.string.errreg), IconInfo.iconMailError,
								activity.getString(R.string.errmailallready), false, opts1));
						profileForm.setFieldValid(2, false);
						break;
					}
					case WRONG_LOGIN_OR_PASS: {
						// The password was refused: shown and marked like a taken name or e-mail.
						SessionStorage.logOff(activity);
						ArrayList<ButtonInfo> opts1 = new ArrayList<ButtonInfo>();
						opts1.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE,
								new RegistrationFormOkListener(this)));
						activity.addPopup(new PopupMessage(activity.getString(R.string.errreg), IconInfo.iconError,
								activity.getString(R.string.errpass), false, opts1));
						profileForm.setFieldValid(3, false);
						break;
					}
				}
				break;
			// The server accepted the form, so currentStep goes from 2 to 3 and the avatar picker
			// is drawn.
			case PACKET_NEW_LOGIN_INFO:
				currentStep++;
				showStep(currentStep);
				break;
		}

		// Every packet type, handled or not, is reported as WAS_NOT_PROCESSED.
		return ProcessResult.WAS_NOT_PROCESSED;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity) {
		this.activity = activity;

		// The pixel size of the light ground image fixes both the popup size and the step
		// container size.
		Bitmap bg = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity, "/Popup/images/popup_light_ground.png")).getBitmap();
		RelativeLayout basicLayout = buildPopup(activity, bg.getWidth(), bg.getHeight(), false, true, activity.getString(R.string.registration));
		sLog.logPair("MyLog", "create popup registration...");

		popupRoot = getActiveLayout();
		ResourceLoader.setBackgroundUncached(popupRoot, "/Popup/images/popup_light_ground.png", activity);

		elements = ResourceLoader.getScreenResources(activity, ActivityID.iRegistration);

		// Each named entry is assumed to exist in the screen resources; a missing key gives a null
		// entry and a NullPointerException on its bounds.
		ResourceEntry entry = elements.get("reg_ground_shadow");
		Bounds shadowBounds = entry.bounds;
		RelativeLayout shadowView = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(shadowBounds.width, shadowBounds.height);
		params.setMargins(shadowBounds.x, shadowBounds.y, 0, 0);
		shadowView.setLayoutParams(params);
		ResourceLoader.setBackgroundUncached(shadowView, entry.imagePath, activity);
		popupRoot.addView(shadowView);

		// Holds the step content, which showStep clears and refills. It sits above the shadow but
		// under the logo, label, button and step zones added after it.
		stepContainer = new RelativeLayout(activity);
		stepContainer.setLayoutParams(new RelativeLayout.LayoutParams(bg.getWidth(), bg.getHeight()));
		popupRoot.addView(stepContainer);

		entry = elements.get("reg_logo");
		Bounds logoBounds = entry.bounds;
		ImageView logo = new ImageView(activity);
		params = new RelativeLayout.LayoutParams(logoBounds.width, logoBounds.height);
		params.setMargins(logoBounds.x, logoBounds.y, 0, 0);
		logo.setLayoutParams(params);
		ResourceLoader.setBackgroundUncached(logo, entry.imagePath, activity);
		popupRoot.addView(logo);

		// The title text sits in a box the size of the logo, 15 px below the logo's bottom edge.
		TextView label = new TextView(activity);
		params = new RelativeLayout.LayoutParams(logoBounds.width, logoBounds.height);
		params.setMargins(logoBounds.x, logoBounds.y+logoBounds.height+15, 0, 0);
		label.setLayoutParams(params);
		label.setTextColor(0xff000000);
		label.setTextSize(PokerTextSize.spToPx(activity, 32));
		label.setTypeface(FontLoader.getTypeface(activity), Typeface.BOLD);
		label.setGravity(Gravity.CENTER);
		label.setText(activity.getString(R.string.regprofile));
		popupRoot.addView(label);

		entry = elements.get("reg_big_btn");
		Bounds btnBounds = entry.bounds;
		submitButton = new RelativeLayout(activity);
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(btnBounds.width, btnBounds.height);
		btnParams.setMargins(btnBounds.x, btnBounds.y, 0, 0);
		submitButton.setLayoutParams(btnParams);

		// The normal image shows when the button is not pressed, and the _prs image shows while it
		// is pressed.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] {-android.R.attr.state_pressed},ResourceLoader.loadPopupDrawable(activity, entry.imagePath));
		entry = elements.get("reg_big_btn_prs");
		drawable.addState(new int[] {android.R.attr.state_pressed},ResourceLoader.loadPopupDrawable(activity, entry.imagePath));
		ResourceLoader.applyBackground(submitButton, drawable);
		// One button serves every step; showStep changes its label for each step.
		submitButton.setOnClickListener(new RegistrationNextListener(this));

		popupRoot.addView(submitButton);
		// The label is drawn inside submitButton at the button's full size.
		saveButton = new ChipTextView(submitButton, activity, activity.getString(R.string.save),
				new Bounds(0,0,btnBounds.width,btnBounds.height), PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_4,
				0xffffffff, 0xff000000, FontLoader.getTypeface(activity), Gravity.CENTER, false);

		// The four empty step grounds form the progress bar; showStep lays a fill image over the
		// matching zone.
		entry = elements.get("reg_step_zone_1");
		Bounds zone1 = entry.bounds;
		ImageView step1 = new ImageView(activity);
		params = new RelativeLayout.LayoutParams(zone1.width, zone1.height);
		params.setMargins(zone1.x, zone1.y, 0, 0);
		step1.setLayoutParams(params);
		ResourceLoader.setBackgroundUncached(step1, "/Registration/images/reg_step_ground.png", activity);
		popupRoot.addView(step1);

		entry = elements.get("reg_step_zone_2");
		Bounds zone2 = entry.bounds;
		ImageView step2 = new ImageView(activity);
		params = new RelativeLayout.LayoutParams(zone2.width, zone2.height);
		params.setMargins(zone2.x, zone2.y, 0, 0);
		step2.setLayoutParams(params);
		ResourceLoader.setBackgroundUncached(step2, "/Registration/images/reg_step_ground.png", activity);
		popupRoot.addView(step2);

		entry = elements.get("reg_step_zone_3");
		Bounds zone3 = entry.bounds;
		ImageView step3 = new ImageView(activity);
		params = new RelativeLayout.LayoutParams(zone3.width, zone3.height);
		params.setMargins(zone3.x, zone3.y, 0, 0);
		step3.setLayoutParams(params);
		ResourceLoader.setBackgroundUncached(step3, "/Registration/images/reg_step_ground.png", activity);
		popupRoot.addView(step3);

		entry = elements.get("reg_step_zone_4");
		Bounds zone4 = entry.bounds;
		ImageView step4 = new ImageView(activity);
		params = new RelativeLayout.LayoutParams(zone4.width, zone4.height);
		params.setMargins(zone4.x, zone4.y, 0, 0);
		step4.setLayoutParams(params);
		ResourceLoader.setBackgroundUncached(step4, "/Registration/images/reg_step_ground.png", activity);
		popupRoot.addView(step4);

		// Two calls run the default branch twice: 0 to 1 draws the licence text, then 1 to 2
		// clears it and draws the profile form. The popup therefore opens on step 2 with zones 1
		// and 2 filled.
		submitStep();
		submitStep();

		return basicLayout;
	}

	@Override
	protected ButtonClickResult onButtonClick(int buttonID, PopupActivity activity) {
		return null;
	}

	/**
	 * On step 2 it validates and sends the form, and on step 3 it uploads the avatar; on any other
	 * step it only advances. For example, on step 4 currentStep becomes 5 and showStep(5) removes
	 * the popups.
	 */
	final void submitStep() {
		switch (currentStep) {
			case 2: {
				if (emailSent) {
					currentStep += 1;
					showStep(currentStep);
				} else {
					// Compares the form's e-mail with the one from the previous attempt. After
					// EMAIL_IS_OCCUPIED, typing a different address drops the stale verdict, so an
					// invalid new address gets the generic e-mail error.
					if (!lastEmail.equals(profileForm.getEMail()))
						checkResult = CheckProfileResult.IS_OK;
					lastEmail = profileForm.getEMail();
					if (profileForm.isFormValid()) {
						sLog.logPair("MyLog", "sending...");
						// The step does not change here; it advances only when processPacket
						// receives PACKET_NEW_LOGIN_INFO.
						SocketConnection.writePacket(profileForm.getRegData());
						sLog.logPair("MyLog", "send");
					} else {

						ArrayList<ButtonInfo> opts1 = new ArrayList<ButtonInfo>();
						opts1.add(new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE,
								new RegistrationFormOkListener(this)));

						// The texts for the invalid fields are joined with no separator, in the
						// order name, e-mail, password.
						String errStr = "";
						if (!profileForm.isNameValid()) {
							errStr = errStr + activity.getString(R.string.errlogin);
						}
						if (!profileForm.isEmailValid()) {
							// The taken-address text is used only if the last server check
							// reported EMAIL_IS_OCCUPIED.
							if (checkResult == CheckProfileResult.EMAIL_IS_OCCUPIED) {
								errStr = errStr + activity.getString(R.string.errmailallready);
							} else {
								errStr = errStr + activity.getString(R.string.errmail);
							}
						}
						if (!profileForm.isPasswordValid()) {
							errStr = errStr + activity.getString(R.string.errpass);
						}
						activity.addPopup(new PopupMessage(activity.getString(R.string.errreg), IconInfo.iconError,
								errStr, false, opts1));
					}
				}
				break;
			}
			case 3: {
				MyApp p = MyApp.getInstance();
				p.uploadAvatar(photoPicker.getAvatar(), activity, false);
				// This checks the exact class, so subclasses of LobbyActivity do not get the
				// avatar refresh.
				if (activity.getClass() == LobbyActivity.class)
					p.refreshLobbyAvatar((LobbyActivity)activity);

				// When isAltAvailable is true, the gift step 4 is skipped and the popups close
				// here.
				if (AppBuildConfig.isAltAvailable(activity)) {
					activity.removePopups(false);
				} else {
					currentStep += 1;
					showStep(currentStep);
				}
				break;
			}
			default: {
				currentStep += 1;
				showStep(currentStep);
				break;
			}
		}
	}

	/**
	 * Clears the previous step's content, adds the fill marker over this step's zone and builds
	 * the step's view. Step numbers outside 1 to 5 only clear the container.
	 */
	private void showStep(int step) {
		sLog.logPair("MyLog", "step is "+step);
		stepContainer.removeAllViews();
		switch (step) {
			case 1: {
				ResourceEntry zone = elements.get("reg_step_zone_1");
				Bounds zoneBounds = zone.bounds;
				stepZone = new RelativeLayout(activity);
				RelativeLayout.LayoutParams zoneP = new RelativeLayout.LayoutParams(zoneBounds.width, zoneBounds.height);
				zoneP.setMargins(zoneBounds.x, zoneBounds.y, 0, 0);
				stepZone.setLayoutParams(zoneP);
				ResourceLoader.setBackgroundUncached(stepZone, "/Registration/images/reg_step_fill.png", activity);
				popupRoot.addView(stepZone);

				saveButton.setText(activity.getString(R.string.agreecontinue));

				ResourceEntry entry = elements.get("reg_agreement_ground");
				Bounds agreeBounds = entry.bounds;
				ScrollView agreeField = new ScrollView(stepContainer.getContext());
				RelativeLayout.LayoutParams agP = new RelativeLayout.LayoutParams(agreeBounds.width, agreeBounds.height);
				agP.setMargins(agreeBounds.x, agreeBounds.y, 0, 0);
				agreeField.setLayoutParams(agP);
				ResourceLoader.setBackgroundUncached(agreeField, entry.imagePath, activity);
				stepContainer.addView(agreeField);

				LinearLayout agreeContainer = new LinearLayout(agreeField.getContext());
				// The text column is 5 px narrower than the scroll area.
				agreeContainer.setLayoutParams(new RelativeLayout.LayoutParams(agreeBounds.width - 5, agreeBounds.height));
				agreeContainer.setOrientation(LinearLayout.VERTICAL);
				agreeField.addView(agreeContainer);

				TextView agTitle = new TextView(agreeContainer.getContext());
				LinearLayout.LayoutParams ltParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ltParams.setMargins(20, 5, 20, 5);
				agTitle.setLayoutParams(ltParams);

				agTitle.setTextSize(PokerTextSize.spToPx(activity, 24));
				agTitle.setTypeface(FontLoader.getTypeface(activity), Typeface.BOLD);
				agTitle.setTextColor(0xff000000);
				agTitle.setText(stepContainer.getContext().getResources().getText(R.string.lictitle));
				agTitle.setGravity(Gravity.CENTER);
				agreeContainer.addView(agTitle);

				TextView agView = new TextView(agreeContainer.getContext());
				LinearLayout.LayoutParams ltParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ltParams1.setMargins(20, 5, 20, 5);
				agView.setLayoutParams(ltParams1);

				agView.setTextSize(PokerTextSize.spToPx(activity, 22));
				agView.setTypeface(FontLoader.getTypeface(activity), Typeface.BOLD);
				agView.setTextColor(0xff000000);
				agView.setText(stepContainer.getContext().getResources().getText(R.string.licence));
				agreeContainer.addView(agView);
				break;
			} case 2: {
				ResourceEntry zone = elements.get("reg_step_zone_2");
				Bounds zoneBounds = zone.bounds;
				stepZone = new RelativeLayout(activity);
				RelativeLayout.LayoutParams zoneP = new RelativeLayout.LayoutParams(zoneBounds.width, zoneBounds.height);
				zoneP.setMargins(zoneBounds.x, zoneBounds.y, 0, 0);
				stepZone.setLayoutParams(zoneP);
				ResourceLoader.setBackgroundUncached(stepZone, "/Registration/images/reg_step_fill.png", activity);
				popupRoot.addView(stepZone);

				saveButton.setText(activity.getString(R.string.continuereg));

				// A new form is built each time step 2 is drawn, so earlier input is not kept.
				profileForm = new RegistrationView(activity,elements, stepContainer, activity);
				profileForm.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				stepContainer.addView(profileForm);
				break;
			} case 3: {
				ResourceEntry zone = elements.get("reg_step_zone_3");
				Bounds zoneBounds = zone.bounds;
				stepZone = new RelativeLayout(activity);
				RelativeLayout.LayoutParams zoneP = new RelativeLayout.LayoutParams(zoneBounds.width, zoneBounds.height);
				zoneP.setMargins(zoneBounds.x, zoneBounds.y, 0, 0);
				stepZone.setLayoutParams(zoneP);
				ResourceLoader.setBackgroundUncached(stepZone, "/Registration/images/reg_step_fill.png", activity);
				popupRoot.addView(stepZone);

				photoPicker = new AvatarView(stepContainer.getContext());
				photoPicker.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				stepContainer.addView(photoPicker);

				if (MyApp.getInstance().getAvatarBitmap() != null) {
					sLog.logPair("MyLog", "returned info:"+MyApp.getInstance().getAvatarBitmap().getWidth());
					photoPicker.setPhotoFromGallery(MyApp.getInstance().getAvatarBitmap());
				}
				break;
			} case 4: {
				ResourceEntry zone = elements.get("reg_step_zone_4");
				Bounds zoneBounds = zone.bounds;
				stepZone = new RelativeLayout(activity);
				RelativeLayout.LayoutParams zoneP = new RelativeLayout.LayoutParams(zoneBounds.width, zoneBounds.height);
				zoneP.setMargins(zoneBounds.x, zoneBounds.y, 0, 0);
				stepZone.setLayoutParams(zoneP);
				ResourceLoader.setBackgroundUncached(stepZone, "/Registration/images/reg_step_fill.png", activity);
				popupRoot.addView(stepZone);

				saveButton.setText(activity.getString(R.string.tolobby));

				GiftCardView giftView = new GiftCardView(activity, elements, stepContainer);
				giftView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				stepContainer.addView(giftView);
				break;
			} case 5: {
				// On the final step the popups are closed first, then the app's avatar bitmap, if
				// there is one, is put into the step 3 picker.
				activity.removePopups(false);
				if (MyApp.getInstance().getAvatarBitmap() != null) {
					sLog.logPair("MyLog", "returned info:"+MyApp.getInstance().getAvatarBitmap().getWidth());
					photoPicker.setPhotoFromGallery(MyApp.getInstance().getAvatarBitmap());
				}
				break;
			}
		}
	}
}
