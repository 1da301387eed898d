/*
 * Places one ChipItemView per ShopItem into fixed buy zones from the iShop screen resources. The
 * layout uses the same six zone keys as ShopTableLayout. Each tile gets the shared chip image and
 * the normal and pressed button drawables. The tiles reach the shop popup through getParentPopup.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.app.popup.ShopPopup;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;

import java.util.ArrayList;
import java.util.Hashtable;

public class ShopZonesLayout extends RelativeLayout {
    /**
     * Tiles in the same order as zoneInfos.
     */
    private ArrayList<ChipItemView> chipItems;
    private ArrayList<ShopItem> zoneInfos;
    private Hashtable<String, ResourceEntry> resources;
    private ShopPopup parentPopup;

    public ShopZonesLayout(Context context, ArrayList<ShopItem> zoneInfos_, ShopPopup parentPopup_, PopupActivity popupActivity, Drawable chipsImage, Drawable regButtonImage, Drawable pressedButtonImage) {
        super(context);
        this.chipItems = new ArrayList<>();
        this.zoneInfos = zoneInfos_;
        this.parentPopup = parentPopup_;
        layoutZones(popupActivity, chipsImage, regButtonImage, pressedButtonImage);
    }

    public ShopPopup getParentPopup() {
        return this.parentPopup;
    }

    /**
     * An empty zoneInfos adds no tiles. A zone key missing from the resources makes the bounds
     * lookup throw.
     */
    private void layoutZones(PopupActivity activity, Drawable chipsBackImage, Drawable regButtonImage, Drawable pressedButtonImage) {
        this.resources = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iShop);
        for (int i = 0; i < this.zoneInfos.size(); i++) {
            ResourceEntry buyZone = null;
            // Indices 0 to 4 map to zones 1 to 5. Every later index falls to zone 6, so extra
            // tiles overlap the sixth.
            switch (i) {
                case 0:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_1");
                    break;
                case 1:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_2");
                    break;
                case 2:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_3");
                    break;
                case 3:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_4");
                    break;
                case 4:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_5");
                    break;
                default:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_6");
                    break;
            }
            Bounds bnds = buyZone.bounds;
            // Each ChipItemView loads the same screen resource map again inside its own build.
            ChipItemView view = new ChipItemView(this, this.zoneInfos.get(i), activity, chipsBackImage, regButtonImage, pressedButtonImage);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bnds.width, bnds.height);
            // Only the left and top margins are set, so zone x and y act as absolute offsets
            // within this layout.
            params.setMargins(bnds.x, bnds.y, 0, 0);
            view.setLayoutParams(params);
            addView(view);
            this.chipItems.add(view);
        }
    }
}
