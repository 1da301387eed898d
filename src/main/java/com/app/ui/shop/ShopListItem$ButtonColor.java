package com.app.ui.shop;

public enum ShopListItem$ButtonColor {	
	RED(0),//оплатить
	BLUE(1),//использовать
	GREEN(2);//использовано
	/**
	 * The numeric codes 0..2 follow declaration order and are only exposed through getColor.
	 */
	private final int color;
	ShopListItem$ButtonColor(final int color) {
		this.color = color;
	}
	public final int getColor() {
		return color;
	}
}
