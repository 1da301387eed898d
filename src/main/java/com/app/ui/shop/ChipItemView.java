/*
 * Builds one chip-package tile for a ShopItem inside a ShopZonesLayout. The tile has an icon, a
 * buy button with the price and a coin image, a name banner and bonus text. Each part sits at
 * absolute bounds read from the iShop screen resource map. The constructor runs the whole build
 * once. buyChips forwards the item's id and purchase type to ShopPopup.tryToBuy with the current
 * PopupActivity from ServerContext.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.popup.ShopPopup;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.sTextOutline.StrokeType;

import java.util.Hashtable;

public class ChipItemView extends RelativeLayout {
    private ShopItem chipInfo;
    /**
     * Next view id to hand out inside this tile: the price text gets 1 and the coin image 2, so
     * the coin's layout rule can reference the price text by id.
     */
    private int itemId;
    private Hashtable<String, ResourceEntry> resources;
    private ShopZonesLayout parentZones;

    /**
     * Always returns true. The getParentPopup result is discarded, and the purchase itself is
     * delegated entirely to ShopPopup.tryToBuy.
     */
    final boolean buyChips() {
        this.parentZones.getParentPopup();
        ShopPopup.tryToBuy(this.chipInfo.getId(), this.chipInfo.getPurchaseType(), (PopupActivity) ServerContext.getContext());
        return true;
    }

    public ChipItemView(ShopZonesLayout zonesLayout, ShopItem chipInfo_, PopupActivity popupActivity, Drawable chipsBackImage, Drawable regButtonImage, Drawable pressedButtonImage) {
        super(zonesLayout.getContext());
        this.itemId = 1;
        this.parentZones = zonesLayout;
        this.chipInfo = chipInfo_;
        buildChipsView(chipsBackImage, regButtonImage, pressedButtonImage);
    }

    /**
     * Children are added in this order: icon, buy button, name banner, then the two ChipTextViews.
     * Later children draw over earlier ones where their bounds overlap.
     */
    private void buildChipsView(Drawable chipsBackImage, Drawable regButtonImage, Drawable pressedButtonImage) {
        // A missing key in this map returns null, so the following .bounds access throws a
        // NullPointerException.
        this.resources = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iShop);
        ResourceEntry chipImageEntry = this.resources.get("shop_chips_image_zone");
        Bounds bnds = chipImageEntry.bounds;
        ImageView chipImage = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bnds.width, bnds.height);
        // Only left and top margins are set, so each zone's x and y act as absolute offsets inside
        // this RelativeLayout.
        params.setMargins(bnds.x, bnds.y, 0, 0);
        chipImage.setLayoutParams(params);
        chipImage.setImageBitmap(this.chipInfo.getIcon());
        chipImage.setScaleType(ImageView.ScaleType.CENTER);
        addView(chipImage);
        bnds = this.resources.get("shop_chips_buy_button_zone").bounds;
        RelativeLayout buyButton = new RelativeLayout(getContext());
        params = new RelativeLayout.LayoutParams(bnds.width, bnds.height);
        params.setMargins(bnds.x, bnds.y, 0, 0);
        buyButton.setLayoutParams(params);
        addView(buyButton);
        // The listener receives this tile rather than the item, so it can reach chipInfo through
        // the view.
        buyButton.setOnClickListener(new BuyButtonClickListener(this));
        StateListDrawable buyButtonDrawable = new StateListDrawable();
        // The two state sets are one attribute and its negation, so exactly one entry matches any
        // state: regButtonImage when the attribute is absent, pressedButtonImage when present.
        buyButtonDrawable.addState(new int[]{-16842919}, regButtonImage);
        buyButtonDrawable.addState(new int[]{16842919}, pressedButtonImage);
        ResourceLoader.applyBackground(buyButton, buyButtonDrawable);
        RelativeLayout priceLayout = new RelativeLayout(getContext());
        // priceLayout wraps its content and is centred in the button, so the price and coin move
        // together as one group.
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13);
        priceLayout.setLayoutParams(params);
        buyButton.addView(priceLayout);
        TextView priceText = new TextView(getContext());
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15);
        priceText.setLayoutParams(params);
        priceText.setTypeface(FontLoader.getTypeface((Activity) getContext()));
        priceText.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        priceText.setTextColor(-1);
        // The trailing space leaves a gap between the price and the coin image placed to its
        // right.
        priceText.setText(this.chipInfo.getPrice() + " ");
        priceText.setGravity(Gravity.CENTER);
        // Ids must be set before the coin's addRule below reads priceText.getId().
        priceText.setId(this.itemId);
        this.itemId++;
        priceLayout.addView(priceText);
        ResourceEntry coinEntry = this.resources.get("pokercoin_small");
        ImageView coinImage = new ImageView(getContext());
        params = new RelativeLayout.LayoutParams(coinEntry.bounds.width, coinEntry.bounds.height);
        // place the coin icon to the right of the price text
        params.addRule(1, priceText.getId());
        params.addRule(15);
        coinImage.setLayoutParams(params);
        coinImage.setId(this.itemId);
        this.itemId++;
        ResourceLoader.applyBackground(coinImage, chipsBackImage);
        priceLayout.addView(coinImage);
        ResourceEntry groundEntry = this.resources.get("shop_chips_name_ground");
        bnds = groundEntry.bounds;
        RelativeLayout ground = new RelativeLayout(getContext());
        params = new RelativeLayout.LayoutParams(bnds.width, bnds.height);
        params.setMargins(bnds.x, bnds.y, 0, 0);
        ground.setLayoutParams(params);
        // The banner background is loaded through the uncached path, unlike the drawables passed
        // in by the caller.
        ResourceLoader.setBackgroundUncached(ground, groundEntry.imagePath, (Activity) getContext());
        addView(ground);
        // Names containing "$" are passed through TextFormatter.makeScaledChipText at the dp22
        // text size, while other names are shown as they are. The ChipTextView is given this tile
        // as its first argument and is not stored.
        if (this.chipInfo.getName().contains("$")) {
            new ChipTextView(this, getContext(), TextFormatter.makeScaledChipText(getContext(), this.chipInfo.getName(), PokerTextSize.getTextSize(TextSize.dp22), false), bnds, TextSize.dp22, StrokeType.type_4, -3154642, -16777216, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        } else {
            new ChipTextView(this, getContext(), this.chipInfo.getName(), bnds, TextSize.dp22, StrokeType.type_4, -3154642, -16777216, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        }
        // The bonus text follows the same "$" rule as the name, at dp18 and in a different text
        // colour.
        bnds = this.resources.get("shop_chips_bonus_zone").bounds;
        if (this.chipInfo.getDescription().contains("$")) {
            new ChipTextView(this, getContext(), TextFormatter.makeScaledChipText(getContext(), this.chipInfo.getDescription(), PokerTextSize.getTextSize(TextSize.dp18), false), bnds, TextSize.dp18, StrokeType.type_4, -1, -16777216, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        } else {
            new ChipTextView(this, getContext(), this.chipInfo.getDescription(), bnds, TextSize.dp18, StrokeType.type_4, -1, -16777216, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        }
    }
}
