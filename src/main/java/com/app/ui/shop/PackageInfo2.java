package com.app.ui.shop;

/**
 * One row of a payment list: the text shown, the price or sum (may be null), the icon path (may be
 * null) and the id handed on when the row is chosen.
 */
public class PackageInfo2 {
	private String name;
	private String price;
	private String icon;
	private int id;

	public PackageInfo2(String name, String price, String icon, int id) {
		this.name = name;
		this.price = price;
		this.icon = icon;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}
}
