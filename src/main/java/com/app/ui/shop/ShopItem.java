/*
 * Holds the display data of one shop item: the id, name, description, price and purchase type
 * copied from a loader item, plus an icon bitmap set separately; toString joins them into one
 * line.
 */
package com.app.ui.shop;

import android.graphics.Bitmap;

import simple_client.paket.model.billing.PurchaseType;

public class ShopItem {
	private int id;
	private Bitmap icon;
	private String name;
	private String description;
	private long price;
	private PurchaseType purchaseType;

	/**
	 * The description comes from the loader item's bonus text; the icon stays null until setIcon
	 * is called.
	 */
	public ShopItem(com.app.loader.ShopItem item) {
		this.id = item.getId();
		this.name = item.getName();
		this.description = item.getBonusText();
		this.price = item.getPrice();
		this.purchaseType = item.getType();
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public int getId() {
		return this.id;
	}

	public Bitmap getIcon() {
		return this.icon;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public long getPrice() {
		return this.price;
	}

	public PurchaseType getPurchaseType() {
		return this.purchaseType;
	}

	@Override
	public String toString() {
		return "shop item " + this.purchaseType + " id=" + this.id + " name=" + this.name + " " + this.description
				+ " price=" + this.price + ".";
	}
}
