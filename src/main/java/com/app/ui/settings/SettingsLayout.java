/*
 * Builds the scrollable settings screen shown from the lobby: a background, then a vertical list
 * of section header rows and labeled on/off switch rows, each switch wired to a listener that
 * receives this layout. The listeners reach back through the package-private settings and lobby
 * fields to save a value or change the lobby's tabs. Most sizes and spacing come from named
 * resource map entries, so the map must hold setting_top_margin, setting_margin,
 * setting_element_zone and setting_switcher before construction. The game mode switch differs: its
 * tap only opens a confirmation popup, and the change happens in the popup's OK handler.
 */
package com.app.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.popup.PopupMessage;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.CloseClickListener;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.app.ui.sTextOutline.StrokeType;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class SettingsLayout extends RelativeLayout {
	/**
	 * Named layout zones looked up by key; a missing key makes get return null, and the following
	 * .bounds access then throws.
	 */
	private Hashtable<String, ResourceEntry> resourceMap;
	/**
	 * Persistent user preferences created from this view's context; read here for each switch's
	 * initial state and written by the listeners.
	 */
	UserSettings settings;
    /**
     * Lobby whose bottom menu the chat listener edits.
     */
    LobbyActivity lobby;
	
	public SettingsLayout(Context context, Hashtable<String, ResourceEntry> resourceMap, LobbyActivity lobby) {
		super(context);

		this.resourceMap = resourceMap;
		this.settings = new UserSettings(this.getContext());
        this.lobby = lobby;
		// Runs only after the fields are set, because the rows read settings and every listener
		// captures this layout.
		buildContent();
	}

    /**
     * Called by RmpSwitchListener; opens an alert with a red OK button that runs
     * RmpConfirmListener and a blue No button that closes the popup, so the rmp value changes only
     * through the confirm path. The popup goes to whatever ServerContext currently holds, which
     * must be a PopupActivity for the casts to succeed.
     */
    public void handleRmpClick(View view) {
        ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
        buttons.add(new ButtonInfo(ServerContext.getContext().getString(R.string.ok), ButtonInfo.buttonType.RED, new RmpConfirmListener(this)));
        buttons.add(new ButtonInfo(ServerContext.getContext().getString(R.string.no), ButtonInfo.buttonType.BLUE, new CloseClickListener((PopupActivity) ServerContext.getContext())));

        ((PopupActivity) ServerContext.getContext()).addPopup(PopupMessage.show(ServerContext.getContext().getString(R.string.alert), IconInfo.iconBalanceUp, ServerContext.getContext().getString(R.string.changegametype), false, buttons));
    }
	
	private void buildContent() {
		ResourceLoader.setBackgroundUncached(this, "/Settings/images/setting_ground.png", (Activity)getContext());
		
		Bounds bounds = resourceMap.get("setting_top_margin").bounds;
		ResourceEntry margin = resourceMap.get("setting_margin");
		
		final ScrollView scroll = new ScrollView(this.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The same setting_top_margin y value is used as the gap above and below the scroll area.
		params.setMargins(0, bounds.y, 0, bounds.y);
		scroll.setLayoutParams(params);
		this.addView(scroll);
		
		final LinearLayout lin = new LinearLayout(this.getContext());
		FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Horizontal padding from setting_margin's x insets every row equally on both sides.
		lin.setPadding(margin.bounds.x, 0, margin.bounds.x, 0);
		lin.setLayoutParams(params0);
		lin.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(lin);
		
		// Loaded once and shared by all rows: the header background for header rows, and the
		// switch track and knob bitmap for switch rows.
		Drawable header = ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Settings/images/setting_header_ground.png");
		Drawable circle = ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Settings/images/setting_switcher.png");
		Bitmap icon = ResourceLoader.loadBitmap((Activity) getContext(), "/Settings/images/setting_switcher_ball.png");
		
		// The game mode section is added only in the alternate build.
		if (AppBuildConfig.isAltVersion()) {
			lin.addView(createHeaderRow(this.getContext().getString(R.string.gamemode), header));
			
			// Gamemode Section
            lin.addView(createSwitchRow(this.getContext().getString(R.string.rmg), settings.getRmp(), new RmpSwitchListener(this), circle, icon));
		}
		
		// Effect Section
		lin.addView(createHeaderRow(this.getContext().getString(R.string.effects), header));
		
		lin.addView(createSwitchRow(this.getContext().getString(R.string.soundeff), settings.getSound(), new SoundListener(this), circle, icon));
		lin.addView(createSwitchRow(this.getContext().getString(R.string.vibro), settings.getVibration(), new VibroListener(this), circle, icon));
		lin.addView(createSwitchRow(this.getContext().getString(R.string.animationon), settings.getAnimation(), new AnimationListener(this), circle, icon));
		
		// Notification Section
		lin.addView(createHeaderRow(this.getContext().getString(R.string.notifications), header));
		
		lin.addView(createSwitchRow(this.getContext().getString(R.string.sendpush), settings.getNotifications(), new PushListener(this), circle, icon));
		lin.addView(createSwitchRow(this.getContext().getString(R.string.getinvites), settings.getInvites(), new InvitesListener(this), circle, icon));
		
		// Traffic Economy Section
		lin.addView(createHeaderRow(this.getContext().getString(R.string.trafficeconomy), header));
		
		lin.addView(createSwitchRow(this.getContext().getString(R.string.loadplayerfoto), settings.getPhotos(), new PhotosListener(this), circle, icon));
		// This listener also rebuilds lobby tabs, not just the stored setting.
		lin.addView(createSwitchRow(this.getContext().getString(R.string.globalchat), settings.getChat(), new ChatToggleListener(this), circle, icon));
		
		// Adds a blank row as tall as setting_top_margin's height after the last switch row.
		bounds = resourceMap.get("setting_top_margin").bounds;
		RelativeLayout l = new RelativeLayout(this.getContext());
		l.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, bounds.height));
		lin.addView(l);
	}
	
	/**
	 * Header rows take the same size as switch rows from setting_element_zone, use its y as the
	 * top gap between rows, and center the title across the full row.
	 */
	private RelativeLayout createHeaderRow(String title, Drawable background) {
		Bounds bounds = resourceMap.get("setting_element_zone").bounds;
		
		RelativeLayout row = new RelativeLayout(this.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bounds.width, bounds.height);
		params.setMargins(0, bounds.y, 0, 0);
		row.setLayoutParams(params);
		ResourceLoader.applyBackground(row, background);
		
		// Header
		Bounds b = new Bounds(0, 0, bounds.width, bounds.height);
		new ChipTextView(row, (Activity) getContext(), title, b,
				TextSize.dp36, StrokeType.type_8, 0xFFEFDECB, 0xFF000000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
		
		return row;
	}
	
	/**
	 * Puts the switch at the left edge and its title to the right; state sets the initial knob
	 * position, and the listener is set on the switch alone, not on the row.
	 */
	private RelativeLayout createSwitchRow(String title, boolean state, OnClickListener listener, Drawable circle, Bitmap icon) {
		Bounds bounds = resourceMap.get("setting_element_zone").bounds;
		
		RelativeLayout row = new RelativeLayout(this.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bounds.width, bounds.height);
		params.setMargins(0, bounds.y, 0, 0);
		row.setLayoutParams(params);
		
		// Switch
		Bounds b = resourceMap.get("setting_switcher").bounds;
		// Switch text size is 24sp converted to pixels.
		SwitchView switcher = new SwitchView(getContext(), state, PokerTextSize.spToPx(getContext(), 24), circle, icon);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(b.width, b.height);
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		switcher.setLayoutParams(p);
		// Id 1 only needs to be unique within this row, since the label's RIGHT_OF rule resolves
		// among the row's own children.
		switcher.setId(1);
		row.addView(switcher);
		switcher.setOnClickListener(listener);
		
		// Switch Label
		RelativeLayout label = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.RIGHT_OF, switcher.getId());
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		rp.setMargins(15, 0, 15, 0);
		label.setLayoutParams(rp);
		row.addView(label);
		
		ResourceEntry e = resourceMap.get("setting_element_zone");
		// Label width is the element zone minus the switch width, e.g. a 600 px zone with a 120 px
		// switch leaves 480 px for the title; its height is the switch height.
		b = new Bounds(0, 0, e.bounds.width - b.width, b.height);
		new ChipTextView(label, (Activity) getContext(), title, b,
				TextSize.dp24, StrokeType.type_4, 0xFFFFFFFF, 0xFF000000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER_VERTICAL, false);
		
		return row;
	}
}
