/*
 * Builds the lobby screen in code and exposes setters that forward player data to its parts. The
 * constructor runs setUI, which lays out a top bar, a bottom menu with a friends tab and an
 * optional chat tab, and a horizontally scrolling strip of chip buttons between them. Each chip is
 * wired to one of the lobby click listeners. The setters only forward to topBar or bottomBar, so
 * they depend on setUI having run. Screen zones and images are read through ResourceLoader, and
 * their pixel sizes drive the layout.
 */
package com.app.ui.lobby;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.AppBuildConfig;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.settings.UserSettings;
import com.app.ui.chat.ChatPanel;
import com.app.ui.friends.FriendsPanel;
import com.app.ui.lobby.ChipButton.Type;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;
import simple_client.paket.model.social.FriendInfo;

public class LobbyView extends RelativeLayout {

	private final boolean debugEnabled = false;
	/**
	 * Top strip holding the name, level, VIP, balance, mail count and avatar; it is created in
	 * setUI and is the target of every player setter.
	 */
	private LobbyTopBar topBar;
	/**
	 * Bottom menu holding the tab panels; setDraw, getBot and setFriends delegate to it.
	 */
	private BottomMenu bottomBar;
	/**
	 * Named screen zones for the lobby activity, loaded in setUI; only the heights of their bounds
	 * are read here.
	 */
	private Hashtable<String, ResourceEntry> zones;
	private LobbyView self;
	/**
	 * Stays null unless AppBuildConfig.isDebugEnabled() was true when setUI ran.
	 */
	private TextView tvDebug;
	
	/**
	 * setUI runs inside the constructor, so topBar and bottomBar exist before any setter can be
	 * called on a constructed view.
	 */
	public LobbyView(LobbyActivity context)
	{
		super(context);
		self = this;
		setUI(context);
	}


	
	/** Sets player name
	 * @param n - player name
	 */
	public void setPlayerName(String n) {
		topBar.setName(n);
	}
	
	/** Sets player level
	 * @param lvl - player's level
	 */
	public void setPlayerLvl(int lvl) {
		topBar.setLVL(lvl);
	}
	
	/** Sets player vip
	 * @param vip - player's vip status
	 */
	public void setPlayerVIP(int vip) {
		topBar.setVIP(vip);
	}
	
	/** Sets player money
	 * @param money - player money
	 */
	public void setPlayerMoney(long money) {
		topBar.setBalance(money);
	}
	
	/** Sets player mail count
	 * @param mailCount
	 */
	public void setPlayerMail(int mailCount)
	{
		topBar.setMailCount(mailCount);
	}
	
	/**
	 * Returns Image View of avatar
	 * @return
	 */
	public ImageView getAvatarView()
	{
		return topBar.getAvatarView();
	}
	
	/** Sets drawing state of the bottom menu
	 * @param toDraw - drawing state
	 */
	public void setDraw(boolean toDraw)
	{
		bottomBar.setDrawing(toDraw);
	}



	/**
	 * @return Bottom panel: chat and friends.
	 */
	public BottomMenu getBot() {
		return bottomBar;
	}



	/** Sets list of avaliable friends
	 * @param list
	 */
	public void setFriends(ArrayList<FriendInfo> list) {
		bottomBar.setFriends(list);
	}



	private void setUI(final LobbyActivity context)
	{
		// Full display width in pixels; the top bar, the middle area, the glow area and the chip
		// scroller all take this width rather than MATCH_PARENT.
		int width =  ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		
		ResourceLoader.setBackgroundUncached(this, "/Lobby/images/lobby_ground.png", (Activity)getContext());
		// zones.get returns null for a missing key, so the table must contain top_bar_ground_tile,
		// bottom_menu_body_zone and bottom_menu_tab_zone, or the height lookups below throw
		// NullPointerException.
		zones = ResourceLoader.getScreenResources( (Activity) getContext(), ActivityID.iLobby);
		
		int topBarGroundHeight = zones.get("top_bar_ground_tile").bounds.height;
		
		topBar = new LobbyTopBar(getContext());
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(width, topBarGroundHeight);
		lParams.setMargins(0, 0, 0, 0);
		topBar.setLayoutParams(lParams);
		// Ids 1 and 2 let the middle layout be placed BELOW the top bar and ABOVE the bottom menu,
		// so the two ids must differ.
		topBar.setId(1);
		addView(topBar);
		
		
		int bottomMenuBodyHeight = zones.get("bottom_menu_body_zone").bounds.height;
		int bmTabHeight = zones.get("bottom_menu_tab_zone").bounds.height;
		// The bottom menu is as tall as its body plus its tab row; for example, a 300 px body and
		// a 60 px tab zone give 360 px.
		int height = bottomMenuBodyHeight+bmTabHeight;
		
		ArrayList<MenuTab> lTabs = new ArrayList<>();
		FriendsPanel friendPanel = new FriendsPanel(getContext());
		// The friends tab is always first, and the chat tab is appended only when the user's
		// settings enable chat, so the menu has one or two tabs.
		lTabs.add(new MenuTab(getContext().getString(R.string.myfriends), friendPanel, false));
		UserSettings sett = new UserSettings(getContext());
		
		if (sett.getChat())
		{
			lTabs.add(new MenuTab(getContext().getString(R.string.chat), new ChatPanel(getContext()), false));
		}
		
		bottomBar = new BottomMenu(getContext(), lTabs);
		
		RelativeLayout.LayoutParams cmParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		cmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar.setLayoutParams(cmParams);
		bottomBar.setId(2);
		addView(bottomBar);
		
		// Middle area that fills the space between the top and bottom bars; the chip strip is
		// centred inside it.
		RelativeLayout rl = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
		rlParams.addRule(RelativeLayout.BELOW, topBar.getId());
		rlParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		rl.setLayoutParams(rlParams);
		addView(rl);
		
		//=====================================fill-chips=======================================
		ArrayList<ChipButton> chipButtons = new ArrayList<>();
		
		// Chips show in list order: fast game, table select, Sit&Go, Shoot Out, shop, help,
		// profile, achievements, level rating and money rating. The four chips guarded by
		// AppBuildConfig.isAltAvailable are always built and wired, but they join the list only
		// when that check returns false, which leaves six chips otherwise.
		ChipButton cbtn1 = new ChipButton(context, Type.ONELINE, getContext().getString(R.string.fastgame), null, "/Lobby/images/lobby_big_icon_quickgame.png");
		cbtn1.setOnClickListener(new FastGameClickListener(this));
		chipButtons.add(cbtn1);
		
		ChipButton cbtn2 = new ChipButton(context, Type.ONELINE, getContext().getString(R.string.tableselect), null, "/Lobby/images/lobby_big_icon_select_table.png");
		cbtn2.setOnClickListener(new SelectTableClickListener(this));
		chipButtons.add(cbtn2);
		
		ChipButton cbtn3 = new ChipButton(context, Type.TWOLINE, getContext().getString(R.string.tournaments), "SIT&GO", "/Lobby/images/lobby_big_icon_sng.png");
		cbtn3.setOnClickListener(new SitAndGoClickListener(this));
		chipButtons.add(cbtn3);
		
		ChipButton cbtn4 = new ChipButton(context, Type.TWOLINE, getContext().getString(R.string.tournaments), "Shoot Out", "/Lobby/images/lobby_big_icon_shootout.png");
		cbtn4.setOnClickListener(new ShootOutClickListener(this));
		// Shoot Out sits between Sit&Go and shop, so its check is made here rather than together
		// with the last three.
		if (!AppBuildConfig.isAltAvailable(getContext()))
		{
			chipButtons.add(cbtn4);
		}
		
		ChipButton cbtn5 = new ChipButton(context, Type.ONELINE, getResources().getString(R.string.shop), null, "/Lobby/images/lobby_big_icon_market.png");
		cbtn5.setOnClickListener(new ShopClickListener(this));
		chipButtons.add(cbtn5);
		
		ChipButton cbtn6 = new ChipButton(context, Type.ONELINE, getContext().getString(R.string.help), null, "/Lobby/images/lobby_big_icon_help.png");
		cbtn6.setOnClickListener(new HelpClickListener(this));
		chipButtons.add(cbtn6);
		
		ChipButton cbtn7 = new ChipButton(context, Type.ONELINE, getContext().getString(R.string.profile), null, "/Lobby/images/lobby_big_icon_profile.png");
		cbtn7.setOnClickListener(new ProfileClickListener2(this));
		chipButtons.add(cbtn7);
		
		ChipButton cbtn8 = new ChipButton(context, Type.ONELINE, getContext().getString(R.string.achievements), null, "/Lobby/images/lobby_big_icon_anchivement.png");
		cbtn8.setOnClickListener(new AchievementsClickListener(this));
		
		ChipButton cbtn9 = new ChipButton(context, Type.TWOLINE, getResources().getString(R.string.starrate1),getResources().getString(R.string.starrate2), "/Lobby/images/lobby_big_icon_star_rating.png");
		cbtn9.setOnClickListener(new RateLevelClickListener(this));
		
		ChipButton cbtn10 = new ChipButton(context, Type.TWOLINE, getResources().getString(R.string.moneyrate1), getResources().getString(R.string.moneyrate2), "/Lobby/images/lobby_big_icon_most_riches.png");
		cbtn10.setOnClickListener(new RateMoneyClickListener(this));
		if (!AppBuildConfig.isAltAvailable(getContext()))
		{
			chipButtons.add(cbtn8);
			chipButtons.add(cbtn9);
			chipButtons.add(cbtn10);
		}
		
		ChipButton cbtn11 = new ChipButton(context, Type.TWOLINE, "test", "","/Lobby/images/lobby_big_icon_anchivement.png");
		cbtn11.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		// The glow area is as tall as the spotlight image plus one chip image plus 5 px. For
		// example, a 200 px chip gives bgchipH 205, and a 30 px spotlight then gives bgNavH 235.
		int bgchipH = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Lobby/images/lobby_big_icon_quickgame.png")).getBitmap().getHeight() + 5;
		int bgNavH = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Lobby/images/central_menu_navigation_spot_light.png")).getBitmap().getHeight() + bgchipH;
		
		RelativeLayout glowNav = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams glnParams = new RelativeLayout.LayoutParams(width, bgNavH);
		glnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		glowNav.setLayoutParams(glnParams);
		rl.addView(glowNav);
		
		ChipScroller cs = new ChipScroller(getContext());
		// The scroller is exactly one chip image tall, without the 5 px added to bgchipH. It has
		// no position rule, so it sits at the top of the glow area.
		int chipBgH = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Lobby/images/lobby_big_icon_quickgame.png")).getBitmap().getHeight();
		RelativeLayout.LayoutParams csParams = new RelativeLayout.LayoutParams(width, chipBgH);
		cs.setLayoutParams(csParams);
		cs.setHorizontalScrollBarEnabled(false);
		cs.setHorizontalFadingEdgeEnabled(false);
		glowNav.addView(cs);
		
		LinearLayout ll = new LinearLayout(getContext());
		ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		cs.addView(ll);
		
		// The navigation view is built after the chip list is final, so the count it receives
		// equals the chips actually shown (six or ten); setBar then links it to the scroller.
		CentralNavView cnv = new CentralNavView(getContext(), chipButtons.size());
		RelativeLayout.LayoutParams cnvParr = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cnvParr.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cnvParr.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cnv.setLayoutParams(cnvParr);		
		cnv.setOrientation(LinearLayout.HORIZONTAL);
		glowNav.addView(cnv);		
		cs.setBar(cnv);		
		
		// Each chip keeps its own getW() by getH() size with 5 px on each side, so it takes
		// getW()+10 px of strip width; for example, ten 150 px chips span 1600 px.
		for(int i=0; i<chipButtons.size();i++)
		{
			LinearLayout.LayoutParams chba = new LinearLayout.LayoutParams(chipButtons.get(i).getW(), chipButtons.get(i).getH());
			chba.setMargins(5, 0, 5, 0);
			chipButtons.get(i).setLayoutParams(chba); 
			ll.addView(chipButtons.get(i));
		}

		// The debug label sits just below the top bar on a translucent white background, and it is
		// added last so it draws above the other children.
		if (AppBuildConfig.isDebugEnabled())
		{
			tvDebug = new TextView(getContext());
			rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.BELOW, topBar.getId());
			tvDebug.setLayoutParams(rlParams);
			tvDebug.setBackgroundColor(0xAAFFFFFF);
			tvDebug.setTextColor(0xFFCC4444);
			tvDebug.setTextSize(PokerTextSize.spToPx(getContext(), 20));
			addView(tvDebug);
		}
	}



	/**
	 * Returns null when the debug build flag was off at construction.
	 */
	public TextView getTvDebug() {
		return tvDebug;
	}
}
