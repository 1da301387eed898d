/*
 * Builds a fixed-size tournament results table from a win-info packet: header cells for place,
 * name and prize, then one row for each filled place from 1 to 9. Every cell is a ChipTextView
 * placed by a named zone from the screen's resource map, so the map must contain the header zones
 * and the number, name and money zones for each place shown. The current player's row is drawn in
 * green, matched by nickname and win amount, and at most one row gets that color.
 */
package com.app.ui.shootout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.main.FontLoader;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.sTextOutline.StrokeType;

import com.talbevan.bestpoker.R;

import java.util.Hashtable;

import simple_client.models.UserProfile;
import simple_client.paket.model.game.TournamentWinInfoPacket;

public class TournamentResultsView extends RelativeLayout {
	/**
	 * Source of the places, names, amounts and the player's own win amount.
	 */
	private TournamentWinInfoPacket winInfo;
	private Hashtable<String, ResourceEntry> resourceMap;
	private int headerColor = 0xFFFEF9C3;
	private int whiteColor = 0xFFFFFFFF;
	private int highlightColor = 0xFF9ED800;
	
	public TournamentResultsView(Context context, TournamentWinInfoPacket winInfo) {
		super(context);

		this.winInfo = winInfo;
		
		buildLayout();
	}
	
	/**
	 * Null text is drawn as three dashes.
	 */
	private void addText(Bounds bounds, CharSequence text, int color) {
		if (text == null)
			text = "---";
		
		new ChipTextView(this, (Activity) getContext(), text, bounds,
				TextSize.dp18, StrokeType.type_8, color, 0xFF000000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
	}

	private void buildLayout() {
		resourceMap = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iTournamentResults);
		Bitmap background = ((BitmapDrawable) ResourceLoader.loadPopupDrawable(
				(Activity) getContext(), "/SitnGoResults/images/tournir_result_ground.png")).getBitmap();
		// The view takes exactly the background bitmap's size.
		this.setLayoutParams(new RelativeLayout.LayoutParams(background.getWidth(), background.getHeight()));
		ResourceLoader.setBackgroundUncached(this, "/SitnGoResults/images/tournir_result_ground.png", (Activity)getContext());
		
		ResourceEntry entry;
		
		// Header
		entry = resourceMap.get("tournir_result_header_number_zone");
		addText(entry.bounds, getContext().getString(R.string.placeupper), headerColor);
		
		entry = resourceMap.get("tournir_result_header_name_zone");
		addText(entry.bounds, getContext().getString(R.string.name), headerColor);
		
		entry = resourceMap.get("tournir_result_header_money_zone");
		addText(entry.bounds, getContext().getString(R.string.prize), headerColor);
		
		// Only the first row matching the current player is highlighted
		boolean highFirst = true;
		
		// Results
		for (int i = 1; i < 10; i++) {
			// A place is skipped unless both name and amount are present, leaving its zones empty.
			if ((winInfo.getPlaceName((byte)i) != null && winInfo.getPlaceAmount((byte)i) != null)) {
				// Highlighting needs a case-insensitive nickname match and an exact match between
				// the player's win amount and this place's amount; once a row is highlighted
				// highFirst turns false, so any later matching row takes the white branch.
				if ((winInfo.getPlaceName((byte)i).equalsIgnoreCase(
						UserProfile.getInstance().getNickname())
						&& winInfo.getWinAmount() == winInfo.getPlaceAmount((byte)i).longValue()) && highFirst == true) {
					// Prepare Highlight
					if (winInfo.getPlaceAmount((byte)i) != null) {
					entry = resourceMap.get("tournir_result_string_" + i + "_number_zone");
					// The number shown is the packet's place value, not the loop index.
					addText(entry.bounds, String.valueOf(winInfo.getPlaceValue((byte)i)), highlightColor);
					
					entry = resourceMap.get("tournir_result_string_" + i + "_name_zone");
					addText(entry.bounds, winInfo.getPlaceName((byte)i), highlightColor);

					entry = resourceMap.get("tournir_result_string_" + i + "_money_zone");
					// The amount is formatted with formatAmount, prefixed with "$ " and passed
					// through makeChipText.
					CharSequence amount = TextFormatter.makeChipText(ServerContext.getContext(), "$ " + TextFormatter.formatAmount(winInfo.getPlaceAmount((byte)i).longValue()), false, false);
					addText(entry.bounds, amount, highlightColor);
					
					highFirst = false;
					}
				}
				else {
					// Prepare White
					if (winInfo.getPlaceAmount((byte)i) != null) {
					entry = resourceMap.get("tournir_result_string_" + i + "_number_zone");
					addText(entry.bounds, String.valueOf(winInfo.getPlaceValue((byte)i)), whiteColor);
					
					entry = resourceMap.get("tournir_result_string_" + i + "_name_zone");
					addText(entry.bounds, winInfo.getPlaceName((byte)i), whiteColor);

					entry = resourceMap.get("tournir_result_string_" + i + "_money_zone");
					CharSequence amount = TextFormatter.makeChipText(ServerContext.getContext(), "$ " + TextFormatter.formatAmount(winInfo.getPlaceAmount((byte)i).longValue()), false, false);
					// In ordinary rows the money is drawn in the header color rather than white.
					addText(entry.bounds, amount, headerColor);
					}
				}
			}
		}
		
	}

}
