/*
 * One row of the talisman shop: the item icon, a button zone whose background, label and coin icon
 * follow a three-state colour, the name and description, and a separator, all placed by bounds
 * from the iShop screen resources. A click on the button zone goes through OnClick to handlePress.
 * In RED state it starts a purchase through ShopPopup.tryToBuy. In BLUE it sends a
 * UsePurchasePacket with the item id, turns GREEN, reports the id to the parent list and resumes
 * the game table. In GREEN it clears the stored talisman id, sends id 0 and returns to BLUE.
 * resetCheckedState lets a caller turn a GREEN row back to BLUE without sending anything.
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

import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.popup.ShopPopup;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

import simple_client.models.UserProfile;
import simple_client.paket.model.billing.PurchaseType;
import simple_client.paket.model.billing.UsePurchasePacket;

public class ShopListItem extends RelativeLayout{
	private Hashtable<String,ResourceEntry> resources;
	/**
	 * Ids for RelativeLayout rules within this row: the price text gets 1 and the coin icon 2.
	 */
	private int nextViewId = 1;
	/**
	 * Current state; drives both updateButton's look and handlePress's choice of action.
	 */
	private ShopListItem.ButtonColor buttonColor;
	private RelativeLayout flip;
	private ImageView pokercoin_small;
	private TextView textView;
	private ShopItem item;
	/**
	 * Built once in the constructor and reused by every updateButton call.
	 */
	private StateListDrawable blueBut;
	private StateListDrawable greenBut;
	private StateListDrawable redBut;
	private ShopItemList parentView;
	
	public ShopListItem(final ShopItemList parentView, final ShopItem item, final ShopListItem.ButtonColor color, 
			final PopupActivity context, final Drawable pokercoin_smallDrw,
			final Drawable redNormalDrw, final Drawable redPressedDrw,
			final Drawable blueNormalDrw, final Drawable bluePressedDrw,
			final Drawable greenNormalDrw, final Drawable greenPressedDrw
			){
		super(parentView.getContext());
		this.parentView = parentView;
		this.buttonColor = color;
		this.item = item;
		
		blueBut = new StateListDrawable();
		// A negated attribute means "not pressed"; StateListDrawable picks the first matching
		// entry, so each state gets its own image.
		blueBut.addState(new int[]{-android.R.attr.state_pressed}, blueNormalDrw);
		blueBut.addState(new int[]{android.R.attr.state_pressed},  bluePressedDrw);
		
		greenBut = new StateListDrawable();
		greenBut.addState(new int[]{-android.R.attr.state_pressed}, greenNormalDrw);
		greenBut.addState(new int[]{android.R.attr.state_pressed},  greenPressedDrw);
		
		redBut = new StateListDrawable();
		redBut.addState(new int[]{-android.R.attr.state_pressed}, redNormalDrw);
		redBut.addState(new int[]{android.R.attr.state_pressed},  redPressedDrw);
		
		// Runs after the three drawables exist, because setUI ends with updateButton, which uses
		// them.
		setUI(pokercoin_smallDrw);
	}

	/**
	 * Only the look changes; no packet is sent and no stored setting is touched.
	 */
	public void resetCheckedState() {
		if (buttonColor == ShopListItem.ButtonColor.GREEN) {
			buttonColor = ShopListItem.ButtonColor.BLUE;
			updateButton();
		}
	}

	//вызывается из обработчика клика по кнопке
	private boolean onBuyClick() {
		parentView.getParentPopup();
		
		// Uses the context held by ServerContext rather than this view's; the colour stays RED
		// here and changes only if something calls setButColour later.
		ShopPopup.tryToBuy(this.item.getId(), this.item.getPurchaseType(), ((PopupActivity)ServerContext.getContext()));
							
		return true;
	}
	
	//функция при клике по части "шопика", соответсвующий текущему состоянию
	//для обработки кликов по кнопке
	public void onButtonClick(){
		switch(this.buttonColor){
			// RED here only turns BLUE locally; handlePress sends RED clicks to onBuyClick, so
			// this branch runs only when onButtonClick is called directly.
			case RED: {		 
				this.buttonColor = ShopListItem.ButtonColor.BLUE;
				this.updateButton();
			}break;
			case BLUE: {		
				UserProfile user = UserProfile.getInstance();
				// Sends the item id as the talisman to use, then marks this row GREEN and records
				// it as the parent list's selection.
				UsePurchasePacket paket = new UsePurchasePacket(PurchaseType.TALISMAN, user.getUserId(), this.item.getId());
				SocketConnection.writePacket(paket);
				this.buttonColor = ShopListItem.ButtonColor.GREEN;
			
				parentView.setSelectedId(item.getId());			
				this.updateButton();				
				parentView.getParentPopup().resumeGameTable();
				
			}break;
			case GREEN: {
				// Clears whichever stored talisman slot this build uses, alt or normal, before
				// telling the server.
				if (AppBuildConfig.isAltAvailable(this.getContext()))				
				new UserSettings(this.getContext()).setTalismanIdAlt(0);
				else 
					new UserSettings(this.getContext()).setTalismanId(0);
			
				UserProfile user = UserProfile.getInstance();
				// Sends 0 in place of an item id, then shows the row as usable again.
				UsePurchasePacket paket = new UsePurchasePacket(PurchaseType.TALISMAN, user.getUserId(), 0);
				SocketConnection.writePacket(paket);
				
				this.buttonColor = ShopListItem.ButtonColor.BLUE;
				this.updateButton();								
				parentView.getParentPopup().resumeGameTable();
				
			}break;
		}		
	}

	public ShopListItem.ButtonColor getButColor() {
		return buttonColor;
	}

	/**
	 * Redraws at once, unlike assigning buttonColor directly.
	 */
	public void setButColour(final ShopListItem.ButtonColor color) {
		this.buttonColor = color;
		updateButton();
	}

	/**
	 * BLUE and GREEN show a localised word at size 24 with the coin hidden; any other colour shows
	 * the price plus a trailing space at size 28 with the coin visible.
	 */
	private void updateButton() {
		StateListDrawable enableFocus = new StateListDrawable();		
		if(buttonColor == ShopListItem.ButtonColor.BLUE){
			enableFocus = blueBut;
			textView.setText(getContext().getString(R.string.use));
			textView.setTextSize(PokerTextSize.spToPx(getContext(), 24));
			pokercoin_small.setVisibility(View.GONE);	
		}else if (buttonColor == ShopListItem.ButtonColor.GREEN) {
			enableFocus = greenBut;
			textView.setText(getContext().getString(R.string.checked));
			textView.setTextSize(PokerTextSize.spToPx(getContext(), 24));
			pokercoin_small.setVisibility(View.GONE);
		}
		else{
			enableFocus = redBut;
			textView.setText(String.valueOf(this.item.getPrice()) + " ");
			textView.setTextSize(PokerTextSize.spToPx(getContext(), 28));
			pokercoin_small.setVisibility(View.VISIBLE);
		}
		ResourceLoader.applyBackground(this.flip, enableFocus);
		
	}
	
	//вызывается по клику на часть размера кнопка-талисман. Обрабатывает нажатие
	final void handlePress()
	{
		if (this.buttonColor == ShopListItem.ButtonColor.RED) this.onBuyClick();
    	else this.onButtonClick();
	}
	
	//UI
    private void setUI(final Drawable pokercoin_smallDrw){
    	// Bounds are looked up by key; Hashtable.get returns null for a missing key, which would
    	// fail on reading .bounds.
    	resources = ResourceLoader.getScreenResources(((Activity)this.getContext()), ActivityID.iShop);
        
        Bounds imageZone = resources.get("shop_talisman_image_ground").bounds;
        ImageView image = new ImageView(this.getContext());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(imageZone.width, imageZone.height);
        // Each child is placed by absolute left/top margins from its resource bounds.
        p.setMargins(imageZone.x, imageZone.y, 0, 0);
        image.setLayoutParams(p);
        image.setImageBitmap(this.item.getIcon());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(image);
        
        Bounds buyGround = resources.get("shop_talisman_button_zone").bounds;
        flip = new RelativeLayout(this.getContext());
        p = new RelativeLayout.LayoutParams(buyGround.width, buyGround.height);
		p.setMargins(buyGround.x, buyGround.y, 0, 0);
		flip.setLayoutParams(p);
		this.addView(flip);
        // The listener sits on the whole button zone, so a tap anywhere in it counts, not only on
        // the text.
        this.flip.setOnClickListener(new ShopListItem.OnClick(this));
          
        //внутренний контейнер кнопки с текстом и иконкой
        RelativeLayout flip_bg = new RelativeLayout(this.getContext());
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        flip_bg.setLayoutParams(p);
        flip.addView(flip_bg);
        
		this.textView = new TextView(getContext());
		p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		textView.setLayoutParams(p);
		textView.setTypeface(FontLoader.getTypeface((Activity)getContext()));
		textView.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		textView.setTextColor(0xffffffff);
		// Initial price text; the updateButton call at the end replaces it according to the
		// starting colour.
		textView.setText(this.item.getPrice() + " ");
		textView.setGravity(Gravity.CENTER);
		textView.setId(nextViewId);
		nextViewId++;
		flip_bg.addView(textView);
		
		ResourceEntry entry = resources.get("pokercoin_small");
		this.pokercoin_small = new ImageView(this.getContext());
		p = new RelativeLayout.LayoutParams(entry.bounds.width, entry.bounds.height);
		// RIGHT_OF needs textView's id, so the id must be assigned before this rule is built.
		p.addRule(RelativeLayout.RIGHT_OF, textView.getId());
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		this.pokercoin_small.setLayoutParams(p);
		this.pokercoin_small.setId(nextViewId);
		nextViewId++;
		
		ResourceLoader.applyBackground(this.pokercoin_small, pokercoin_smallDrw);
		
		flip_bg.addView(this.pokercoin_small);
        
        Bounds pos = resources.get("shop_talisman_description_zone").bounds;
        // The description zone is split into halves: the name takes the top and the description
        // the bottom, e.g. height 80 gives two 40-pixel rows at y and y + 40.
        Bounds r = new Bounds(pos.x, pos.y, pos.width, pos.height/2);
        new ChipTextView(this, getContext(), this.item.getName(), r, PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8 , 0xffcfdd2e, 0xff000000, FontLoader.getTypeface((Activity)this.getContext()), Gravity.LEFT, false);        
        // Moves the same Bounds object down one row for the description.
        r.y += r.height;
        
        new ChipTextView(this, getContext(), this.item.getDescription(), r, PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8 , 0xffffffff, 0xff000000, FontLoader.getTypeface((Activity)this.getContext()), Gravity.LEFT, false);
        
        entry = resources.get("shop_talisman_separator");
        Bounds sep = entry.bounds;
        //сепаратор - сама по себе картинка, а не кнопка
        ImageView separator = new ImageView(this.getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(sep.width, sep.height);	
		lp.setMargins(sep.x, sep.y, 0, 0);
		separator.setLayoutParams(lp);
		// Background is loaded from the entry's image path through the uncached setter.
		ResourceLoader.setBackgroundUncached(separator, entry.imagePath, ((Activity)getContext()));
		this.addView(separator);		
        
       // Applies the starting colour passed to the constructor.
       this.updateButton();
    }

	public enum ButtonColor {	
		RED(0),//оплатить
		BLUE(1),//использовать
		GREEN(2);//использовано
		private final int color;
		ButtonColor(final int color) {
			this.color = color;
		}
		public final int getColor() {
			return color;
		}
	}

	/**
	 * Click on the talisman's button zone: buy, use or stop using it, by the button's colour.
	 */
	static class OnClick implements View.OnClickListener {
		/**
		 * Row whose handlePress runs on each click.
		 */
		final ShopListItem item;

		OnClick(ShopListItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			item.handlePress();
		}
	}
}
