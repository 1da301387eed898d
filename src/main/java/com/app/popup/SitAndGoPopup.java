/*
 * Builds the sit-and-go table selection popup: a stake selector over the sit-and-go table types, a
 * buy-in block, a prize block, speed and seat-count toggle buttons, and a play button. The
 * constructor loads the table list and stake labels once. createBaseLayout reads the saved speed
 * and size from UserSettings, builds every view, then calls selectTable to fill the value labels,
 * so it has to run before selectTable or the toggle listeners touch those fields. selectTable
 * saves the chosen index in SharedPreferences and getInstance reads it back, so the choice carries
 * over between showings. The speed and size listeners change the package-visible speed, size and
 * settings fields and then call selectTable again.
 */
package com.app.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.main.Dimensions;
import com.app.main.FontLoader;
import com.app.main.sLog;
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
import com.app.ui.TextFormatter;
import com.app.ui.sTextOutline.StrokeType;
import com.app.ui.shootout.RateSelectorView;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import simple_client.models.GameType;
import simple_client.models.SitAndGoTableType;
import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;

public class SitAndGoPopup extends PopupBase {

	/**
	 * When false, getInstance builds a new popup on every call and drops any cached one.
	 */
	private static boolean keepInstance = true;
	/**
	 * Cached popup that getInstance reuses while caching is on and the build is not a trial build.
	 */
	private static SitAndGoPopup instance;
	/**
	 * Value labels created in createBaseLayout and rewritten by selectTable; they stay null until
	 * the layout has been built.
	 */
	private ChipTextView buyInLabel;
	private ChipTextView forPlayLabel;
	private ChipTextView firstPlaceLabel;
	private ChipTextView secondPlaceLabel;
	private ChipTextView thirdPlaceLabel;

	/**
	 * Speed value in the buy-in block; package-visible so SpeedClickListener2 can rewrite it.
	 */
	ChipTextView speedLabel;

	/**
	 * Seat count in the buy-in block; package-visible so SizeClickListener2 can rewrite it.
	 */
	ChipTextView placesLabel;

	/**
	 * Created in createBaseLayout; the toggle listeners save the new speed and size through it.
	 */
	UserSettings settings;
	/**
	 * Defaults that apply until createBaseLayout replaces them with the saved settings; size also
	 * sets the prize multiplier in selectTable.
	 */
	TableSpeed speed = TableSpeed.NORMAL;
	TableSize size = TableSize.FIVE;

	/**
	 * Sit-and-go table types, indexed in the same order as tableNames and selectedIndex.
	 */
	private List<SitAndGoTableType> tables;

	/**
	 * Stake labels shown by the RateSelectorView, one per entry of tables and in the same order.
	 */
	private String[] tableNames;

	/**
	 * Index into tables of the current choice; it is loaded from preferences and clamped by
	 * selectTable.
	 */
	int selectedIndex;

	/**
	 * Named screen areas of the tables screen; each view takes its size and margins from one of
	 * them.
	 */
	private Hashtable<String, ResourceEntry> zones;
	
	/**
	 * Collects each table's stake label into tableNames in table order, then restores the last
	 * saved index, which needs ServerContext.getContext() to be set.
	 */
	private SitAndGoPopup()
	{	
		tables = TableType.getTablesOfType(GameType.SIT_AND_GO);
	
		ArrayList<String> tm = new ArrayList<String>();
			
		for (SitAndGoTableType t : tables)
		{	
			tm.add(t.getStakesLabel());
		}
		
		tableNames = new String[tm.size()];
					
		tm.toArray(tableNames);
		
		selectedIndex=loadSavedIndex();
	}
	
	/**
	 * Switching caching off drops the cached popup at once; switching it back on builds nothing
	 * until the next getInstance call.
	 */
	public static void setKeepInstance(boolean value)
	{
		keepInstance = value;
		
		if(!keepInstance)
		{
			instance = null;
		}
	}
	
	/**
	 * There are three cases: with caching off it clears the cache and returns a new popup; in a
	 * trial build it returns a new popup and leaves the cache alone; otherwise it creates the
	 * cached popup on first use and refreshes its selectedIndex from preferences, so it matches
	 * the last index saved.
	 */
	public static SitAndGoPopup getInstance()
	{
		if(!keepInstance)
		{
			instance = null;
			return new SitAndGoPopup();
		}
		else if(Dimensions.isTrialBuild())
		{
			return new SitAndGoPopup();
		}
		else
		{
			if(instance==null)
			{
				instance = new SitAndGoPopup();
			}
			instance.selectedIndex=loadSavedIndex();
			return instance;
		}
	}
	
	/**
	 * Makes the next cached getInstance call build a new popup.
	 */
	public static void clearInstance()
	{
		instance = null;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		return null;
	}

	@Override
	public void initialize(PopupActivity activity) {

	}

	@Override
	public void dispose() {

	}

	@Override
	protected ButtonClickResult onButtonClick(int index, PopupActivity activity) {

		return null;
	}

	/**
	 * Builds the whole popup at the background image's size and places each child by absolute
	 * margins taken from the named zones; a zone name missing from the resources throws a
	 * NullPointerException at its get(...).bounds.
	 */
	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity) {
		
		// Speed and size come from the saved settings, so the toggles start at their last values.
		settings = new UserSettings(activity);
		speed = settings.getStgSpeed();
		size = settings.getStgSize();

		Drawable background = ResourceLoader.loadPopupDrawable(activity, "/Tables/images/sng_tableselect_ground.png");
		// The cast requires the loaded drawable to be a BitmapDrawable; its pixel size sets the
		// popup's size.
		Bitmap bg = ((BitmapDrawable) background).getBitmap();

		RelativeLayout base = buildPopup(activity, bg.getWidth(), bg.getHeight(), false, true, activity.getString(R.string.tableselect));

		sLog.logPair("MyLog", "create popup tables...");
		// Children go into the active layout from buildPopup, not into the returned base.
		RelativeLayout baseLayout = getActiveLayout();

		ResourceLoader.setBackgroundUncached(baseLayout, "/Tables/images/sng_tableselect_ground.png", activity);

		zones = ResourceLoader.getScreenResources(activity, ActivityID.iTables);

		Bounds playbtnBound = zones.get("select_sitngo_button_zone").bounds;

		Button playButton = new Button(activity);
		RelativeLayout.LayoutParams paramsPlay = new RelativeLayout.LayoutParams(playbtnBound.width, playbtnBound.height);

		paramsPlay.setMargins(playbtnBound.x, playbtnBound.y, 0, 0);
		playButton.setLayoutParams(paramsPlay);
		// The negated pressed attribute matches any state that is not pressed, so the first image
		// shows normally and the second only while the button is held.
		StateListDrawable playButtonBG = new StateListDrawable();
		playButtonBG.addState(new int[] { -android.R.attr.state_pressed }, ResourceLoader.loadPopupDrawable(activity, "/Tables/images/sitngo_play_button.png"));
		playButtonBG.addState(new int[] { android.R.attr.state_pressed }, ResourceLoader.loadPopupDrawable(activity, "/Tables/images/sitngo_play_button_prs.png"));

		ResourceLoader.applyBackground(playButton, playButtonBG);

		playButton.setTypeface(FontLoader.getTypeface(activity), Typeface.BOLD);

		playButton.setTextColor(Color.WHITE);
		playButton.setTextSize(PokerTextSize.spToPx(activity, 24));
		playButton.setText(activity.getString(R.string.sitngobut));

		playButton.setId(2);
		baseLayout.addView(playButton);
		
		// Pressing play leads to startSelectedGame.
		playButton.setOnClickListener(new PlayButtonClickListener(this));
		
		// stakes bar

		Bounds stakesBar = zones.get("stake_bar").bounds;

		RelativeLayout stakesLayout = new RelativeLayout(activity);

		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(stakesBar.width, stakesBar.height);

		barParams.setMargins(stakesBar.x, stakesBar.y, 0, 0);
		stakesLayout.setLayoutParams(barParams);

		ResourceLoader.setBackgroundUncached(stakesLayout, "/Tables/images/stake_bar.png", activity);
		baseLayout.addView(stakesLayout);

		Bounds rateSelectPos = zones.get("table_select_rate_zone").bounds;

		// Stake selector that starts at selectedIndex; the toggle listeners later read its current
		// position with getIndex.
		RateSelectorView tableList = new RateSelectorView(activity, tableNames, selectedIndex, this);

		RelativeLayout.LayoutParams paramsList = new RelativeLayout.LayoutParams(rateSelectPos.width, rateSelectPos.height);

		paramsList.setMargins(rateSelectPos.x, rateSelectPos.y, 0, 0);
		tableList.setLayoutParams(paramsList);
		baseLayout.addView(tableList);

		// header
		Bounds headerPos = zones.get("select_sitngo_header_text_zone").bounds;

		ChipTextView title = new ChipTextView(baseLayout, activity, activity.getResources().getString(R.string.sitngotitlerules), headerPos, TextSize.dp36,
				StrokeType.type_8, -2237048, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);

		// buy in

		Bounds buyInPos = zones.get("select_sitngo_buyin_text_zone").bounds;

		RelativeLayout buyIn = new RelativeLayout(activity);

		RelativeLayout.LayoutParams buyInParams = new RelativeLayout.LayoutParams(buyInPos.width, buyInPos.height);

		buyInParams.setMargins(buyInPos.x, buyInPos.y, 0, 0);

		buyIn.setLayoutParams(buyInParams);

		baseLayout.addView(buyIn);

		// The buy-in block is split vertically: the heading takes the top third, and the rows
		// start a sixth of the height apart and are a fifth tall. Example: a height of 300 gives a
		// heading from 0 to 100 and rows at y 100, 150, 200 and 250, each 60 tall.
		Bounds payment = new Bounds(0, 0, buyInPos.width, buyInPos.height / 3);

		ChipTextView payLabel = new ChipTextView(buyIn, activity, activity.getResources().getString(R.string.payment), payment, TextSize.dp36, StrokeType.type_8,
				-2237048, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		// One Bounds object is reused for every row; its x and y are changed between
		// constructions.
		Bounds toBank = new Bounds(0, 0, buyInPos.width, buyInPos.height / 5);
		toBank.y = buyInPos.height / 3;

		payLabel = new ChipTextView(buyIn, activity, activity.getResources().getString(R.string.tobank), toBank, TextSize.dp24, StrokeType.type_8, Color.WHITE, Color.BLACK,
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		// Each value label starts right after its caption, at the caption width measured with the
		// dp28 size even though the caption uses dp24.
		toBank.x = measureTextWidth(activity.getString(R.string.tobank));

		// Placeholder text; selectTable overwrites it with the chosen table's buy-in.
		buyInLabel = new ChipTextView(buyIn, activity, " $ 1 000 000", toBank, TextSize.dp24, StrokeType.type_8, -4011205, Color.BLACK,
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		toBank.x = 0;
		toBank.y = buyInPos.height / 3 + buyInPos.height * 1 / 6;

		payLabel = new ChipTextView(buyIn, activity, activity.getResources().getString(R.string.forplay), toBank, TextSize.dp24, StrokeType.type_8, Color.WHITE, Color.BLACK,
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		toBank.x = measureTextWidth(activity.getString(R.string.forplay));

		forPlayLabel = new ChipTextView(buyIn, activity, " $ 10 000", toBank, TextSize.dp24, StrokeType.type_8, -4011205, Color.BLACK,
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		toBank.x = 0;
		toBank.y = buyInPos.height / 3 + buyInPos.height * 2 / 6;

		payLabel = new ChipTextView(buyIn, activity, activity.getResources().getString(R.string.table) + ": ", toBank, TextSize.dp24, StrokeType.type_8, Color.WHITE,
				Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		toBank.x = measureTextWidth(activity.getString(R.string.table));

		// Placeholder; it is replaced with the saved speed after the speed button is built.
		speedLabel = new ChipTextView(buyIn, activity, " fast", toBank, TextSize.dp24, StrokeType.type_8, -4011205, Color.BLACK,
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		toBank.x = 0;
		toBank.y = buyInPos.height / 3 + buyInPos.height * 3 / 6;

		payLabel = new ChipTextView(buyIn, activity, activity.getResources().getString(R.string.places), toBank, TextSize.dp24, StrokeType.type_8, Color.WHITE,
				Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		toBank.x = measureTextWidth(activity.getString(R.string.places));

		// Placeholder; it is replaced with the saved seat count after the size button is built.
		placesLabel = new ChipTextView(buyIn, activity, " 9", toBank, TextSize.dp24, StrokeType.type_8, -4011205, Color.BLACK,
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		// winners

		Bounds winnerPos = zones.get("select_sitngo_winner_text_zone").bounds;

		RelativeLayout winner = new RelativeLayout(activity);

		RelativeLayout.LayoutParams winnerParams = new RelativeLayout.LayoutParams(winnerPos.width, winnerPos.height);

		winnerParams.setMargins(winnerPos.x, winnerPos.y, 0, 0);

		winner.setLayoutParams(winnerParams);

		baseLayout.addView(winner);

		// The winner block's heading takes the top third and the three place rows are each 2/9 of
		// the height. Example: a height of 270 gives a heading from 0 to 90 and rows at y 90, 150
		// and 210, each 60 tall.
		Bounds winners = new Bounds(0, 0, winnerPos.width, winnerPos.height / 3);

		ChipTextView winnerTitleLabel = new ChipTextView(winner, activity, activity.getResources().getString(R.string.winners), winners, TextSize.dp36, StrokeType.type_8,
				-2237048, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		winners.height = winnerPos.height * 2 / 9;
		winners.y = winnerPos.height / 3;

		ChipTextView nameLabelWinner = new ChipTextView(winner, activity, activity.getResources().getString(R.string.firstplace), winners, TextSize.dp28, StrokeType.type_8, Color.WHITE,
				Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		winners.x = measureTextWidth(activity.getString(R.string.firstplace));

		// Placeholder; selectTable replaces it with a dollar amount for this place.
		firstPlaceLabel = new ChipTextView(winner, activity, " 70%", winners, TextSize.dp28, StrokeType.type_8, -4011205, Color.BLACK,
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		winners.x = 0;
		winners.y = winnerPos.height / 3 + winnerPos.height * 2 / 9;

		nameLabelWinner = new ChipTextView(winner, activity, activity.getResources().getString(R.string.secondplace), winners, TextSize.dp28, StrokeType.type_8, Color.WHITE,
				Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		winners.x = measureTextWidth(activity.getString(R.string.secondplace));

		secondPlaceLabel = new ChipTextView(winner, activity, " 30%", winners, TextSize.dp28, StrokeType.type_8, -4011205, Color.BLACK,
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		winners.x = 0;
		winners.y = winnerPos.height / 3 + winnerPos.height * 4 / 9;

		nameLabelWinner = new ChipTextView(winner, activity, activity.getResources().getString(R.string.thirdplace), winners, TextSize.dp28, StrokeType.type_8, Color.WHITE,
				Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		winners.x = measureTextWidth(activity.getString(R.string.thirdplace));

		thirdPlaceLabel = new ChipTextView(winner, activity, " 0%", winners, TextSize.dp28, StrokeType.type_8, -4011205, Color.BLACK,
				FontLoader.getTypeface(activity), Gravity.CENTER_VERTICAL, false);

		// This can only run now, because selectTable writes to all five value labels created
		// above; it also saves the index again.
		selectTable(selectedIndex);

		// game speed switcher
		Bounds gSpeed = zones.get("selct_table_game_speed_button_zone").bounds;

		RelativeLayout speedLayout = new RelativeLayout(activity);

		RelativeLayout.LayoutParams paramsSpeed = new RelativeLayout.LayoutParams(gSpeed.width, gSpeed.height);

		paramsSpeed.setMargins(gSpeed.x, gSpeed.y, 0, 0);

		speedLayout.setLayoutParams(paramsSpeed);

		StateListDrawable speedbtnBG = new StateListDrawable();

		speedbtnBG.addState(new int[] { -android.R.attr.state_pressed }, ResourceLoader.loadPopupDrawable(activity, "/Tables/images/select_sitngo_top_button.png"));
		speedbtnBG.addState(new int[] { android.R.attr.state_pressed }, ResourceLoader.loadPopupDrawable(activity, "/Tables/images/select_sitngo_top_button_prs.png"));

		ResourceLoader.applyBackground(speedLayout, speedbtnBG);

		baseLayout.addView(speedLayout);

		// The field speedLabel gets the speed with a leading space, and the local speedLabel
		// declared next shadows the field and becomes the button's caption.
		String tSpeed = speed.getLocalisedStringForTableFirstUpperCase(activity);
		speedLabel.setText(" " + tSpeed);
		ChipTextView speedLabel = new ChipTextView(speedLayout, activity, tSpeed, new Bounds(0, 0, gSpeed.width, gSpeed.height), TextSize.dp24, StrokeType.type_8, Color.WHITE,
				Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);

		// game size switcher
		Bounds gSize = zones.get("selct_table_player_count_button_zone").bounds;

		RelativeLayout sizeLayout = new RelativeLayout(activity);

		RelativeLayout.LayoutParams paramsSize = new RelativeLayout.LayoutParams(gSize.width, gSize.height);

		paramsSize.setMargins(gSize.x, gSize.y, 0, 0);

		sizeLayout.setLayoutParams(paramsSize);

		StateListDrawable sizebtnBG = new StateListDrawable();

		sizebtnBG.addState(new int[] { -android.R.attr.state_pressed }, ResourceLoader.loadPopupDrawable(activity, "/Tables/images/select_sitngo_top_button.png"));
		sizebtnBG.addState(new int[] { android.R.attr.state_pressed }, ResourceLoader.loadPopupDrawable(activity, "/Tables/images/select_sitngo_top_button_prs.png"));

		ResourceLoader.applyBackground(sizeLayout, sizebtnBG);

		baseLayout.addView(sizeLayout);

		String tSize = "";

		// Any size other than FIVE is shown as nine seats.
		if (size == TableSize.FIVE) {
			tSize = TableSize.FIVE.getLocalizedString(activity);
			placesLabel.setText(" " + (new Integer(5)).toString());
		} else {
			tSize = TableSize.NINE.getLocalizedString(activity);
			placesLabel.setText(" " + (new Integer(9)).toString());
		}

		ChipTextView sizeLabel = new ChipTextView(sizeLayout, activity, tSize, new Bounds(0, 0, gSize.width, gSize.height), TextSize.dp24, StrokeType.type_8, Color.WHITE,
				Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);

		// Each listener gets its own button caption and the stake selector, so it can rerun
		// selectTable on the selector's current index.
		SpeedClickListener2 speedListener = new SpeedClickListener2(this, speedLabel, tableList);
		SizeClickListener2 sizeListener = new SizeClickListener2(this, sizeLabel, tableList);

		speedLayout.setOnClickListener(speedListener);
		sizeLayout.setOnClickListener(sizeListener);

		return base;
	}

	
	/**
	 * An index at or past the end falls back to 0, and an empty table list leaves everything
	 * unchanged. Otherwise it stores and saves the index, then writes the buy-in, prize and three
	 * place prizes, each as "$ " plus formatAmount and scaled to the label's average text size.
	 */
	public void selectTable(int index) {
		if (tables.size() <= index)
			index = 0;
		if (tables.size() == 0)
			return;

		selectedIndex = index;
		saveSelectedIndex(index);
		SitAndGoTableType table = tables.get(index);
		long buy = table.getBuyIn();
		long prize = table.getPrize();

		// Multiplier for the current seat count, passed to getPositionPrize for places 1, 2 and 3,
		// so changing size changes every place prize.
		long buyInBonusMillions = table.getBuyInTimes(size.getSize());

		CharSequence bbl = TextFormatter.makeScaledChipText(ServerContext.getContext(), "$ " + TextFormatter.formatAmount(buy), buyInLabel.getAverageTextSize(), false);
		buyInLabel.setText(bbl);

		CharSequence fpl = TextFormatter.makeScaledChipText(ServerContext.getContext(), "$ " + TextFormatter.formatAmount(prize), forPlayLabel.getAverageTextSize(), false);
		forPlayLabel.setText(fpl);

		CharSequence fp = TextFormatter.makeScaledChipText(ServerContext.getContext(), "$ " + TextFormatter.formatAmount(table.getPositionPrize((byte) 1, buyInBonusMillions)), firstPlaceLabel.getAverageTextSize(), false);

		firstPlaceLabel.setText(fp);

		CharSequence sp = TextFormatter.makeScaledChipText(ServerContext.getContext(), "$ "
							+ TextFormatter.formatAmount(table.getPositionPrize((byte) 2, buyInBonusMillions)), secondPlaceLabel.getAverageTextSize(), false);

		secondPlaceLabel.setText(sp);

		CharSequence tp = TextFormatter.makeScaledChipText(ServerContext.getContext(), "$ "
							+ TextFormatter.formatAmount(table.getPositionPrize((byte) 3, buyInBonusMillions)), thirdPlaceLabel.getAverageTextSize(), false);
		thirdPlaceLabel.setText(tp);

	}
	
	/**
	 * The entry cost is the selected table's buy-in plus its prize; for example, a buy-in of 1000
	 * and a prize of 100 need at least 1100 bonus chips. With enough chips it launches an auto
	 * game with the current size, speed and server id; otherwise it adds the no-money popup. It
	 * uses selectedIndex without clamping, so selectTable must have run first.
	 */
	final void startSelectedGame() {

		UserProfile userProfile = UserProfile.getInstance(); 

		long enterSum = tables.get(selectedIndex).getBuyIn() + tables.get(selectedIndex).getPrize();

		if (userProfile.getBonusChips() >= enterSum) {

			GameLauncher.startGameTableNewOrAuto(GameStartType.game_type_auto, tables.get(selectedIndex), size, speed, (PopupActivity) ServerContext.getContext(),
					SocketConnection.getCurrentServerId());

		} else {
			((PopupActivity) ServerContext.getContext()).addPopup(PopupMessage.showNoMoneyForTable(((PopupActivity) ServerContext.getContext())));
		}
	}


	/**
	 * Uses the same preference file and key as loadSavedIndex; commit writes synchronously on the
	 * calling thread.
	 */
	private void saveSelectedIndex(int index)
	{
		SharedPreferences prefs = ((PopupActivity)ServerContext.getContext()).getSharedPreferences("LastSelectedTableIndex",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("indexSitAndGo", index);
		editor.commit();
	}
	
	
	/**
	 * Returns 0 when no index has been saved yet; it is static so getInstance can refresh a cached
	 * popup.
	 */
	public static int loadSavedIndex()
	{
		SharedPreferences prefs = ServerContext.getContext().getSharedPreferences("LastSelectedTableIndex",Context.MODE_PRIVATE);

		return prefs.getInt("indexSitAndGo", 0);
	}
	
	/**
	 * Pixel width of the line at the dp28 size in the app typeface, used as the x offset of a
	 * value label; a new Paint is made on each call.
	 */
	private int measureTextWidth(String line) {
		Paint p = new Paint();

		p.setTextSize(PokerTextSize.getTextSize(TextSize.dp28));
		p.setTypeface(FontLoader.getTypeface((PopupActivity) ServerContext.getContext()));
		return (int) p.measureText(line);
	}


}
