/*
 * Builds the in-table menu for a player. The constructor only stores the player's data, and
 * createBaseLayout places the buttons, avatar plate, stroke, VIP and level icons, and the balance,
 * level and name texts on the active layout. Each position comes from a named bound in the iPlayer
 * screen resources, and buttons stack top to bottom, four on cash tables and two on other tables.
 * Each button's listener keeps a reference to this popup. StackControlClickListener reads money,
 * stackBonus, tableType, tableSeat and tableIndex from it, and the auto-stack box starts from the
 * stored flag.
 */
package com.app.popup;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.helper.CountryList;
import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.sLog;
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
import com.app.ui.checkbox.CheckBoxButton;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

import simple_client.models.GameType;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketInput;

public class PlayerMenuPopup2 extends PopupBase {
	/**
	 * Screen resources keyed by name. They are filled in createBaseLayout, so this is null until
	 * the layout is built.
	 */
	private Hashtable<String, ResourceEntry> buttons;
	private short playerId;
	private String playerName;
    /**
     * money, stackBonus, tableSeat, tableType and tableIndex are package-private because
     * StackControlClickListener reads them straight from this popup.
     */
    long money;
    int level;
    private boolean isVip;
	long stackBonus;
	int tableSeat;
	TableType tableType;
	int tableIndex;
	private boolean autoStackEnabled;
	
	public PlayerMenuPopup2(
			short playerId, 
			String playerName, 
			long money, 
			int level, 
			boolean isVip,
			long stackBonus,
			int tableSeat,
			TableType tableType,
			int tableIndex,
			boolean autoStackEnabled, 
			Drawable avatar)
	{
        // tableType is read here before any field is stored, so a null tableType throws at this
        // point.
        sLog.logPair("PopupPlayerMenu", "tableType.getGameType()=" + tableType.getGameType());

		this.playerId = playerId;
		this.playerName = playerName;
        this.money = money;
        this.level = level;
        this.isVip = isVip;
        this.stackBonus = stackBonus;
        this.tableSeat = tableSeat;
        this.tableType = tableType;
        this.tableIndex = tableIndex;
        this.autoStackEnabled = autoStackEnabled;
	}

	@Override
	public void initialize(PopupActivity activity) {
		
	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean isActive() {
		return true;
	}
	
	@Override
	public ProcessResult processPacket(PacketInput input) {
		return null;
	}
	
	@Override
	protected ButtonClickResult onButtonClick(int id, PopupActivity activity) {
		return null;
	}
	
	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity) {
        sLog.logPair("PopupPlayerMenu", "createPopupLayout tableType.getGameType()=" + tableType.getGameType());

        // The argument is 4 on cash tables and 2 otherwise, matching how many buttons are added
        // below. Views go onto the active layout, but res is what this method returns.
        RelativeLayout res = (tableType.getGameType() == GameType.CASH) ? buildPlayerMenu(activity, 4) : buildPlayerMenu(activity, 2);

        RelativeLayout lay = getActiveLayout();
		
		sLog.logPair("MyLog", "create player popup...");
		
		Bounds bounds = new Bounds();
		// Every lookup below expects its key to exist in this table, since each result is
		// dereferenced at once.
		buttons = ResourceLoader.getScreenResources(activity, ActivityID.iPlayer);
		Bounds baseBounds = buttons.get("player_menu_button_zone").bounds;
		ResourceEntry separator = buttons.get("player_menu_button_merge");
		bounds.height = baseBounds.height;
		bounds.width = baseBounds.width;
		bounds.x = baseBounds.x;
		// the first button starts below the top ground image, minus its overlay
		bounds.y = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity, "/PlayerMenu/images/player_menu_ground_top.png")).getBitmap().getHeight() - buttons.get("player_menu_button_top_overlay").bounds.height;
		
		CheckBoxButton button1 = new CheckBoxButton(activity, false, activity.getString(R.string.giftme));		
		RelativeLayout.LayoutParams layoutPar = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
		layoutPar.setMargins(bounds.x, bounds.y, 0, 0);
		button1.setLayoutParams(layoutPar);	
		button1.setOnClickListener(new GiftMeClickListener(this));
        lay.addView(button1);
    
	  		
        // Each later button moves down by one button height plus one separator height. With a
        // 60-pixel zone and a 4-pixel separator, the buttons sit at y, y+64, y+128 and y+192.
        bounds.y += baseBounds.height + separator.bounds.height;
        
		CheckBoxButton button2 = new CheckBoxButton(activity, false, activity.getString(R.string.giftall));		
		layoutPar = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
		layoutPar.setMargins(bounds.x, bounds.y, 0, 0);
		button2.setLayoutParams(layoutPar);
		button2.setOnClickListener(new GiftAllClickListener(this));
		lay.addView(button2);
	  		
        bounds.y += baseBounds.height + separator.bounds.height;
		
		if(tableType.getGameType() == GameType.CASH) {
			CheckBoxButton button3 = new CheckBoxButton(activity, false, activity.getString(R.string.stackcontroll));		
			layoutPar = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
			layoutPar.setMargins(bounds.x, bounds.y, 0, 0);
			button3.setLayoutParams(layoutPar);
			button3.setOnClickListener(new StackControlClickListener(this));
			lay.addView(button3);
		}
	  		
        // The offset advances even on non-cash tables, where no button fills this slot.
        bounds.y += baseBounds.height + separator.bounds.height;
         
		if(tableType.getGameType() == GameType.CASH) {
			final CheckBoxButton button4 = new CheckBoxButton(activity, true, activity.getString(R.string.autostack));		
			layoutPar = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
			layoutPar.setMargins(bounds.x, bounds.y, 0, 0);
			button4.setLayoutParams(layoutPar);
			button4.setOnClickListener(new AutoStackClickListener(this, button4));
			lay.addView(button4);
			
			// The checked state comes from the constructor flag and is applied after the listener
			// is attached.
			button4.setChecked(autoStackEnabled);
		}
         
        String id_plate = "user_base_avatar";	        		
		ResourceEntry entry = buttons.get(id_plate);
		Bounds b = entry.bounds;
		ImageView imgView = new ImageView(activity);
		RelativeLayout.LayoutParams iconLayoutPar = new RelativeLayout.LayoutParams(b.width, b.height);
		iconLayoutPar.setMargins(b.x, b.y, 0, 0);	
		imgView.setLayoutParams(iconLayoutPar);
		ResourceLoader.setBackgroundUncached(imgView, entry.imagePath, activity);
		lay.addView(imgView);

		MyApp.getInstance().loadAvatar(imgView, ((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity, "/Lobby/images/top_bar_avatar.png")).getBitmap(), activity);

        // The stroke view is added after the avatar plate, so it is drawn over it.
        id_plate = "user_standart_stroke";	        		
		entry = buttons.get(id_plate);
		b = entry.bounds;
		imgView = new ImageView(activity);
		iconLayoutPar = new RelativeLayout.LayoutParams(b.width, b.height);
		iconLayoutPar.setMargins(b.x, b.y, 0, 0);	
		imgView.setLayoutParams(iconLayoutPar);
		ResourceLoader.setBackgroundUncached(imgView, entry.imagePath, activity);
		lay.addView(imgView);

		// The VIP icon appears only for VIP players, and only when AppBuildConfig.isAltAvailable
		// is false.
		if(isVip) {
			if(!AppBuildConfig.isAltAvailable(activity)){
				String id_vip = "user_menu_vip_icon";	        		
				entry = buttons.get(id_vip);
				b = entry.bounds;
				imgView = new ImageView(activity);
				iconLayoutPar = new RelativeLayout.LayoutParams(b.width, b.height);
				iconLayoutPar.setMargins(b.x, b.y, 0, 0);	
				imgView.setLayoutParams(iconLayoutPar);
				ResourceLoader.setBackgroundUncached(imgView, entry.imagePath, activity);
				lay.addView(imgView);
			}
		}


        // After this block imgView holds the level icon, which the alt-build check below relies on
        // to hide it.
        String id_level = "user_menu_level_icon";	        		
		entry = buttons.get(id_level);
		b = entry.bounds;
		imgView = new ImageView(activity);
		iconLayoutPar = new RelativeLayout.LayoutParams(b.width, b.height);
		iconLayoutPar.setMargins(b.x, b.y, 0, 0);	
		imgView.setLayoutParams(iconLayoutPar);
		ResourceLoader.setBackgroundUncached(imgView, entry.imagePath, activity);
		lay.addView(imgView);
		



        Bounds textZone = buttons.get("player_menu_ballance_text_zone").bounds;
    	// The balance text is "$ " followed by TextFormatter.formatAmount(money), scaled to the
    	// dp22 size and drawn left-aligned in its zone.
    	ChipTextView textView = new ChipTextView(lay, lay.getContext(), 
                TextFormatter.makeScaledChipText(ServerContext.getContext(), "$ " + TextFormatter.formatAmount(money),
                PokerTextSize.getTextSize(TextSize.dp22), false), textZone, TextSize.dp22, StrokeType.type_4, Color.WHITE, Color.BLACK, FontLoader.getTypeface(activity), Gravity.LEFT, false);
        
        textZone = buttons.get("player_menu_level_text_zone").bounds;
        ChipTextView textViewLevel = new ChipTextView(lay, lay.getContext(), String.valueOf(level), textZone, TextSize.dp22, StrokeType.type_4, Color.WHITE, Color.BLACK, FontLoader.getTypeface(activity), Gravity.RIGHT, false);
        // imgView still holds the level icon here
        if (AppBuildConfig.isAltAvailable(activity)){
        	imgView.setVisibility(View.GONE);
        	textViewLevel.setVisible(false);
        }
        
        textZone = buttons.get("player_menu_name_text_zone").bounds;
    	// The name line is the country code looked up by playerId, then three spaces, then the
    	// player name, centered in its zone.
    	textView = new ChipTextView(lay, lay.getContext(),
                CountryList.formatCountryCode(CountryList.getCountryById(playerId)) + "   " + playerName,
                textZone, TextSize.dp24, StrokeType.type_8, 0xFFAACCAA, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);
    	
		return res;
	}
}
