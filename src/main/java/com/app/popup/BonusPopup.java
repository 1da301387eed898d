/*
 * Shows the daily bonus received from a server packet and credits it as the layout is built. The
 * popup shows three rows (base bonus, VIP bonus, bonus for consecutive days) and a "take" button
 * showing their total. The constructor copies the packet's amounts and records the current time as
 * the last bonus time in UserSettings. createBaseLayout builds the views, adds the total to the
 * user profile and refreshes the lobby's player info. Tapping the dimmed background or the take
 * button closes the popups.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.R;
import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.ratings.PacketDailyBonusInput;

import java.util.Hashtable;

public class BonusPopup extends PopupBase {

	/**
	 * Base bonus amount. It is also shown as the VIP amount when the profile has tickets.
	 */
	private int bonusSum = 0;
	/**
	 * Number of consecutive days. The day row is drawn only when this is greater than zero.
	 */
	private int bonusDays = 0;

	/**
	 * Amount for the consecutive-days row, added to the total.
	 */
	private int dayBonusSum = 0;

	// Ресурсы окна
	private Hashtable<String, ResourceEntry> resources;

	public BonusPopup(PacketDailyBonusInput packet) {
		bonusSum = packet.getBonusSum();
		bonusDays  = packet.getBonusDays();
		dayBonusSum = packet.getDayBonusSum();
		
		// The time is saved when the popup object is created, before its layout is shown.
		new UserSettings(ServerContext.getContext()).setLastBonus(System.currentTimeMillis());
	}

	@Override
	public void initialize(PopupActivity activityInstance) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		return null;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	/**
	 * Days 1 to 7 each have their own string resource. Any other value uses the number followed by
	 * the daysmore string, so 12 gives "12 " plus that text. createBaseLayout calls this only when
	 * days is greater than zero.
	 */
	private String getDayLabel(int days, PopupActivity activity) {
		String text;
		switch (days) {
		case 1:
			text = activity.getResources().getString(R.string.days1);
			break;
		case 2:
			text = activity.getResources().getString(R.string.days2);
			break;
		case 3:
			text = activity.getResources().getString(R.string.days3);
			break;
		case 4:
			text = activity.getResources().getString(R.string.days4);
			break;
		case 5:
			text = activity.getResources().getString(R.string.days5);
			break;
		case 6:
			text = activity.getResources().getString(R.string.days6);
			break;
		case 7:
			text = activity.getResources().getString(R.string.days7);
			break;
		default:
			text = days + " " + activity.getResources().getString(R.string.daysmore);
		}
		return text;
	}

	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity) {

		// content is the full-screen backdrop. Its click listener closes the popups when a tap
		// falls outside the bonus panel.
		RelativeLayout content = createBackground(activity);

		setExitButtonEnabled(true);

		content.setOnClickListener(new BonusLayoutClickListener(this));

		sLog.logPair("MyLog", "create popup bonus...");

		// Every zone key read below must exist in the bonus screen's resources. A missing key
		// throws NullPointerException on .bounds.
		resources = ResourceLoader.getScreenResources(activity, ActivityID.iBonus);

		Drawable background = ResourceLoader.loadPopupDrawable(activity, "/Bonus/images/bonus_ground.png");

		// The cast assumes a BitmapDrawable. The panel is sized to this bitmap's pixel dimensions
		// and centred in content.
		final Bitmap groundBitmap = ((BitmapDrawable) background).getBitmap();

		RelativeLayout borderLayout = new RelativeLayout(activity);
		LayoutParams borderParams = new LayoutParams(groundBitmap.getWidth(), groundBitmap.getHeight());
		borderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		borderLayout.setLayoutParams(borderParams);
		ResourceLoader.setBackgroundUncached(borderLayout, "/Bonus/images/bonus_ground.png", activity);

		content.addView(borderLayout);

		// Giving the panel its own click listener makes it clickable, so taps inside it are taken
		// by the panel and do not reach content's closing listener.
		borderLayout.setOnClickListener(new PopupContentClickListener(this));

		// Each text row splits its zone 70/30 between label and amount. For a zone 300 wide at x,
		// the label is 210 wide at x and the amount is 90 wide at x+210. The int casts truncate,
		// so 301 gives 210 and 90, leaving one pixel unused.
		Bounds zoneBorder = resources.get("bonus_summ_text_zone").bounds;

		// BONUS
		new ChipTextView(borderLayout, activity, activity.getResources().getString(R.string.yourbonus), 
				new Bounds(zoneBorder.x, zoneBorder.y, (int)(zoneBorder.width * 0.7f), zoneBorder.height), 
				PokerTextSize.TextSize.dp28, sTextOutline.StrokeType.type_8, 0xffd4fcc9, 0xff000000, 
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);
		// The amount is scaled by makeScaledChipText at the dp28 size and prefixed with a dollar
		// sign. The final true flag differs from the label rows.
		new ChipTextView(borderLayout, activity, TextFormatter.makeScaledChipText(activity, "$" + TextFormatter.formatAmount(bonusSum), PokerTextSize.getTextSize(PokerTextSize.TextSize.dp28), false), 
				new Bounds(zoneBorder.x + (int)(zoneBorder.width * 0.7f), zoneBorder.y, (int)(zoneBorder.width * 0.3f), zoneBorder.height), 
				PokerTextSize.TextSize.dp28, sTextOutline.StrokeType.type_8, 0xffd3dc41, 0xff000000, 
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, true);

		// VIP BONUS
		zoneBorder = resources.get("bonus_vip_summ_text_zone").bounds;

		new ChipTextView(borderLayout, activity, activity.getResources().getString(R.string.bonuxvip), 
				new Bounds(zoneBorder.x, zoneBorder.y, (int)(zoneBorder.width * 0.7f), zoneBorder.height), 
				PokerTextSize.TextSize.dp28, sTextOutline.StrokeType.type_8, 0xffd4fcc9, 0xff000000, 
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);
		// The profile is read once here and reused below for the credit.
		UserProfile profile = UserProfile.getInstance();
		
		// The VIP row repeats bonusSum when the profile has tickets and shows 0 otherwise. This
		// same sum is counted again in the total.
		int sum = profile.hasTickets() ? bonusSum : 0;
		new ChipTextView(borderLayout, activity, TextFormatter.makeScaledChipText(activity, "$" + TextFormatter.formatAmount(sum), PokerTextSize.getTextSize(PokerTextSize.TextSize.dp28), false), 
				new Bounds(zoneBorder.x + (int)(zoneBorder.width * 0.7f), zoneBorder.y, (int)(zoneBorder.width * 0.3f), zoneBorder.height), 
				PokerTextSize.TextSize.dp28, sTextOutline.StrokeType.type_8, 0xffd3dc41, 0xff000000, 
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, true);
		
		// DAYS BONUS
		if(bonusDays > 0){
			// The day row is built only for a positive day count, so this key is read only in that
			// case.
			zoneBorder = resources.get("bonus_day_summ_text_zone").bounds;
	
			new ChipTextView(borderLayout, activity, getDayLabel(bonusDays, activity), 
					new Bounds(zoneBorder.x, zoneBorder.y, (int)(zoneBorder.width * 0.7f), zoneBorder.height), 
					PokerTextSize.TextSize.dp28, sTextOutline.StrokeType.type_8, 0xffd4fcc9, 0xff000000, 
					FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);
			new ChipTextView(borderLayout, activity, TextFormatter.makeScaledChipText(activity, "$" + TextFormatter.formatAmount(dayBonusSum), PokerTextSize.getTextSize(PokerTextSize.TextSize.dp28), false), 
					new Bounds(zoneBorder.x + (int)(zoneBorder.width * 0.7f), zoneBorder.y, (int)(zoneBorder.width * 0.3f), zoneBorder.height), 
					PokerTextSize.TextSize.dp28, sTextOutline.StrokeType.type_8, 0xffd3dc41, 0xff000000, 
					FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, true);
		}
		
		// CLICK
		zoneBorder = resources.get("bonus_button_zone").bounds;

		RelativeLayout bonusButtonLayout = new RelativeLayout(activity);
		// The button area is sized to its zone and placed by top and left margins inside the
		// panel.
		LayoutParams params = new LayoutParams(zoneBorder.width, zoneBorder.height);
		params.setMargins(zoneBorder.x, zoneBorder.y, 0, 0);
		bonusButtonLayout.setLayoutParams(params);

		StateListDrawable buttonStates = new StateListDrawable();
		Drawable btn = ResourceLoader.loadPopupDrawable(activity, "/Bonus/images/bonus_button.png");
		// The unpressed image is added first and the pressed image second. Each entry names one
		// explicit state, so the pressed state selects only the second image.
		buttonStates.addState(new int[] {-android.R.attr.state_pressed}, btn);
		btn = ResourceLoader.loadPopupDrawable(activity, "/Bonus/images/bonus_button_prs.png");
		buttonStates.addState(new int[] {android.R.attr.state_pressed}, btn);

		ResourceLoader.applyBackground(bonusButtonLayout, buttonStates);

		borderLayout.addView(bonusButtonLayout);
		// Tapping the take button only closes the popups. The chips are already credited below
		// during layout.
		bonusButtonLayout.setOnClickListener(new BonusButtonClickListener(this));

		
		// The button zone splits into a label from 10% to 55% of its width and an amount from 55%
		// to 95%.
		new ChipTextView(borderLayout, activity, activity.getResources().getString(R.string.take), 
				new Bounds(zoneBorder.x + (int)(zoneBorder.width * 0.1f), zoneBorder.y, (int)(zoneBorder.width * 0.45f), zoneBorder.height), 
				PokerTextSize.TextSize.dp36, sTextOutline.StrokeType.type_8, 0xffffffff, 0xff000000, 
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);
		
		// The total is bonusSum + sum + dayBonusSum. For example, 1000 base, tickets held and a
		// 500 day bonus gives 1000 + 1000 + 500 = 2500.
		new ChipTextView(borderLayout, activity, TextFormatter.makeScaledChipText(activity, "$" + TextFormatter.formatAmount(bonusSum + sum + dayBonusSum), PokerTextSize.getTextSize(PokerTextSize.TextSize.dp28), false), 
				new Bounds(zoneBorder.x + (int)(zoneBorder.width * 0.55f), zoneBorder.y, (int)(zoneBorder.width * 0.4f), zoneBorder.height), 
				PokerTextSize.TextSize.dp36, sTextOutline.StrokeType.type_8, 0xffd3dc41, 0xff000000, 
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, true);
		// The profile is credited with the same total shown on the button, each time this method
		// runs, without waiting for a tap.
		profile.addBonusChips(bonusSum + sum + dayBonusSum);

		// Показываем количество бонусных чипов
		if (activity.getClass() == LobbyActivity.class) {
			((LobbyActivity) activity).refreshPlayerInfo();
		}

		// content is returned, not the panel, so the full-screen backdrop and its closing listener
		// stay in the hierarchy.
		return content;
	}

	@Override
	protected ButtonClickResult onButtonClick(int buttonId, PopupActivity activity) {
		return null;
	}

}
