package com.app.popup;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.animation.CardLoaderAnimation;
import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.SocketConnection;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.ratings.AchievementEntry;
import simple_client.paket.model.ratings.AchievementsPacket;
import simple_client.paket.model.ratings.UserAchievementsRequest;

/**
 * The user's achievements: on opening it asks the server for them and lists each with its
 * progress; reached ones are shown green. Cached on a soft reference, like RatingPopup.
 */
public class AchievementsPopup extends PopupBase {

	private static SoftReference<AchievementsPopup> cachedInstance = new SoftReference<AchievementsPopup>(null);

	private static boolean cacheEnabled = true;

	public static boolean isCacheEnabled() {
		return cacheEnabled;
	}

	/**
	 * Turning the cache off drops the held popup at once.
	 */
	public static void setCacheEnabled(boolean cached) {
		cacheEnabled = cached;
		if (!cacheEnabled) {
			cachedInstance.clear();
		}
	}

	public static AchievementsPopup getInstance() {
		if (!cacheEnabled) {
			return new AchievementsPopup();
		}
		AchievementsPopup instance = cachedInstance.get();
		if (instance == null) {
			instance = new AchievementsPopup();
			cachedInstance = new SoftReference<AchievementsPopup>(instance);
		}
		return instance;
	}

	public static void resetInstance() {
		cachedInstance.clear();
	}

	private LinearLayout listLayout;
	private RelativeLayout waitOverlay;

	private AchievementsPopup() {
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void initialize(PopupActivity activity) {
		listLayout.removeAllViews();
		waitOverlay.setVisibility(View.VISIBLE);
		SocketConnection.writePacket(new UserAchievementsRequest(UserProfile.getInstance().getUserId()));
	}

	@Override
	public void dispose() {
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		switch (packet.getPacketType()) {
		case PACKET_USER_ACHIEVEMENTS:
			listLayout.removeAllViews();
			ArrayList<AchievementEntry> entries = ((AchievementsPacket) packet).getAchievements();
			for (int i = 0; i < entries.size(); i++) {
				addRow(entries.get(i));
			}
			waitOverlay.setVisibility(View.GONE);
			return ProcessResult.WAS_PROCESSED;
		default:
			return ProcessResult.WAS_NOT_PROCESSED;
		}
	}

	/**
	 * One line: "description   progress/count".
	 */
	private void addRow(AchievementEntry entry) {
		TextView row = new TextView(listLayout.getContext());
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		row.setPadding(10, 5, 10, 5);
		row.setTypeface(FontLoader.getTypeface(listLayout.getContext()));
		row.setTextSize(PokerTextSize.spToPx(listLayout.getContext(), 20));
		row.setTextColor(entry.isReached() ? 0xFF1B7A1B : Color.BLACK);
		row.setText(entry.getDescription(listLayout.getContext()) + "   " + entry.getProgress() + "/" + entry.getCount());
		listLayout.addView(row);
	}

	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity) {
		Bounds bounds = ResourceLoader.loadPopupView(activity, "/Popup/images/popup_light_ground.png");
		RelativeLayout base = buildPopup(activity, bounds.getWidth(), bounds.getHeight(), false, true,
				activity.getString(R.string.achievements));

		ScrollView scroll = new ScrollView(activity);
		scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		listLayout = new LinearLayout(activity);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(listLayout);
		getActiveLayout().addView(scroll);

		waitOverlay = new RelativeLayout(activity);
		LayoutParams wp = new LayoutParams(CardLoaderAnimation.getRotorWidth(activity), CardLoaderAnimation.getRotorHeight(activity));
		wp.addRule(RelativeLayout.CENTER_IN_PARENT);
		waitOverlay.setLayoutParams(wp);
		getActiveLayout().addView(waitOverlay);
		new CardLoaderAnimation(activity, waitOverlay);

		return base;
	}

	@Override
	protected ButtonClickResult onButtonClick(int buttonId, PopupActivity activity) {
		return ButtonClickResult.WAS_NOT_PROCESSED;
	}
}
