/*
 * A chip-shop cell with the same three-state button as the talisman rows but different layout
 * keys: the chip image, a buy button zone with price text and coin icon, and a name plate over a
 * bonus line. The six state drawables are stored and updateButton builds a new StateListDrawable
 * from them on each call. handlePress buys when RED and otherwise calls onButtonClick, which moves
 * RED to BLUE or BLUE to GREEN and records the selection in the host layout. Unlike the talisman
 * rows, no packet is sent and a GREEN click changes nothing.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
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
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

public class ShopTableItem extends RelativeLayout
{

    private RelativeLayout buttonZone;
    private TextView label;
    private ImageView coinIcon;
    private Hashtable<String, ResourceEntry> resources;
    /**
     * Ids used by RelativeLayout rules inside the cell: label gets 1 and coinIcon 2.
     */
    private int nextViewId;
    private ShopTableItem.ButtonColor buttonColor;
    private ShopItem itemData;
    private ShopTableLayout host;
	/**
	 * Normal and pressed images for each colour; updateButton pairs them into a state list on
	 * every call.
	 */
	private Drawable redNormal;
	private Drawable redPressed;
	private Drawable blueNormal;
	private Drawable bluePressed;
	private Drawable greenNormal;
	private Drawable greenPressed;

    public ShopTableItem(final ShopTableLayout host,final ShopItem itemData,final ShopTableItem.ButtonColor buttonColor,final PopupActivity popupActivity, final Drawable coinIconDrawable, final Drawable redNormalDrawable, final Drawable redPressedDrawable, final Drawable blueNormalDrawable, final Drawable bluePressedDrawable, final Drawable greenNormalDrawable, final Drawable greenPressedDrawable)
    {
        super(host.getContext());
        nextViewId = 1;
        this.host = host;
        this.itemData = itemData;
        this.buttonColor = buttonColor;
        this.redNormal = redNormalDrawable;
        this.redPressed = redPressedDrawable;
        this.blueNormal = blueNormalDrawable;
        this.bluePressed = bluePressedDrawable;
        this.greenNormal = greenNormalDrawable;
        this.greenPressed = greenPressedDrawable;
        // Must run last: setUI creates label and coinIcon and ends with updateButton, which needs
        // the drawables set above.
        setUI(coinIconDrawable);
    }

    /**
     * Only the look changes; the host's selected id is left as it is.
     */
    public void resetCheckedState()
    {
        if(buttonColor == ShopTableItem.ButtonColor.GREEN)
        {
            buttonColor = ShopTableItem.ButtonColor.BLUE;
            updateButton();
        }
    }
    
    private boolean onBuyClick()
    {
    	host.getParentPopup();
    	// Purchase request only; the colour stays RED here.
    	ShopPopup.tryToBuy(this.itemData.getId(), this.itemData.getPurchaseType(), ((PopupActivity)ServerContext.getContext()));
    	 
    	
		return true;
    }

    public void onButtonClick()
    {
        // There is no GREEN case, so a GREEN cell ignores onButtonClick.
        switch(buttonColor)
        {
            case RED:
            {
                buttonColor = ShopTableItem.ButtonColor.BLUE;
                updateButton();
            }
            break;

            case BLUE:
            {
				// Marks this cell used and reports its id to the host layout; nothing is sent to
				// the server here.
				buttonColor = ShopTableItem.ButtonColor.GREEN;
				host.setSelectedId(itemData.getId());
				updateButton();
            }
            break;
        }
    }

    public void setButColour(ShopTableItem.ButtonColor colour)
    {
        buttonColor = colour;
        updateButton();
    }

    private void updateButton()
    {
        // A fresh state list per call, so the background always matches the current colour's pair.
        StateListDrawable but = new StateListDrawable();
        if(buttonColor == ShopTableItem.ButtonColor.BLUE)
        {
        	but.addState(new int[] {
					-android.R.attr.state_pressed
				}, blueNormal);

				but.addState(new int[] {
					android.R.attr.state_pressed
				}, bluePressed);
            label.setText(getContext().getString(R.string.use));
            label.setTextSize(PokerTextSize.spToPx(getContext(), 24));
            coinIcon.setVisibility(View.GONE);
        } else
        if(buttonColor == ShopTableItem.ButtonColor.GREEN)
        {
        	but.addState(new int[] {
					-android.R.attr.state_pressed
				}, greenNormal);

				but.addState(new int[] {
					android.R.attr.state_pressed
				}, greenPressed);
            label.setText(getContext().getString(R.string.checked));
            label.setTextSize(PokerTextSize.spToPx(getContext(), 24));
            coinIcon.setVisibility(View.GONE);
        } else
        {
        	but.addState(new int[] {
					-android.R.attr.state_pressed
				}, redNormal);

				but.addState(new int[] {
					android.R.attr.state_pressed
				}, redPressed);
            // RED shows the price with a trailing space at size 28 and reveals the coin.
            label.setText(String.valueOf(itemData.getPrice()) + " ");
            label.setTextSize(PokerTextSize.spToPx(getContext(), 28));
            coinIcon.setVisibility(View.VISIBLE);
        }
        ResourceLoader.applyBackground(buttonZone, but);
    }
    
    /**
     * Called per click on the button zone: RED starts a purchase, any other colour goes to
     * onButtonClick.
     */
    final void handlePress()
    {
        if(buttonColor == ShopTableItem.ButtonColor.RED)
            onBuyClick();
        else
            onButtonClick();
    }

    private void setUI(Drawable coinIconDrawable)
    {
        resources = ResourceLoader.getScreenResources((Activity)getContext(), ActivityID.iShop);
        Bounds shopImageZona = resources.get("shop_chips_image_zone").bounds;
        ImageView shopImage = new ImageView(getContext());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(shopImageZona.width, shopImageZona.height);
        p.setMargins(shopImageZona.x, shopImageZona.y, 0, 0);
        shopImage.setLayoutParams(p);
        shopImage.setImageBitmap(itemData.getIcon());
        // CENTER keeps the chip image at its own size inside the zone instead of stretching it.
        shopImage.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        addView(shopImage);
        Bounds shopButtonZona = resources.get("shop_chips_buy_button_zone").bounds;
        buttonZone = new RelativeLayout(getContext());
        p = new RelativeLayout.LayoutParams(shopButtonZona.width, shopButtonZona.height);
        p.setMargins(shopButtonZona.x, shopButtonZona.y, 0, 0);
        buttonZone.setLayoutParams(p);
        addView(buttonZone);
        buttonZone.setOnClickListener(new ShopTableItemClickListener(this));
        RelativeLayout textZone = new RelativeLayout(getContext());
        // -2 is WRAP_CONTENT and rule 13 is CENTER_IN_PARENT, so the text and coin pair sits
        // centred in the button zone.
        p = new RelativeLayout.LayoutParams(-2, -2);
        p.addRule(13);
        textZone.setLayoutParams(p);
        buttonZone.addView(textZone);
        label = new TextView(getContext());
        p = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 15 is CENTER_VERTICAL.
        p.addRule(15);
        label.setLayoutParams(p);
        label.setTypeface(FontLoader.getTypeface((Activity)getContext()));
        label.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        label.setTextColor(0xffffffff);
        label.setText(itemData.getPrice() + " ");
        label.setGravity(Gravity.CENTER);
        label.setId(nextViewId);
        nextViewId++;
        textZone.addView(label);
        ResourceEntry entry = resources.get("pokercoin_small");
        coinIcon = new ImageView(getContext());
        p = new RelativeLayout.LayoutParams(entry.bounds.width, entry.bounds.height);
        // Rule 1 is RIGHT_OF the label's id, so the coin follows the price text.
        p.addRule(1, label.getId());
        p.addRule(15);
        coinIcon.setLayoutParams(p);
        coinIcon.setId(nextViewId);
        nextViewId++;
        ResourceLoader.applyBackground(coinIcon, coinIconDrawable);
        textZone.addView(coinIcon);
        ResourceEntry entry2 = resources.get("shop_chips_name_ground");
        Bounds shopName = entry2.bounds;
        RelativeLayout labelZone = new RelativeLayout(getContext());
        p = new RelativeLayout.LayoutParams(shopName.width, shopName.height);
        p.setMargins(shopName.x, shopName.y, 0, 0);
        labelZone.setLayoutParams(p);
        // The name plate image goes behind the name text, which is drawn over the same bounds
        // below.
        ResourceLoader.setBackgroundUncached(labelZone, entry2.imagePath, (Activity)getContext());
        addView(labelZone);
        // Name is centred in the name plate's bounds, in the colour 0xffcfdd2e with a black type_4
        // outline.
        new ChipTextView(this, getContext(), itemData.getName(), shopName, PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_4, 0xffcfdd2e, 0xff000000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
        Bounds bounds1 = resources.get("shop_chips_bonus_zone").bounds;
        new ChipTextView(this, getContext(), itemData.getDescription(), bounds1, PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_4, 0xffffffff, 0xff000000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
        // Applies the starting colour given to the constructor.
        updateButton();
    }

	/**
	 * A separate type from ShopListItem.ButtonColor, so the two cannot be passed in place of each
	 * other.
	 */
	public enum ButtonColor
	{

	    RED(0),
	    BLUE(1),
	    GREEN(2);

	    private ButtonColor(int color)
	    {
	        this.color = color;
	    }

	    public final int getColor()
	    {
	        return color;
	    }

	    private final int color;
	}
}
