package com.app.players;

import android.graphics.drawable.Drawable;

/**
 * One slot of the gift or smile panel: its picture, price, id and whether only VIP players may
 * send it.
 */
public class sGiftSmileItem {
	private final Drawable image;
	private final long price;
	private final int itemId;
	private final boolean vip;
	private final GiftSmileType type;

	public sGiftSmileItem(Drawable image, long price, int itemId, boolean vip, GiftSmileType type) {
		this.image = image;
		this.price = price;
		this.itemId = itemId;
		this.vip = vip;
		this.type = type;
	}

	public Drawable getImage() {
		return image;
	}

	public long getPrice() {
		return price;
	}

	public int getItemId() {
		return itemId;
	}

	public boolean isVip() {
		return vip;
	}

	public GiftSmileType getType() {
		return type;
	}

	public enum GiftSmileType {

	    /**
	     * Use getId for the numeric ids 1 and 2; ordinal() gives 0 and 1.
	     */
	    GIFT(1),
	    SMILE(2);

	    private final int id;

	    private GiftSmileType(int id) {
	        this.id = id;
	    }

	    public int getId() {
	        return id;
	    }
	
	}
}
