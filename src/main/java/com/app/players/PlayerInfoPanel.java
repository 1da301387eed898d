/*
 * Shows the table's bank amount and hand text, each drawn over its own background image. The
 * constructor adds both background images to the given layout and places a ChipTextView over each
 * image's bounds. Tables larger than five seats use the resources prefixed with "x9_". setBank and
 * setHand then only replace the text of those views, so the constructor must have run first.
 */
package com.app.players;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.app.animation.AnimationCallback;
import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.server.ServerContext;
import com.app.ui.ChipTextView;
import com.app.ui.ImageViewFactory;
import com.app.ui.TextFormatter;
import com.app.ui.sTextOutline;

import java.util.Hashtable;

import simple_client.models.GameType;
import simple_client.models.TableSize;

// the "BANK" and "HAND" info panel displayed on the game table
public class PlayerInfoPanel {

	/**
	 * Last balance passed to setBank, kept next to the text shown for it.
	 */
	private long bank;
	private ChipTextView bankText;
	private ChipTextView handText;

	/**
	 * Formats the balance as "$ " plus the amount and sets it as scaled chip text sized from the
	 * view's average text size.
	 */
	public void setBank(long bankBalance, boolean isAnimate, AnimationCallback animCallback, GameType gameType) {
		// Only cash games show decimals; every other game type formats the amount with noDecimals
		// set.
		boolean noDecimals = gameType != GameType.CASH;
		String bank = "$ " + TextFormatter.formatAmountOrDecimal(bankBalance, noDecimals);
		CharSequence sequence = TextFormatter.makeScaledChipText(ServerContext.getContext(), bank, bankText.getAverageTextSize(), noDecimals);
		bankText.setText(sequence);
		this.bank = bankBalance;
	}

	public void setHand(String hand) {
		handText.setText(hand);
	}

	/**
	 * Chooses the resource prefix and text size from the table size, adds both background images,
	 * then builds the two text views over the same bounds as those images.
	 */
	public PlayerInfoPanel(Activity activity, Context context, RelativeLayout layout,
			Hashtable<String, ResourceEntry> hTable, TableSize table_size) {
		// The prefix selects the large-table variant of the resources; for sizes up to FIVE the
		// plain resource names are used.
		String prefix = "";
		if (table_size.getSize() > TableSize.FIVE.getSize())
			prefix = "x9_";
		ImageViewFactory.addImageTo(layout, activity, context, hTable.get(prefix + "bank_info_ground"));
		ImageViewFactory.addImageTo(layout, activity, context, hTable.get(prefix + "hand_info_ground"));
		
		if (layout == null) throw new Error("layout == null");
		if (hTable.get(prefix + "bank_info_ground") == null) throw new Error("hTable.get(sPokerResources.GameTable.bank_info_ground) == null hTable.size()=" + hTable.size());
		if (hTable.get(prefix + "bank_info_ground").bounds == null) throw new Error("hTable.get(sPokerResources.GameTable.bank_info_ground).frame == null");
		if (FontLoader.getTypeface(activity) == null) throw new Error("sTTF.getCalibri(activity) == null");
		
		// Two, four and five seat tables get dp18 text and six, eight and nine seat tables get
		// dp14; any other size leaves text_size null when it is passed to the text views.
		PokerTextSize.TextSize text_size = null;
		if (table_size == TableSize.FIVE || table_size == TableSize.TWO || table_size == TableSize.FOUR){
			text_size = PokerTextSize.TextSize.dp18;
		}
		else if (table_size == TableSize.NINE || table_size == TableSize.EIGHT || table_size == TableSize.SIX) {
			text_size = PokerTextSize.TextSize.dp14;
		}
		
		// The bank text uses the bounds of the bank background image, so the text sits centered on
		// that image.
		bankText = new ChipTextView(layout, context, "", hTable.get(prefix + "bank_info_ground").bounds, text_size, sTextOutline.StrokeType.type_8, -256, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);
		// The hand text is white with a black outline and uses the hand background's bounds; both
		// text views start empty until setBank or setHand is called.
		handText = new ChipTextView(layout, context, "", hTable.get(prefix + "hand_info_ground").bounds, text_size, sTextOutline.StrokeType.type_8, Color.WHITE, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);
	}
	
}
