package com.app.loader;

import java.util.ArrayList;

import simple_client.paket.model.billing.PurchaseType;

/**
 * The parsed shop catalog: every item of the seven shop lists, in the order they were parsed.
 */
public class ShopItemsHolder {
	private ArrayList<ShopItemParcel> items = new ArrayList<ShopItemParcel>();

	public void addItem(ShopItemParcel item) {
		items.add(item);
	}

	public ArrayList<ShopItemParcel> getItems() {
		return items;
	}

	public void setItems(ArrayList<ShopItemParcel> items) {
		this.items = items;
	}

	/**
	 * The market product key of the item with this type and id, or null when there is none.
	 */
	public String getItemName(PurchaseType type, int optionId) {
		for (ShopItemParcel item : items) {
			if (item.getType() == type && item.getId() == optionId) {
				return item.getAndroidKey();
			}
		}
		return null;
	}

	/**
	 * The items of one type as shop views use them, in catalog order.
	 */
	public ArrayList<com.app.ui.shop.ShopItem> getShopItems(PurchaseType type) {
		ArrayList<com.app.ui.shop.ShopItem> result = new ArrayList<com.app.ui.shop.ShopItem>();
		for (ShopItemParcel item : items) {
			if (item.getType() == type) {
				result.add(new com.app.ui.shop.ShopItem(item));
			}
		}
		return result;
	}
}
