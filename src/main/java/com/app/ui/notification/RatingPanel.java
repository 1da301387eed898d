/*
 * Builds and drives a two-tab rating board. The right tab lists all players, the left tab lists
 * friends, and the user's own name, position and count sit above both. Every child view is placed
 * by pixel bounds looked up by name in the zones table. ratingType picks chip amounts (GOLD) or
 * level figures for the count column, the header and the background art. Callers fill one list at
 * a time, chosen by the isFriend flag, through clearList, addRatings or addRatingRow and
 * setSelectedPosition, and toggle the loading overlay with setWait, while updateTabVisibility
 * shows the checked tab's list.
 */
package com.app.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.animation.CardLoaderAnimation;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.sTextOutline.StrokeType;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.models.UserProfile;
import simple_client.paket.model.ratings.RatingEntry;
import simple_client.paket.model.ratings.PacketUserRatingOutput;
import simple_client.paket.model.ratings.RatingType;

public class RatingPanel extends RelativeLayout {

	/**
	 * Layout table keyed by zone name. Every key looked up below must be present, or reading
	 * .bounds on the missing entry throws NullPointerException.
	 */
	private Hashtable<String, ResourceEntry> zones;
	private ChipTextView myCountLabel;
	private ChipTextView myPositionLabel;
	private ChipTextView myNameLabel;
	private ChipTextView headerCountLabel;
	private LinearLayout otherPlayersList;
	private LinearLayout friendsList;
	private RelativeLayout waitOverlay;
	private ScrollView scrollView;
	/**
	 * Highlighted position, one per list (all players and friends). Both start at 0, so until set
	 * the label shows 0 and a row whose position is 0 is highlighted.
	 */
	private int selectedPosition;
	private int selectedFriendPosition;
	/**
	 * The tabs are CheckBoxes whose checked state picks the opened or closed tab image. rightTab
	 * checked means the all-players list is the one shown.
	 */
	CheckBox leftTab;
	CheckBox rightTab;

	public RatingType ratingType;

	/**
	 * Clicks only when unchecked, because a click on a checked CheckBox toggles it off and would
	 * switch away from the all-players tab.
	 */
	public void selectAllPlayersTab() {
		if (!rightTab.isChecked()) {
			rightTab.performClick();
		}
	}

	/**
	 * Refreshes the user's own name and count from the UserProfile singleton, throwing Error when
	 * the nickname is null. GOLD shows bonus chips as a scaled "$ " amount sized to the label's
	 * average text size, while any other type shows the level with the stars header. In the LEVEL
	 * layout this label covers only the right half of its zone, beside the level icon.
	 */
	public void updateMyPlayerInfo() {
		UserProfile user = UserProfile.getInstance();
		if (user.getNickname() == null) {
			throw new Error("user.getLogin() == null");
		}

		myNameLabel.setText(user.getNickname());

		if (ratingType == RatingType.GOLD) {
			myCountLabel.setText(TextFormatter.makeScaledChipText(ServerContext.getContext(),
					"$ " + TextFormatter.formatAmount(user.getBonusChips()), myCountLabel.getAverageTextSize(), false));
			headerCountLabel.setText(getContext().getResources().getString(R.string.chipscount));
		} else {
			myCountLabel.setText(Integer.toString(user.getLevel()));
			headerCountLabel.setText(getContext().getResources().getString(R.string.starscount));
		}
	}

	/**
	 * The layout is built before listeners are attached, so rightTab.setChecked(true) in
	 * buildLayout sets the initial tab without firing RightTabCheckListener. The context is cast
	 * to Activity and PopupActivity while building, so it must be a PopupActivity.
	 */
	public RatingPanel(Context context, Hashtable<String, ResourceEntry> zones, RatingType ratingType) {
		super(context);
		this.zones = zones;
		this.ratingType = ratingType;
		buildLayout();
		setTabListeners();
	}

	/**
	 * Shows or hides the overlay that covers the list zone with the loading animation. Building
	 * never hides it, so it stays visible until setWait(false) is called.
	 */
	public void setWait(boolean yes) {
		if (yes) {
			waitOverlay.setVisibility(VISIBLE);
		} else {
			waitOverlay.setVisibility(GONE);
		}
	}

	/**
	 * Stores the position for one list. Rows already added are not recoloured, so set it before
	 * adding rows for the matching row to be highlighted.
	 */
	public void setSelectedPosition(int seletedPosition, boolean isFriend) {
		sLog.logPair("rates", "pos=" + seletedPosition);
		if (isFriend)
			selectedFriendPosition = seletedPosition;
		else
			selectedPosition = seletedPosition;
		// The label changes only when the given tab is open. updateTabVisibility rewrites it from
		// the stored field on each tab switch.
		if (isFriend != rightTab.isChecked())
			myPositionLabel.setText("" + seletedPosition);
	}

	/**
	 * Removes every row of one list. The stored selected position is kept, so rows added later are
	 * still compared with it.
	 */
	public void clearList(boolean isFriend) {
		if (isFriend)
			friendsList.removeAllViews();
		else
			otherPlayersList.removeAllViews();
	}

	/**
	 * Appends rows in list order after any rows already present; call clearList first to replace a
	 * list.
	 */
	public void addRatings(ArrayList<RatingEntry> ratings,
			boolean isFriend) {
		for (int i = 0; i < ratings.size(); i++) {
			addRatingRow(ratings.get(i), isFriend);
		}
	}

	/**
	 * Builds one row of three TextViews (name, position and value), each at the x offset and width
	 * of its zone, and appends it to the friends or all-players list. Row height comes from the
	 * name zone, with a 2 px margin above and below.
	 */
	public void addRatingRow(RatingEntry rating, boolean isFriend) {
		Bounds playerNameZone = zones.get("rating_other_player_name_text_zone").bounds;

		RelativeLayout row = new RelativeLayout(getContext());
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				playerNameZone.height);
		layoutparams.setMargins(0, 2, 0, 2);
		row.setLayoutParams(layoutparams);

		{
			TextView text = new TextView(getContext());
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(playerNameZone.width,
					playerNameZone.height);
			textParams.setMargins(playerNameZone.x, 0, 0, 0);
			text.setLayoutParams(textParams);
			text.setTypeface(FontLoader.getTypeface((Activity) getContext()));
			text.setTextSize(PokerTextSize.spToPx(getContext(), 24));
			text.setTextColor(Color.WHITE);
			text.setText(rating.getName());
			text.setGravity(Gravity.CENTER_VERTICAL);
			row.addView(text);
		}

		Bounds positionZone = zones.get("rating_other_player_position_text_zone").bounds;

		{
			TextView text = new TextView(getContext());
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(positionZone.width, positionZone.height);
			textParams.setMargins(positionZone.x, 0, 0, 0);
			text.setLayoutParams(textParams);
			text.setTypeface(FontLoader.getTypeface((Activity) getContext()));
			text.setTextSize(PokerTextSize.spToPx(getContext(), 24));
			text.setTextColor(Color.WHITE);

			text.setText(rating.getPosition() + "");
			text.setGravity(Gravity.CENTER);
			row.addView(text);
		}

		Bounds levelZone = zones.get("rating_other_player_count_text_zone").bounds;

		{
			TextView text = new TextView(getContext());
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(levelZone.width, levelZone.height);
			textParams.setMargins(levelZone.x, 0, 0, 0);
			text.setLayoutParams(textParams);
			text.setTypeface(FontLoader.getTypeface((Activity) getContext()));
			text.setTextSize(PokerTextSize.spToPx(getContext(), 24));
			text.setTextColor(Color.WHITE);
			// GOLD values are formatted as amounts. Other types show the value divided by 3 with
			// long division, so a value of 10 shows 3.
			if (ratingType == RatingType.GOLD)
				text.setText(TextFormatter.formatAmount(rating.getValue()));
			else
				text.setText(rating.getValue() / 3L + "");
			text.setGravity(Gravity.CENTER);
			row.addView(text);
		}

		// Children are read back by index 0 to 2, which relies on the three addView calls above
		// keeping this order. A row whose position matches its list's stored position is
		// recoloured to the colour used for the user's own labels.
		if (isFriend) {
			if (rating.getPosition() == selectedFriendPosition) {
				TextView text = ((TextView) row.getChildAt(0));
				text.setTextColor(-2700435);
				text = ((TextView) row.getChildAt(1));
				text.setTextColor(-2700435);
				text = ((TextView) row.getChildAt(2));
				text.setTextColor(-2700435);
			}
			friendsList.addView(row);
		} else {
			if (rating.getPosition() == selectedPosition) {
				TextView text = ((TextView) row.getChildAt(0));
				text.setTextColor(-2700435);
				text = ((TextView) row.getChildAt(1));
				text.setTextColor(-2700435);
				text = ((TextView) row.getChildAt(2));
				text.setTextColor(-2700435);
			}
			otherPlayersList.addView(row);
		}

	}

	/**
	 * Creates all child views in draw order: tabs, headers, background art, own-player labels and
	 * the scrolling lists. The wait overlay comes last so it draws above the list it covers.
	 */
	private void buildLayout() {
		Bounds leftTabPosition1 = zones.get("rating_left_closed_tab").bounds;
		leftTab = new CheckBox(this.getContext());
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(leftTabPosition1.width, leftTabPosition1.height);
		leftParams.setMargins(leftTabPosition1.x, leftTabPosition1.y, 0, 0);
		leftTab.setLayoutParams(leftParams);
		// The checked state selects the opened tab image and the unchecked state the closed one.
		// The transparent button drawable hides the standard check mark so only the background
		// shows.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { -android.R.attr.state_checked },
				ResourceLoader.loadPopupDrawable((Activity) getContext(), "/StarRate/images/rating_left_closed_tab.png"));
		drawable.addState(new int[] { android.R.attr.state_checked },
				ResourceLoader.loadPopupDrawable((Activity) getContext(), "/StarRate/images/rating_left_opened_tab.png"));
		ResourceLoader.applyBackground(leftTab, drawable);
		leftTab.setButtonDrawable(this.getContext().getResources().getDrawable(R.drawable.transparent));
		addView(leftTab);

		Bounds myfriendsT = zones.get("rating_header_my_frends_text_zone").bounds;
		// Header labels are kept only as locals. Each ChipTextView receives this panel in its
		// constructor, and no addView call follows.
		ChipTextView myFrI = new ChipTextView(this, this.getContext(),
				getContext().getResources().getString(R.string.myfriends), myfriendsT, TextSize.dp28, StrokeType.type_8,
				Color.WHITE, Color.BLACK, FontLoader.getTypeface((Activity) this.getContext()), Gravity.CENTER, false);

		Bounds rightTabPosition2 = zones.get("rating_right_opened_tab").bounds;
		rightTab = new CheckBox(this.getContext());
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(rightTabPosition2.width,
				rightTabPosition2.height);
		rightParams.setMargins(rightTabPosition2.x, rightTabPosition2.y, 0, 0);
		rightTab.setLayoutParams(rightParams);
		StateListDrawable drawable2 = new StateListDrawable();
		drawable2.addState(new int[] { -android.R.attr.state_checked },
				ResourceLoader.loadPopupDrawable((Activity) getContext(), "/StarRate/images/rating_right_closed_tab.png"));
		drawable2.addState(new int[] { android.R.attr.state_checked },
				ResourceLoader.loadPopupDrawable((Activity) getContext(), "/StarRate/images/rating_right_opened_tab.png"));
		ResourceLoader.applyBackground(rightTab, drawable2);
		rightTab.setButtonDrawable(this.getContext().getResources().getDrawable(R.drawable.transparent));
		addView(rightTab);
		rightTab.setChecked(true);

		Bounds otherPlayersT = zones.get("rating_header_other_player_text_zone").bounds;
		ChipTextView otherPI = new ChipTextView(this, this.getContext(),
				getContext().getResources().getString(R.string.allplayers), otherPlayersT, TextSize.dp28,
				StrokeType.type_8, Color.WHITE, Color.BLACK, FontLoader.getTypeface((Activity) this.getContext()),
				Gravity.CENTER, false);

		Bounds leftGround = zones.get("rating_1st_part_of_ground").bounds;
		RelativeLayout firstPart = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(leftGround.width, leftGround.height);
		params0.setMargins(leftGround.x, leftGround.y, 0, 0);
		firstPart.setLayoutParams(params0);
		ResourceLoader.setBackgroundUncached(firstPart, "/StarRate/images/rating_1st_part_of_ground.png",
				(Activity) getContext());
		addView(firstPart);

		// The background art and its bounds depend on ratingType: LEVEL uses the star zone, and
		// every other type uses the dollar zone.
		Bounds rightGround = (ratingType == RatingType.LEVEL ? zones.get("rating_star_part_of_ground")
				: zones.get("rating_dollar_part_of_ground")).bounds;

		RelativeLayout secondPart = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams params01 = new RelativeLayout.LayoutParams(rightGround.width, rightGround.height);
		params01.setMargins(rightGround.x, rightGround.y, 0, 0);
		secondPart.setLayoutParams(params01);
		if (ratingType == RatingType.LEVEL)
			ResourceLoader.setBackgroundUncached(secondPart, "/StarRate/images/rating_star_part_of_ground.png",
					(Activity) getContext());
		else
			ResourceLoader.setBackgroundUncached(secondPart, "/StarRate/images/rating_dollar_part_of_ground.png",
					(Activity) getContext());
		addView(secondPart);

		Bounds playerNameT = zones.get("rating_header_player_name_text_zone").bounds;
		ChipTextView playerNameI = new ChipTextView(this, this.getContext(),
				getContext().getResources().getString(R.string.playername), playerNameT, TextSize.dp24, StrokeType.type_8,
				-13312, Color.BLACK, FontLoader.getTypeface((Activity) this.getContext()), Gravity.CENTER,
				false);

		Bounds positionT = zones.get("rating_header_position_text_zone").bounds;
		ChipTextView positionTI = new ChipTextView(this, this.getContext(),
				getContext().getResources().getString(R.string.position), positionT, TextSize.dp24, StrokeType.type_8,
				-13312, Color.BLACK, FontLoader.getTypeface((Activity) this.getContext()), Gravity.CENTER,
				false);

		String countT = "";
		if (ratingType == RatingType.LEVEL)
			countT = getContext().getResources().getString(R.string.starscount);
		else
			countT = getContext().getResources().getString(R.string.chipscount);

		Bounds countTC = zones.get("rating_header_count_text_zone").bounds;
		headerCountLabel = new ChipTextView(this, this.getContext(), countT, countTC, TextSize.dp24, StrokeType.type_8,
				-13312, Color.BLACK, FontLoader.getTypeface((Activity) this.getContext()), Gravity.CENTER,
				false);

		UserProfile user = UserProfile.getInstance();

		{ // my player info
			String mPlayerName = user.getNickname();
			Bounds myPnameP = zones.get("rating_myplayer_name_text_zone").bounds;
			myNameLabel = new ChipTextView(this, this.getContext(), mPlayerName, myPnameP, TextSize.dp24, StrokeType.type_8,
					-2700435, Color.BLACK, FontLoader.getTypeface((Activity) this.getContext()), Gravity.CENTER,
					false);
			Bounds mPlayerSPos = zones.get("rating_myplayer_position_text_zone").bounds;
			// Starts empty; setSelectedPosition or updateTabVisibility fill it later.
			myPositionLabel = new ChipTextView(this, this.getContext(), "", mPlayerSPos, TextSize.dp24, StrokeType.type_8,
					-2700435, Color.BLACK, FontLoader.getTypeface((Activity) this.getContext()), Gravity.CENTER,
					false);

		}

		// LEVEL splits the count zone: the icon sits left of the zone's midpoint, and the count
		// label takes the right half.
		if (ratingType == RatingType.LEVEL) {
			Bounds mPlayerCut = zones.get("rating_myplayer_count_text_zone").bounds;
			String levelT = Integer.toString(user.getLevel());
			Bitmap b = ((BitmapDrawable) ResourceLoader.loadPopupDrawable((Activity) getContext(),
					"/StarRate/images/level_icon.png")).getBitmap();
			ImageView image = new ImageView(getContext());
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
			// With x=400, width=200, height=40 and a 30x30 icon, the icon spans 460 to 490, ending
			// 10 px before the label starts at 500. Its top is y+5, which centres it vertically.
			params3.setMargins(mPlayerCut.x + mPlayerCut.width / 2 - b.getWidth() - 10, mPlayerCut.y + (mPlayerCut.height - b.getHeight()) / 2, 0,
					0);
			image.setLayoutParams(params3);
			image.setImageBitmap(b);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(image);

			mPlayerCut = new Bounds(mPlayerCut.x + mPlayerCut.width / 2, mPlayerCut.y, mPlayerCut.width / 2, mPlayerCut.height);
			myCountLabel = new ChipTextView(this, this.getContext(), levelT, mPlayerCut, TextSize.dp24, StrokeType.type_8,
					-2700435, Color.BLACK, FontLoader.getTypeface((Activity) this.getContext()), Gravity.CENTER_VERTICAL,
					false);

		} else {
			Bounds mPlayerCut = zones.get("rating_myplayer_count_text_zone").bounds;
			// Chip text is pre-scaled to the dp24 text size; updateMyPlayerInfo later scales it to
			// the label's average text size instead.
			myCountLabel = new ChipTextView(this, this.getContext(),
					TextFormatter.makeScaledChipText(ServerContext.getContext(),
							"$ " + TextFormatter.formatAmount(user.getBonusChips()), PokerTextSize.getTextSize(TextSize.dp24),
							false),
					mPlayerCut, TextSize.dp24, StrokeType.type_8, -2700435, Color.BLACK,
					FontLoader.getTypeface((Activity) this.getContext()), Gravity.CENTER, false);

		}

		Bounds playersListParams = zones.get("rating_other_player_list_zone").bounds;
		scrollView = new ScrollView(this.getContext());
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(playersListParams.width, playersListParams.height);
		params2.setMargins(playersListParams.x, playersListParams.y, 0, 0);
		scrollView.setLayoutParams(params2);
		addView(scrollView);

		// A ScrollView takes a single direct child, so both lists share this wrapper and overlap
		// it fully; updateTabVisibility keeps only one of them visible.
		RelativeLayout rl = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(p4);

		scrollView.addView(rl);

		otherPlayersList = new LinearLayout(this.getContext());
		otherPlayersList.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		otherPlayersList.setOrientation(LinearLayout.VERTICAL);
		rl.addView(otherPlayersList);

		friendsList = new LinearLayout(this.getContext());
		friendsList.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		friendsList.setOrientation(LinearLayout.VERTICAL);
		rl.addView(friendsList);

		// Uses the same bounds as the list zone, so the overlay covers exactly the scroll area.
		waitOverlay = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams(playersListParams.width, playersListParams.height);
		p6.setMargins(playersListParams.x, playersListParams.y, 0, 0);
		waitOverlay.setLayoutParams(p6);

		addView(waitOverlay);

		RelativeLayout rotorParentLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				CardLoaderAnimation.getRotorWidth((PopupActivity) this.getContext()),
				CardLoaderAnimation.getRotorHeight((PopupActivity) this.getContext()));
		layoutParams.addRule(CENTER_IN_PARENT);
		rotorParentLayout.setLayoutParams(layoutParams);
		waitOverlay.addView(rotorParentLayout);
		// The animation is only constructed with the rotor layout; no reference to it is kept
		// here.
		@SuppressWarnings("unused")
		CardLoaderAnimation animation = new CardLoaderAnimation((PopupActivity) this.getContext(), rotorParentLayout);
	}

	private void setTabListeners() {
		rightTab.setOnCheckedChangeListener(new RightTabCheckListener(this));
		leftTab.setOnCheckedChangeListener(new LeftTabCheckListener(this));
	}

	/**
	 * Resets the scroll to the top and hides both lists. It then shows the checked tab's list and
	 * writes that tab's stored position into the label.
	 */
	final void updateTabVisibility() {
		scrollView.scrollTo(0, 0);
		otherPlayersList.setVisibility(View.GONE);
		friendsList.setVisibility(View.GONE);
		if (rightTab.isChecked()) {
			myPositionLabel.setText(selectedPosition + "");
			otherPlayersList.setVisibility(View.VISIBLE);
		} else {
			// friends ratings are requested lazily on first open
			if (friendsList.getChildCount() == 0) {
				// Requests friend ratings for the current type and shows the overlay. While the
				// friends list still has no rows, every open of this tab sends the request again.
				SocketConnection.writePacket(new PacketUserRatingOutput(ratingType, true));
				setWait(true);
			}
			myPositionLabel.setText(selectedFriendPosition + "");
			friendsList.setVisibility(View.VISIBLE);
		}
	}
}
