/*
 * Builds a registration gift card and its texts inside a container passed in by the caller, not
 * inside this view itself. The card image is placed at its resource bounds, and two text views go
 * inside the card at fixed fractions of its size. A thank-you line is added to the container above
 * the card. The context must be an Activity for the background and font calls.
 */
package com.app.ui.registration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

public class GiftCardView extends RelativeLayout{

	private Hashtable<String, ResourceEntry> resources;
	private RelativeLayout container;
	
	public GiftCardView(Context context, Hashtable<String, ResourceEntry> res, RelativeLayout c) {
		super(context);
		resources=res;
		container = c;
		buildGiftCard();
	}

	private void buildGiftCard(){
		ResourceEntry re_giftcard = resources.get("reg_gift_card_ground");
		Bounds b_giftcard = re_giftcard.bounds;
		RelativeLayout giftcard = new RelativeLayout(container.getContext());
		RelativeLayout.LayoutParams rl_giftcard = new RelativeLayout.LayoutParams(b_giftcard.width, b_giftcard.height);
		rl_giftcard.setMargins(b_giftcard.x, b_giftcard.y, 0, 0);
		giftcard.setLayoutParams(rl_giftcard);
        ResourceLoader.setBackgroundUncached(giftcard, re_giftcard.imagePath, (Activity) getContext());
        container.addView(giftcard);
		
		// Sizes scale from a 388 by 236 reference card with integer division; title_height is used
		// as the title's top margin and title_offset as its height, so a card 236 high gives top
		// 132 and height 68, and a card 200 high gives 111 and 57.
		int title_height = b_giftcard.height * 132 / 236; 
		int title_offset = b_giftcard.height * 68 / 236;
		int title_width = b_giftcard.width;
		TextView title = new TextView(getContext());
		RelativeLayout.LayoutParams rl_title = new RelativeLayout.LayoutParams(title_width, title_offset);
		rl_title.setMargins(0, title_height, 0, 0);
		title.setLayoutParams(rl_title);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(PokerTextSize.spToPx(getContext(), 36));
		title.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		title.setText("3 "+getContext().getString(R.string.days)+" VIP + 20 000");
        giftcard.addView(title);
        
        int description_height = b_giftcard.height * 48 / 236;
        // On a card 388 wide the description starts at x 140 and is 248 wide, so it reaches the
        // right edge; it is 48 high at the card's top.
        int description_width = b_giftcard.width * 248 / 388;
        int description_offset = b_giftcard.width * 140 / 388;
        TextView description = new TextView(getContext());
		RelativeLayout.LayoutParams rl_description = new RelativeLayout.LayoutParams(description_width, description_height);
		rl_description.setMargins(description_offset, 0, 0, 0);
		description.setLayoutParams(rl_description);
		description.setGravity(Gravity.CENTER);
		description.setTextColor(Color.WHITE);
		description.setTextSize(PokerTextSize.spToPx(getContext(), 20));
		description.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		description.setText(getContext().getString(R.string.giftcard));
        giftcard.addView(description);
        
        // The thank-you line fills the space from the container's top down to the card's top. It
        // is 1.2 times the card width and shifted left by a tenth of it, so it stays centred over
        // the card: x 100 and width 388 give x 62 and width 465.
        int gift_esss_height = b_giftcard.y;
        int gift_esss_width = (int) (b_giftcard.width * 1.2);
        int gift_esss_offset = b_giftcard.x - (int) (b_giftcard.width * 0.1);
        TextView gift_esss = new TextView(getContext());
		RelativeLayout.LayoutParams rl_gist_esss = new RelativeLayout.LayoutParams(gift_esss_width, gift_esss_height);
		rl_gist_esss.setMargins(gift_esss_offset, 0, 0, 0);
		gift_esss.setLayoutParams(rl_gist_esss);
		gift_esss.setGravity(Gravity.CENTER);
		gift_esss.setTextColor(Color.BLACK);
		gift_esss.setTextSize(PokerTextSize.spToPx(getContext(), 20));
		gift_esss.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		gift_esss.setText(getContext().getString(R.string.thanksforreg)+" 20 000 "+getContext().getString(R.string.chipsesss));
        container.addView(gift_esss);
	}

}
