/*
 * Builds a scrollable grid of gift and smile slots from an item array and sends a chosen item to
 * the game table. The constructor lays out rows*cols slots in row-major order. Each slot has a
 * pressable background whose view id is its index, a centred icon, and optional price and VIP
 * badges. Every background gets a GiftSlotClickListener bound to this panel. sendGift(index) reads
 * the item at that same index and forwards it with the seat stored by setTargetSeat, but only when
 * the current context is a GameTable. A VIP item picked by a user without tickets raises a message
 * popup instead, with PopupOkListener and BuyVipListener buttons.
 */
package com.app.players;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.players.sGiftSmileItem.GiftSmileType;
import com.app.popup.PopupMessage;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.PressableImageView;
import com.app.ui.TextFormatter;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.models.UserProfile;

public class GiftSmilePanel
{
	private ScrollView scrollView;
	private sGiftSmileItem[] items;
	private int targetSeat;
	private Bounds scrollSize;
	private Bounds gridSize;

	public GiftSmilePanel(Activity context, int cols, int rows, sGiftSmileItem[] images, Bounds iconBounds)
	{
		this.items = images;
		// The array is read in row-major order, so its length must be exactly rows*cols; any other
		// length is rejected with an Error before any view is built.
		if(images.length != cols*rows)
			throw new Error("! Wrong size == sGiftSmileItem[] images");

		Hashtable<String, ResourceEntry> res = ResourceLoader.getScreenResources(context, ActivityID.iGiftSmileControl);

		Bounds slot = Bounds.copy(res.get("gift_smile_slot_ground").bounds);
		Bounds margin = Bounds.copy(res.get("gift_smile_x_y_margin").bounds);
		// The slot's x and y now hold the per-side margins, and stepX and stepY below count that
		// margin on both sides of each slot.
		slot.x = margin.width;
		slot.y = margin.height;

		sLog.log("!!!! == "+slot.x+" "+slot.y);

		// at most three and a half rows are visible without scrolling
		float f = 3.5f;
		// With fewer than four rows the viewport is exactly the grid height. For example, a slot
		// height of 100 and a margin of 10 give stepY=120, so rows=2 gives a 240-pixel scroll
		// height, while rows=6 gives 3.5*120=420 against a 720-pixel grid.
		if (rows < 4)
			f = rows;
		int stepX = margin.width * 2 + slot.width;
		int stepY = margin.height * 2 + slot.height;
		scrollSize = new Bounds(0, 0, stepX * cols, (int)(f *stepY));
		gridSize   = new Bounds(0, 0, stepX * cols, stepY * rows);
		// Each horizontal row layout spans the full grid width and exactly one step in height.
		Bounds rowSize = new Bounds(0, 0, stepX * cols, stepY);

		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(LayoutFactory.toLayoutParams(scrollSize));
		scrollView.setBackgroundColor(Color.TRANSPARENT);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.setSmoothScrollingEnabled(false);

		LinearLayout verticalLayout = LayoutFactory.createLinearLayout(context, gridSize, false);

		Drawable backN = ResourceLoader.loadPopupDrawable(context, res.get("gift_smile_slot_ground").imagePath);
		// The normal and pressed backgrounds are loaded once and shared by every slot's
		// PressableImageView.
		Drawable backP = ResourceLoader.loadPopupDrawable(context, res.get("gift_smile_slot_ground").pressedImagePath);

		Drawable priceBack = ResourceLoader.loadPopupDrawable(context, res.get("gift_smile_price_ground").imagePath);
		Drawable vipBack = ResourceLoader.loadPopupDrawable(context, res.get("gift_smile_vip").imagePath);

		Bounds slotPress = Bounds.copy(res.get("gift_smile_slot_ground").bounds);
		Bounds priceBound = Bounds.copy(res.get("gift_smile_price_ground").bounds);
		Bounds vipBound = Bounds.copy(res.get("gift_smile_vip").bounds);

		// This centres the icon within a slot by writing x and y into the Bounds object the caller
		// passed, so the caller sees the change.
		iconBounds.x = (slotPress.width - iconBounds.width) / 2;
		iconBounds.y = (slotPress.height - iconBounds.height) / 2;

		Typeface paidTypeface = FontLoader.getTypeface(context);

		for (int i = 0; i < rows; i++)
		{
			LinearLayout horizontalLayout = LayoutFactory.createLinearLayout(context, rowSize, true);
			for (int j = 0; j < cols; j++)
			{
				RelativeLayout slotLayout = new RelativeLayout(context);
				slotLayout.setLayoutParams(LayoutFactory.toLinearLayoutParams(slot));

				// The index is row-major: with cols=4, row 1 column 2 maps to item 6, and the same
				// number is set as the background's view id.
				sGiftSmileItem item = images[i * cols + j];

				PressableImageView slotBack = new PressableImageView(context, slotPress, backN, backP);
				slotBack.setId(i * cols + j);
				slotBack.setOnClickListener(new GiftSlotClickListener(this));
				slotLayout.addView(slotBack);
				slotLayout.addView(ImageViewFactory.createScaledImageView(context, iconBounds, item.getImage()));
				// Only GIFT items with a positive price get the price badge; any other item shows
				// just its icon.
				if (item.getType() == GiftSmileType.GIFT && item.getPrice()>0)
				{
					slotLayout.addView(ImageViewFactory.createScaledImageView(context, priceBound, priceBack));
					new ChipTextView(slotLayout, context, TextFormatter.makeScaledChipText(context,
							"$ " + TextFormatter.formatShort(item.getPrice()),
							PokerTextSize.getTextSize(TextSize.dp18), false),
							res.get("gift_smile_price_text_zone").bounds, TextSize.dp18, sTextOutline.StrokeType.type_0,
							Color.YELLOW, Color.BLACK, paidTypeface, Gravity.CENTER, false);
				}
				// The VIP badge does not depend on type or price, so a paid VIP gift shows both
				// badges.
				if (item.isVip())
				{
					slotLayout.addView(ImageViewFactory.createScaledImageView(context, vipBound, vipBack));
				}
				horizontalLayout.addView(slotLayout);
			}
			verticalLayout.addView(horizontalLayout);
		}

		scrollView.addView(verticalLayout);
	}

	/**
	 * This seat is passed to onGiftSmileSelected and stays 0 until set.
	 */
	public void setTargetSeat(int targetSeat)
	{
		this.targetSeat = targetSeat;
	}

	public ScrollView getScrollView()
	{
		return scrollView;
	}

	public Bounds getScrollSize()
	{
		return scrollSize;
	}

	final void sendGift(int index)
	{
		// Nothing happens unless the current context is a GameTable, since onGiftSmileSelected is
		// called on that type.
		if(ServerContext.getContext() instanceof GameTable)
		{
			sGiftSmileItem item = items[index];
			sLog.logPair("gift", "item isvip="+item.isVip()+" youre vip="+UserProfile.getInstance().hasTickets());
			// Non-VIP items go straight to the table. VIP items are sent only when the profile
			// reports tickets; otherwise a message popup explains the restriction.
			if (item.isVip())
			{
				if (UserProfile.getInstance().hasTickets())
				{
					((GameTable) ServerContext.getContext()).onGiftSmileSelected(item.getItemId(), item.getType(), targetSeat, item.getPrice());
				}
				else
				{
					//not have vip
					ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
					// OK only removes popups, while the second button removes them and opens the
					// shop.
					buttons.add(new ButtonInfo(((GameTable) ServerContext.getContext()).getString(R.string.ok), buttonType.BLUE, new PopupOkListener(this)));
					buttons.add(new ButtonInfo(((PopupActivity) ServerContext.getContext()).getString(R.string.buyvipnovip),
									buttonType.BLUE,
									new BuyVipListener(this)));
					((PopupActivity) ServerContext.getContext()).addPopup(new PopupMessage("", IconInfo.iconNoVip, ServerContext.getContext().getString(R.string.giftonlyvip), true, buttons));
				}
			}
			else
			{
				((GameTable) ServerContext.getContext()).onGiftSmileSelected(item.getItemId(), item.getType(), targetSeat, item.getPrice());
			}
		}
	}
}
