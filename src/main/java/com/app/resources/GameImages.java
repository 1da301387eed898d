/*
 * Builds asset paths for shop, gift, smile and talisman images from a numeric id and loads each
 * one through ResourceLoader.loadPopupDrawable. The table variants pick the GameTableX9 folder
 * when the table size exceeds that of TableSize.FIVE and GameTableNew otherwise. Gift file names
 * zero-pad the id through twoDigit, while every other kind appends the plain number.
 */
package com.app.resources;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import simple_client.models.TableSize;

public class GameImages {

    public static Drawable getChipDrawable(Activity activity, int id) {
        // Id 5 resolves to /Shop/images/shop_chips_5.png, with no padding.
        return ResourceLoader.loadPopupDrawable(activity, "/Shop/images/shop_chips_" + String.valueOf(id) + ".png");
    }

    public static Drawable getVipDrawable(Activity activity, int id) {
        return ResourceLoader.loadPopupDrawable(activity, "/Shop/images/shop_vip_" + String.valueOf(id) + ".png");
    }

    public static Drawable getCardDrawable(Activity activity, int id) {
        return ResourceLoader.loadPopupDrawable(activity, "/Shop/images/shop_card_" + String.valueOf(id) + ".png");
    }

    public static Drawable getSmileDrawable(Activity activity, int id) {
        return ResourceLoader.loadPopupDrawable(activity, "/GiftAndSmile/images/table_smile_" + String.valueOf(id) + ".png");
    }

    public static Drawable getTableSmileDrawable(Activity activity, int id, TableSize tableSize) {
        // Only sizes strictly above FIVE's size use the X9 images; FIVE itself and anything
        // smaller fall to GameTableNew.
        if (tableSize.getSize() > TableSize.FIVE.getSize()) {
            return ResourceLoader.loadPopupDrawable(activity, "/GameTableX9/images/table_smile_" + String.valueOf(id) + ".png");
        } else {
            return ResourceLoader.loadPopupDrawable(activity, "/GameTableNew/images/table_smile_" + String.valueOf(id) + ".png");
        }
    }

    public static Drawable getGiftDrawable(Activity activity, int id) {
        // Gift ids are padded, so id 3 gives gift03.png and id 12 gives gift12.png; there is no
        // underscore before the number.
        return ResourceLoader.loadPopupDrawable(activity, "/GiftAndSmile/images/gift" + twoDigit(id) + ".png");
    }

    public static Drawable getTableGiftDrawable(Activity activity, int id, TableSize tableSize) {

        if (tableSize.getSize() > TableSize.FIVE.getSize()) {
            return ResourceLoader.loadPopupDrawable(activity, "/GameTableX9/images/gift" + twoDigit(id) + ".png");
        } else {
            return ResourceLoader.loadPopupDrawable(activity, "/GameTableNew/images/gift" + twoDigit(id) + ".png");
        }
    }



    public static Drawable getTalismanDrawable(Activity activity, int id) {
        return ResourceLoader.loadPopupDrawable(activity, "/Shop/images/shop_talisman_" + String.valueOf(id) + ".png");
    }

    public static Drawable getTableTalismanDrawable(Activity activity, int id, TableSize tableSize) {

        if (tableSize.getSize() > TableSize.FIVE.getSize()) {
            return ResourceLoader.loadPopupDrawable(activity, "/GameTableX9/images/table_talisman_" + String.valueOf(id) + ".png");
        } else {
            return ResourceLoader.loadPopupDrawable(activity, "/GameTableNew/images/table_talisman_" + String.valueOf(id) + ".png");
        }
    }



    /**
     * Pads ids of 9 and below with a leading zero: 7 becomes "07", while 10 stays "10".
     */
    public static String twoDigit(int id) {
        if (id <= 9) {
            return "0" + String.valueOf(id);
        }
        return String.valueOf(id);
    }
}
