/*
 * Shows shop items as a vertical scrolling list of ShopListItem rows, one per ShopItem and in the
 * same order, so row i always belongs to item i. Every method here relies on that pairing. Each
 * row's button colour marks its state: GREEN for the equipped item, BLUE for one the selection
 * allows, RED otherwise. The equipped id lives in UserSettings, in an alternate slot when
 * AppBuildConfig.isAltAvailable is true, and setSelectedId writes it there. setSelectedDecks
 * recolours rows after a selection update, and markDeckSelected simulates a button press by id.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.popup.ShopPopup;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.app.ui.shop.ShopListItem.ButtonColor;

import java.util.ArrayList;
import java.util.Hashtable;

public class ShopItemList extends RelativeLayout {
	/**
	 * Items in display order, as passed in by the caller.
	 */
	private ArrayList<ShopItem> shopItems;
	/**
	 * Rows built by buildItems, index-aligned with shopItems.
	 */
	private ArrayList<ShopListItem> items = new ArrayList<ShopListItem>();
	private ShopPopup parentPopup;
	/**
	 * Ids allowed to be chosen; null means no row is selectable and all are RED.
	 */
	private ArrayList<Integer> selectedIds;
	ScrollView scrollView;
	private Hashtable<String, ResourceEntry> resourceMap;
	
	public ShopItemList(Context context, ArrayList<ShopItem> shopItems, ShopPopup parentPopup, ArrayList<Integer> selection, PopupActivity popupActivity,
			Drawable src, Drawable pressedSrc, Drawable disabledSrc, Drawable iconSrc, Drawable tableIconSrc, Drawable chipIconSrc, Drawable checkIconSrc) {
		super(context);
		this.shopItems = shopItems;
		this.parentPopup = parentPopup;
		// Must be set before buildItems, which reads it to pick the initial colours.
		this.selectedIds = selection;
		
		buildItems(popupActivity, src, pressedSrc, disabledSrc, iconSrc, tableIconSrc, chipIconSrc, checkIconSrc);
	}
	
	/**
	 * Selection update callback
	 * @param selection IDs of the items that may be selected; the others are shown disabled.
	 */
	public void setSelectedDecks(ArrayList<Integer> selection) {
		this.selectedIds = selection;
		// Read once per call, from the same settings slot that setSelectedId writes.
		int equippedTalismanId;
		
		if (AppBuildConfig.isAltAvailable(getContext())) {
			equippedTalismanId = (new UserSettings(getContext())).getTalismanIdAlt();
		} else {
			equippedTalismanId = (new UserSettings(getContext())).getTalismanId();
		}
		
		// Example: selection [2,5], equipped id 5 and item ids [1,2,5] give RED, BLUE, GREEN.
		for (int i = 0; i < shopItems.size(); i++) {
			if (selection != null) {
				if (selection.contains((shopItems.get(i).getId()))) { // it is allowed to be chosen - either enable or "equipped"
					if (equippedTalismanId == shopItems.get(i).getId()) {
						items.get(i).setButColour(ButtonColor.GREEN);
					} else {
						items.get(i).setButColour(ButtonColor.BLUE);
					}
					
				} else { // it is not allowed to be chosen
					items.get(i).setButColour(ButtonColor.RED);
				}
			} else {
				items.get(i).setButColour(ButtonColor.RED);
			}
		}
		
	}
	
	/**
	 * position is compared with item ids, not list indexes: for ids [3,7,9] and position 7, rows 0
	 * and 2 are reset and 7 is stored as equipped.
	 */
	public void setSelectedId(int position) {
		for (int i = 0; i < shopItems.size(); i++) {
			if (shopItems.get(i).getId() != position) {
				// Logged once per row that gets reset, not once per tap.
				sLog.logPair("MyLog", "tap " + position);
				items.get(i).resetCheckedState(); // dismiss previous selection
			}
		}
		
		if (AppBuildConfig.isAltAvailable(getContext())) {
			(new UserSettings(getContext())).setTalismanIdAlt(position);
		} else {
			(new UserSettings(getContext())).setTalismanId(position);
		}
		
	}
	
	/**
	 * Triggers the button action of the item with the given ID.
	 * 
	 * @param itemId ID of the item.
	 */
	public void markDeckSelected(int itemId) {
		// Presses every row whose item has this id; an unknown id does nothing.
		for (int i = 0; i < shopItems.size(); i++) {
			if (shopItems.get(i).getId() == itemId) {
				items.get(i).onButtonClick();
			}
		}
	}

	public ShopPopup getParentPopup() {
		return parentPopup;
	}
	
	private void buildItems(PopupActivity popupActivity, Drawable src,
			Drawable pressedSrc, Drawable disabledSrc, Drawable iconSrc, Drawable tableIconSrc, Drawable chipIconSrc, Drawable checkIconSrc) {
		resourceMap = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iShop);
		// The separator entry must be present in the shop resources, or reading .bounds throws
		// NullPointerException.
		Bounds boundsSeparator = resourceMap.get("shop_talisman_separator").bounds;
		
		scrollView = new ScrollView(getContext());
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(scrollView);
		
		LinearLayout itemsLayout = new LinearLayout(getContext());
		itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(itemsLayout);
		
		// Rows are appended in shopItems order so items stays index-aligned with it.
		for (int i = 0; i < shopItems.size(); i++) {
			// Item
			ShopListItem si;
			int equippedTalismanId;
			
			// Same colour rule as setSelectedDecks; with a null selection every item starts RED.
			if (selectedIds != null) { // the items must be colored for selecting
				if (selectedIds.contains((shopItems.get(i).getId()))) // it is allowed to be chosen - either enable or "equipped"
				{
					if (AppBuildConfig.isAltAvailable(getContext())) {
						equippedTalismanId = (new UserSettings(getContext())).getTalismanIdAlt();
					} else {
						equippedTalismanId = (new UserSettings(getContext())).getTalismanId();
					}
					
					if (equippedTalismanId == shopItems.get(i).getId()) { // item is "equipped"
						si = new ShopListItem(this, shopItems.get(i), ButtonColor.GREEN, popupActivity, src, pressedSrc, disabledSrc, iconSrc, tableIconSrc, chipIconSrc, checkIconSrc);
					} else { // item is enabled for selecting
						si = new ShopListItem(this, shopItems.get(i), ButtonColor.BLUE, popupActivity, src, pressedSrc, disabledSrc, iconSrc, tableIconSrc, chipIconSrc, checkIconSrc);
					}
					
				} else {  // item is disabled
					si = new ShopListItem(this, shopItems.get(i), ButtonColor.RED, popupActivity, src, pressedSrc, disabledSrc, iconSrc, tableIconSrc, chipIconSrc, checkIconSrc);
				}
			} else { // not for selecting, do not repaint after selection callbacks
				si = new ShopListItem(this, shopItems.get(i), ButtonColor.RED, popupActivity, src, pressedSrc, disabledSrc, iconSrc, tableIconSrc, chipIconSrc, checkIconSrc);
			}
			
			// Width is the separator's width and height reaches its bottom edge: y 120 and height
			// 4 give a 124-pixel row.
			si.setLayoutParams(new RelativeLayout.LayoutParams(
					boundsSeparator.width,
					boundsSeparator.y + boundsSeparator.height));

			itemsLayout.addView(si);
			// Kept alongside the view so later colour and reset calls can reach the row by index.
			items.add(si);
		}
	}

}
