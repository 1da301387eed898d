/*
 * Builds and updates the in-game menu popup, a grid of six buttons placed by the menu layout's
 * zone bounds. Outside trial builds, create reuses one shared instance and refreshes its table
 * fields and layout; trial builds get a new menu on each call. createBaseLayout builds the buttons
 * and keeps the stack, buy-chips and select-table buttons in fields, so updateLayout can resize
 * the panel and separators and toggle those three by game type. Each button listener gets this
 * menu and reads fields such as atTable, minBet, maxBet and allowStandUp only at click time, so
 * values written by create are the ones used.
 */
package com.app.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.main.Dimensions;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.gamemenu.GameMenuButton;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.models.GameType;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketInput;

public class PopupGameMenu extends PopupBase {

	/**
	 * This is the shared menu for non-trial builds; it stays null until the first create call or
	 * after reset.
	 */
	private static PopupGameMenu instance;
	/**
	 * This field is overwritten by each layout pass: createBaseLayout loads the menu screen
	 * resources, while updateLayout loads the popup resources and then, for non-CASH games only,
	 * the menu resources again.
	 */
	private Hashtable<String, ResourceEntry> resourceMap;
	/**
	 * This list is passed to buildFullPopup and then indexed 0 to 2 by updateLayout, so it must
	 * hold at least three separator views before updateLayout runs.
	 */
	private ArrayList<ImageView> separators = new ArrayList<ImageView>();
	/**
	 * This field and the four after it are package-visible so that StackClickListener and
	 * SelectTableClickListener can read them when a button is tapped.
	 */
	TableType tableInfo;
	int minBet;
	int maxBet;
	long timeLimit;
	boolean atTable;
	boolean allowStandUp;
	/**
	 * These three buttons are kept as fields because updateLayout shows or hides them again each
	 * time the menu is reused.
	 */
	private GameMenuButton stackButton;
	private GameMenuButton buyChipsButton;
	private GameMenuButton selectTableButton;
	private GameType gameType;

	public static PopupGameMenu create(TableType tableInfo, int minBet, int maxBet, long timeLimit, boolean atTable,
			GameType gameType, Activity context, boolean allowStandUp) {
		// Trial builds skip the shared instance and never call updateLayout here, because the new
		// popup has no layout until it is built.
		if (Dimensions.isTrialBuild()) {
			return new PopupGameMenu(tableInfo, minBet, maxBet, timeLimit, atTable, gameType, allowStandUp);
		} else {
			if (instance == null) {
				instance = new PopupGameMenu(tableInfo, minBet, maxBet, timeLimit, atTable, gameType, allowStandUp);
			} else {
				// Reusing the instance overwrites all its table fields before updateLayout, so the
				// listeners already attached to the buttons see the new table's values.
				instance.tableInfo = tableInfo;
				instance.minBet = minBet;
				instance.maxBet = maxBet;
				instance.timeLimit = timeLimit;
				instance.atTable = atTable;
				instance.gameType = gameType;
				instance.allowStandUp = allowStandUp;
				instance.updateLayout(context);
			}
			return instance;
		}
	}

	/**
	 * Drops the shared instance so that the next create builds a new menu with fresh views.
	 */
	public static void reset() {
		instance = null;
	}

	private PopupGameMenu(TableType tableInfo, int minBet, int maxBet, long timeLimit, boolean atTable,
			GameType gameType, boolean allowStandUp) {
		this.tableInfo = tableInfo;
		this.gameType = gameType;
		this.minBet = minBet;
		this.maxBet = maxBet;
		this.timeLimit = timeLimit;
		this.atTable = atTable;
		this.allowStandUp = allowStandUp;
	}

	/**
	 * Recomputes the panel height from the game type. CASH games use the height of the dark
	 * separator bitmap. Other games use the first button zone's height plus twice its y offset;
	 * for example, a zone 80 high at y 10 gives 100.
	 */
	private void updateLayout(Activity context) {
		resourceMap = ResourceLoader.getScreenResources(context, ActivityID.iUPopup);
		Bounds contentOverlayBounds = resourceMap.get("popup_content_overlay").bounds;
		BitmapDrawable separator = (BitmapDrawable) ResourceLoader.loadPopupDrawable(context,
				"/Menu/images/game_menu_dark_ground.png");
		Bitmap bitmap = separator.getBitmap();
		bitmap.getWidth();
		int height = bitmap.getHeight();
		int contenterHeight = height;
		if (gameType != GameType.CASH) {
			resourceMap = ResourceLoader.getScreenResources(context, ActivityID.iMenu);
			ResourceEntry game_menu_button_zone_res = resourceMap.get("game_menu_button_zone_1");
			contenterHeight = game_menu_button_zone_res.bounds.height + game_menu_button_zone_res.bounds.y * 2;
		}
		getActiveLayout().getLayoutParams().height = contenterHeight;
		// The outer content height adds the heights of the top and bottom popup border bitmaps to
		// the inner height.
		getContentLayout((PopupActivity) context).getLayoutParams().height = contenterHeight
				+ ResourceLoader.loadBitmap(context, "/UniPopup/images/popup_ground_top_left.png").getHeight()
				+ ResourceLoader.loadBitmap(context, "/UniPopup/images/popup_ground_bottom_left.png").getHeight();
		// Each separator is the inner height minus twice the overlay bounds' width, so all three
		// share one height.
		separators.get(0).getLayoutParams().height = contenterHeight - 2 * (contentOverlayBounds.width);
		separators.get(1).getLayoutParams().height = contenterHeight - 2 * (contentOverlayBounds.width);
		separators.get(2).getLayoutParams().height = contenterHeight - 2 * (contentOverlayBounds.width);
		// This branch hides the three table-action buttons for non-CASH games and shows them for
		// CASH games.
		if (gameType != GameType.CASH) {
			stackButton.setVisibility(View.GONE);
			buyChipsButton.setVisibility(View.GONE);
			selectTableButton.setVisibility(View.GONE);
		} else {
			stackButton.setVisibility(View.VISIBLE);
			buyChipsButton.setVisibility(View.VISIBLE);
			selectTableButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void initialize(PopupActivity activity) {
		updateLayout(activity);
	}

	@Override
	protected RelativeLayout createBaseLayout(final PopupActivity activity) {
		resourceMap = ResourceLoader.getScreenResources(activity, ActivityID.iMenu);
		RelativeLayout returnLayout = null;
		BitmapDrawable sepParamTemplate = (BitmapDrawable) ResourceLoader.loadPopupDrawable(activity,
				"/Menu/images/game_menu_dark_ground.png");
		Bitmap sepBitmap = sepParamTemplate.getBitmap();
		int width = sepBitmap.getWidth();
		int height = sepBitmap.getHeight();
		// The frame height follows the same game-type rule that updateLayout uses: the bitmap
		// height for CASH, or the zone height plus twice the zone's y offset otherwise.
		if (gameType == GameType.CASH) {
			returnLayout = buildFullPopup(activity, width, height, false, true, null, null, separators);
		} else {
			ResourceEntry game_menu_button_zone_res = resourceMap.get("game_menu_button_zone_1");
			int contenterHeight = game_menu_button_zone_res.bounds.height + game_menu_button_zone_res.bounds.y * 2;
			returnLayout = buildFullPopup(activity, width, contenterHeight, false, true, null, null, separators);
		}
		sLog.logPair("MyLog", "create popup menu...");
		final RelativeLayout userlayout = getActiveLayout();
		ResourceLoader.setBackgroundUncached(userlayout, "/Menu/images/game_menu_dark_ground.png", activity);

		// Each button takes its zone's width and height, and its zone's x and y become its left
		// and top margins inside the RelativeLayout.
		Bounds game_menu_button_zone_res = resourceMap.get("game_menu_button_zone_1").bounds;
		GameMenuButton sel_button = new GameMenuButton(userlayout.getContext(), resourceMap,
				"/Menu/images/game_menu_btn_icon_help.png", activity.getString(R.string.help));
		LayoutParams buttonParam = new LayoutParams(game_menu_button_zone_res.width, game_menu_button_zone_res.height);
		buttonParam.setMargins(game_menu_button_zone_res.x, game_menu_button_zone_res.y, 0, 0);
		sel_button.setLayoutParams(buttonParam);

		sel_button.setOnClickListener(new HelpClickListener(this));
		userlayout.addView(sel_button);

		game_menu_button_zone_res = resourceMap.get("game_menu_button_zone_2").bounds;
		sel_button = new GameMenuButton(userlayout.getContext(), resourceMap,
				"/Menu/images/game_menu_btn_icon_combination.png", activity.getString(R.string.combinations));
		buttonParam = new LayoutParams(game_menu_button_zone_res.width, game_menu_button_zone_res.height);
		buttonParam.setMargins(game_menu_button_zone_res.x, game_menu_button_zone_res.y, 0, 0);
		sel_button.setLayoutParams(buttonParam);

		// The combinations listener receives the light popup background's bounds so that its help
		// popup takes that size.
		Bounds bounds = ResourceLoader.loadPopupView(activity, "/Popup/images/popup_light_ground.png");
		sel_button.setOnClickListener(new CombinationsClickListener(this, bounds));
		userlayout.addView(sel_button);

		game_menu_button_zone_res = resourceMap.get("game_menu_button_zone_3").bounds;
		sel_button = new GameMenuButton(userlayout.getContext(), resourceMap,
				"/Menu/images/game_menu_btn_icon_exit.png", activity.getString(R.string.exit));
		buttonParam = new LayoutParams(game_menu_button_zone_res.width, game_menu_button_zone_res.height);
		buttonParam.setMargins(game_menu_button_zone_res.x, game_menu_button_zone_res.y, 0, 0);
		sel_button.setLayoutParams(buttonParam);

		sel_button.setOnClickListener(new ExitClickListener(this));
		userlayout.addView(sel_button);

		game_menu_button_zone_res = resourceMap.get("game_menu_button_zone_4").bounds;
		// This button and the next two are stored in fields, unlike the first three buttons, so
		// their visibility can be changed later.
		stackButton = new GameMenuButton(userlayout.getContext(), resourceMap,
				"/Menu/images/game_menu_btn_icon_stack.png", activity.getString(R.string.stackcontroll));
		buttonParam = new LayoutParams(game_menu_button_zone_res.width, game_menu_button_zone_res.height);
		buttonParam.setMargins(game_menu_button_zone_res.x, game_menu_button_zone_res.y, 0, 0);
		stackButton.setLayoutParams(buttonParam);

		stackButton.setOnClickListener(new StackClickListener(this));
		userlayout.addView(stackButton);

		game_menu_button_zone_res = resourceMap.get("game_menu_button_zone_5").bounds;
		buyChipsButton = new GameMenuButton(userlayout.getContext(), resourceMap,
				"/Menu/images/game_menu_btn_icon_buychips.png", activity.getString(R.string.buychips));
		buttonParam = new LayoutParams(game_menu_button_zone_res.width, game_menu_button_zone_res.height);
		buttonParam.setMargins(game_menu_button_zone_res.x, game_menu_button_zone_res.y, 0, 0);
		buyChipsButton.setLayoutParams(buttonParam);

		buyChipsButton.setOnClickListener(new BuyChipsClickListener(this));
		userlayout.addView(buyChipsButton);

		game_menu_button_zone_res = resourceMap.get("game_menu_button_zone_6").bounds;
		selectTableButton = new GameMenuButton(userlayout.getContext(), resourceMap,
				"/Menu/images/game_menu_btn_icon_selecttable.png", activity.getString(R.string.selecttable));
		buttonParam = new LayoutParams(game_menu_button_zone_res.width, game_menu_button_zone_res.height);
		buttonParam.setMargins(game_menu_button_zone_res.x, game_menu_button_zone_res.y, 0, 0);
		selectTableButton.setLayoutParams(buttonParam);

		selectTableButton.setOnClickListener(new SelectTableClickListener(this));
		userlayout.addView(selectTableButton);

		// At build time, this hides the three table-action buttons when the game type is CASH.
		if (GameType.CASH == gameType) {
			// for cash
			stackButton.setVisibility(View.GONE);
			buyChipsButton.setVisibility(View.GONE);
			selectTableButton.setVisibility(View.GONE);
		}
		return returnLayout;
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		return ProcessResult.WAS_NOT_PROCESSED;
	}

	@Override
	protected com.app.popup.PopupBase.ButtonClickResult onButtonClick(int buttonId, PopupActivity activity) {
		return null;
	}
}
