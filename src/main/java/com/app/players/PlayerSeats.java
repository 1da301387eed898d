/*
 * Builds and drives the seats of a poker table: one PlayerSeatView per seat, a speech balloon per
 * seat, a countdown AnimTimer per seat, the local player's two card layouts and the shared
 * PlayerCards. Callers pass a seat id, which getPlayer, getBalloon and getTimer turn into an array
 * slot through SeatIdMapper when its enabled flag is set and otherwise use as the index directly.
 * Most public methods only resolve the seat and forward to its view or to PlayerCards. The
 * constructor creates the seats, then the balloons, then the timers, and initLayouts must be
 * called before any table-card method because it creates tableCards. setMyPlayer rotates the seat
 * views around the local player and shifts the balloon array by the same number of steps.
 */
package com.app.players;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.animation.AnimCards;
import com.app.animation.AnimTimer;
import com.app.animation.AnimationCallback;
import com.app.animation.FadeAnimator;
import com.app.animation.SeatRotationAnimator;
import com.app.buttons.BtnIdGameTable;
import com.app.main.sLog;
import com.app.resources.PokerResources;
import com.app.resources.ResourceEntry;
import com.app.ui.Bounds;
import com.app.ui.LayoutFactory;
import com.talbevan.bestpoker.MyApp;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import simple_client.models.GameType;
import simple_client.models.TableSize;

public class PlayerSeats {
	private RelativeLayout tableLayout = null;
	/**
	 * Indexed by slot, not by seat id; it has one entry per seat of the table, sized from
	 * tableSize.getId().
	 */
	private PlayerSeatView players[] = null;
	private RelativeLayout playerLayouts[] = null;
	/**
	 * Reordered by setMyPlayer, so balloons[slot] follows the seat rotation rather than the order
	 * in which the balloons were created.
	 */
	private PlayerBalloon[] balloons = null;
	private RelativeLayout myPlayerLayouts[] = null;
	/**
	 * One timer per slot; startTimer replaces the slot's timer with a new one for the requested
	 * duration.
	 */
	private AnimTimer[] timers = null;
	/**
	 * Stays null until initLayouts runs.
	 */
	private PlayerCards tableCards = null;
	private int myPlayerId;
	/**
	 * Seat the last rotation was computed from; it starts at 0, so the first setMyPlayer call
	 * rotates relative to seat 0.
	 */
	private int previousPlayerId = 0;
	private RelativeLayout balloonLayer;
	private Activity activity;
	private Context context;
	private Hashtable<String, ResourceEntry> hTable;
	private String hiMask;
	private TableSize tableSize;
	/**
	 * Last balloon text per seat id, kept so that redrawBalloons can show the balloons again after
	 * they have been hidden.
	 */
	Map<Integer, String> balloonTexts = new HashMap<Integer, String>();
	/**
	 * Timer speed taken from the chosen duration and passed to every AnimTimer.
	 */
	private int speed;

	/**
	 * Throws an Error for a null resource table. The order of steps matters: createTimers reads
	 * each seat's timer view, so the seats must exist first, and the balloon layer is added after
	 * the seat layer so that it is drawn above the seats.
	 */
	public PlayerSeats(Activity activity, Context context, Hashtable<String, ResourceEntry> _hTable, RelativeLayout tableLayout, TableSize tableSize, AnimTimer.TimeDuration duration, GameType gameType) {
		if (_hTable == null)
			throw new Error("Wrong hTableInput");
		hTable = _hTable;
		this.activity = activity;
		this.context = context;
		this.tableSize = tableSize;
		hiMask = "";
		if (this.tableSize.getSize() > TableSize.FIVE.getSize())
			hiMask = "x9_";
		// The table size id is used as the seat count for the seat, layout and balloon arrays.
		byte table_ids = tableSize.getId();
		speed = duration.getSpeed();
		this.tableLayout = createPlayerLayer(table_ids, gameType);
		tableLayout.addView(this.tableLayout);
		createBalloons(table_ids);
		// Prepare timers for players
		createTimers(speed);
	}

	/**
	 * Each case passes the matching PlaceType on to the seat; only PLAYER also hides the seat's
	 * status, and a null type throws a NullPointerException from the switch.
	 */
	public void setPlaceType(int id, PokerResources.PlaceType type) {
		switch (type) {
		case SIT:
			getPlayer(id).setPlaceType(PokerResources.PlaceType.SIT);
			break;
		case INVITE:
			getPlayer(id).setPlaceType(PokerResources.PlaceType.INVITE);
			break;
		case PLAYER:
			getPlayer(id).setPlaceType(PokerResources.PlaceType.PLAYER);
			getPlayer(id).setStatusVisible(false);
			break;
		case LOCK:
			getPlayer(id).setPlaceType(PokerResources.PlaceType.LOCK);
			break;
		case FRIEND_WAIT_TIMER:
			getPlayer(id).setPlaceType(PokerResources.PlaceType.FRIEND_WAIT_TIMER);
			break;
		case CLEAR:
			getPlayer(id).setPlaceType(PokerResources.PlaceType.CLEAR);
			break;
		}
	}

	public PokerResources.PlaceType getPlaceType(int id) {
		return getPlayer(id).getPlaceType();
	}

	public void setAvatar(int id, Bitmap bmp) {
		Log.i("MyLog", "setAvatar " + id + " " + String.valueOf(bmp == null) + " " + String.valueOf(getPlayer(id) == null));
		getPlayer(id).setAvatarBitmap(bmp);
	}
	
	public Drawable getAvatar(int id) {
		return getPlayer(id).getAvatarDrawable();
	}
	

	public void setTalismanDrawable(int id, Drawable drawable) {
		getPlayer(id).setTalisman(drawable);
	}
	
	public void setFrameDrawable(int id, Drawable drawable) {
		getPlayer(id).setGift(drawable);
	}

	/**
	 * Shows the drawable in the smile icon of the seat and starts its animation.
	 */
	public void animateAvatar(int id, Drawable drawable, boolean mirror, AnimationCallback animCallback) {
		ImageView imageView = getPlayer(id).getSmileIcon();
		imageView.clearAnimation();
		imageView.setImageDrawable(drawable);
		new FadeAnimator (activity, getPlayer(id).getContentLayout(), imageView, 0L, id, animCallback);  // Fade in the smiley
	}

	// clears the smile icon of the seat
	public void clearAvatar(int id) {
		ImageView imageView = getPlayer(id).getSmileIcon();
		imageView.clearAnimation();
		imageView.setImageDrawable(null);
	}


	public void setPlayerActive(int id, boolean active) {
		getPlayer(id).setStrokeActive(active);
	}

	
	public void setDealer(int id, boolean visible) {
		getPlayer(id).setWinnerVisible(visible);
	}

	
	public void setHighlighted(int id, boolean highlighted) {
		getPlayer(id).setFaded(highlighted);
	}

	
	public void setPlayerName(int id, String name) {
		getPlayer(id).setName(name);
	}


	public void setPlayerBank(int id, long newMoneyAmount, boolean isAnimate, AnimationCallback animCallback, GameType gameType) {
		getPlayer(id).setBalance(newMoneyAmount, id, isAnimate, animCallback, gameType);
	}

	public void clearPlayerText(int id) {
		getPlayer(id).setBalanceText("");
	}

	
	public void showCards(int cardId, AnimCards.AnimCardNum id, boolean visible) {
		getPlayer(cardId).setCardVisible(id, visible);
	}

	
	public void clearPlayer(int id) {
		getPlayer(id).refreshCardImages();
	}

	
	/**
	 * Stops the timers for ids from begin up to, but not including, end.
	 */
	public void stopTimers(int begin, int end) {
		for (int i = begin; i < end; i++)
			stopTimer(i);
	}

	
	/**
	 * Builds a fresh AnimTimer for the given time in the slot that getTimer resolves for the same
	 * id, then starts it. Both steps map the id in the same way, so the timer that is started is
	 * the one just stored.
	 */
	public void startTimer(int userId, int timeInMillis) {
		timers[SeatIdMapper.enabled ? toSlot(userId) : userId] = new AnimTimer(activity, context, getPlayer(userId).getTimer(), speed, timeInMillis);
		getTimer(userId).start();
	}

	
	public void stopTimer(int userId) {
		getTimer(userId).stop();
	}

	
	public void setPlayerCards(int id, sDeck comunityDeck, sDeck cards) {
		getPlayer(id).dealDecks(comunityDeck, cards);
	}

	
	public void setPlayerAction(int id, boolean animate, boolean reversedAnimation, AnimationCallback callback) {
		getPlayer(id).animateDecks(animate, reversedAnimation, callback);
	}

	
	public void hidePlayerAction(int id) {
		getPlayer(id).resetDecks();
	}

	
	public void resetPlayer(int id) {
		getPlayer(id).hideDecks();
	}

	
	/**
	 * Hides every balloon by slot. With min_max true the remembered texts are dropped as well, so
	 * a later redrawBalloons shows nothing.
	 */
	public void resetBalloons(boolean min_max) {
		if (min_max)
			balloonTexts.clear();
		for (int i = 0; i < tableSize.getId(); i++)
			clearBalloon(i);
	}

	
	/**
	 * Remembers the text under the seat id and shows it at once; the text is stored as a String,
	 * so any styling on the CharSequence is not kept for redraws.
	 */
	public void showBalloon(int id, CharSequence text) {
		sLog.logTagged(sLog.Tag.paket, "showPlayerBalloonAndRemember id=" + id + " text=" + text);
		balloonTexts.put(id, text.toString());
		showBalloonNow(id, text);
	}

	
	/**
	 * Forgets the remembered texts but leaves the balloons that are showing untouched.
	 */
	public void clearBalloons() {
		balloonTexts.clear();
	}

	
	/**
	 * Hides all balloons, keeping the remembered texts, and shows each remembered text again, for
	 * example after setMyPlayer has moved the balloons to other slots.
	 */
	public void redrawBalloons() {
		sLog.logTagged(sLog.Tag.paket, "redrawAllPlayersBallones");
		resetBalloons(false);
		for (Map.Entry<Integer, String> entry : balloonTexts.entrySet())
			showBalloonNow(entry.getKey(), entry.getValue());
	}

	
	private void showBalloonNow(int id, CharSequence text) {
		sLog.logTagged(sLog.Tag.test, "showPlayerBalloon id=" + id + " text=" + text);
		sLog.log("showPlayerBalloon id=" + id + " text=" + text);
		getBalloon(id).setText(text);
	}

	private void clearBalloon(int id) {
		getBalloon(id).hide();
	}

	
	/**
	 * Records the local player, stops card animation for that seat, rotates the seat views, and
	 * rotates the balloon array by the same step count so the balloons keep matching the rotated
	 * seats.
	 */
	public void setMyPlayer(int my_player_id, boolean animate, final AnimationCallback animCallback) {
		sLog.logPair("DC", "setMyPlayer id == " + my_player_id);
		myPlayerId = my_player_id;
		getPlayer(my_player_id).setSkipCardAnim(true);
		SeatRotationAnimator.animateSeatRotation(playerLayouts, players, my_player_id, previousPlayerId, animate, tableSize, animCallback);
		// The step count is computed from the previous local seat, so previousPlayerId has to be
		// updated only after this call.
		int rotation_count = SeatRotationAnimator.rotatedSeat(my_player_id, previousPlayerId, tableSize.getId());
		PlayerBalloon[] balloons_tmp = null;
		int size = tableSize.getId() - 1;
		previousPlayerId = my_player_id;
		// shift the balloons one slot per rotation step
		for (int n = 0; n < rotation_count; n++) {
			// Each step shifts the array left by one and wraps the first entry to the end. With
			// five seats and two steps, [b0,b1,b2,b3,b4] becomes [b1,b2,b3,b4,b0] and then
			// [b2,b3,b4,b0,b1].
			balloons_tmp = new PlayerBalloon[balloons.length];
			for (int i = 0; i <= size; i++) {
				if (i == size)
					balloons_tmp[size] = balloons[0];
				else
					balloons_tmp[i] = balloons[i + 1];
			}
			balloons = balloons_tmp;
		}
	}

	
	public void dealCards(final sDeck dealedDeck, AnimCards.AnimCardNum id) {
		tableCards.setDeck(dealedDeck, id);
	}

	
	public void setTableCards(boolean animate, boolean reverse, final AnimationCallback animCallback) {
		tableCards.animateIn(animate, reverse, animCallback);
	}

	
	public void hideTableCards() {
		tableCards.resetLayouts();
	}

	
	public void showTableCards() {
		tableCards.clearCards();
	}

	public void clearCards() {
		tableCards.clearCards();
	}

	
	public void setTableCardsVisible(boolean visible) {
		tableCards.setDeckMode(visible);
	}

	/**
	 * Creates and adds the local player's two card layouts, then the shared table cards, which
	 * need those layouts; every method that uses tableCards requires this call first.
	 */
	public void initLayouts(RelativeLayout tableLayout) {
		createMyPlayerLayouts();
		addMyPlayerLayouts(tableLayout);
		createTableCards();
	}

	/**
	 * All balloons share one full-size layer that is added to the table layout after the seat
	 * layer, so they are drawn above the seats.
	 */
	private void createBalloons(int table_ids) {
		balloons = new PlayerBalloon[table_ids];
		balloonLayer = LayoutFactory.createLayoutAt(context, new Bounds());
		for (int i = 0; i < table_ids; i++)
			balloons[i] = new PlayerBalloon(activity, context, balloonLayer, hTable, i, tableSize);
		tableLayout.addView(balloonLayer);
	}

	private void createTableCards() {
		tableCards = new PlayerCards(hTable, myPlayerLayouts, tableSize, activity);
	}

	/**
	 * Uses the "x9_" variants of the card resources on tables larger than five seats.
	 */
	private void createMyPlayerLayouts() {
		myPlayerLayouts = new RelativeLayout[2];
		myPlayerLayouts[0] = LayoutFactory.createLayout(context, hTable.get(hiMask + "card_myplayer1"));
		myPlayerLayouts[1] = LayoutFactory.createLayout(context, hTable.get(hiMask + "card_myplayer2"));
	}

	private void addMyPlayerLayouts(RelativeLayout tableLayout) {
		if (myPlayerLayouts != null)
			for (int i = 0; i < 2; i++)
				tableLayout.addView(myPlayerLayouts[i]);
	}

	/**
	 * Builds a full-size layer holding one layout and one PlayerSeatView per seat, filling players
	 * and playerLayouts by slot.
	 */
	private RelativeLayout createPlayerLayer(int table_ids, GameType gameType) {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(LayoutFactory.toLayoutParams(new Bounds()));
		players = new PlayerSeatView[table_ids];
		playerLayouts = new RelativeLayout[table_ids];
		ResourceEntry place_resource = null;
		RelativeLayout playerLayout = null;
		PlayerSeatView player = null;
		int button_id = 0;
		
		// The starting place type depends on the game type: CASH starts every seat as SIT,
		// SIT_AND_GO and SHOOT_OUT start them as CLEAR, and any other type passes null.
		PokerResources.PlaceType place = null;
		if (gameType == GameType.CASH)
			place = PokerResources.PlaceType.SIT;
		else if (gameType == GameType.SIT_AND_GO)
			place = PokerResources.PlaceType.CLEAR;
		else if (gameType == GameType.SHOOT_OUT)
			place = PokerResources.PlaceType.CLEAR;
		for (int i = 0; i < table_ids; i++) {
			place_resource = getPlaceResource(i, hTable, tableSize);
			button_id = getSeatButtonId(i, tableSize);
			// A missing place resource makes place_resource.bounds throw a NullPointerException.
			playerLayout = LayoutFactory.createLayout(context, place_resource);
			player = new PlayerSeatView(button_id, playerLayout, activity, context, hTable, place, place_resource.bounds, tableSize);
			players[i] = player;
			playerLayouts[i] = playerLayout;
			layout.addView(playerLayout);
		}
		return layout;
	}

	/**
	 * Timer i is built from the timer view that getPlayer(i) resolves, which goes through the seat
	 * mapping when it is enabled; each starts with a time of 0.
	 */
	private void createTimers(int speed) {
		int size = players.length;
		timers = new AnimTimer[size];
		for (int i = 0; i < size; i++)
			timers[i] = new AnimTimer(activity, context, getPlayer(i).getTimer(), speed, 0);
	}

	/**
	 * Two, four and five seat tables use five fixed positions for slots 0 to 4, and any other slot
	 * returns 0.
	 */
	public static int getSeatButtonId(int i, TableSize tableSize) {
		int id = 0;
		if (tableSize == TableSize.FIVE || tableSize == TableSize.TWO || tableSize == TableSize.FOUR){
			if (i == 0)
				return BtnIdGameTable.player_bottom_central_id.getId();
			if (i == 1)
				return BtnIdGameTable.player_bottom_left_id.getId();
			if (i == 2)
				return BtnIdGameTable.player_top_left_id.getId();
			if (i == 3)
				return BtnIdGameTable.player_top_right_id.getId();
			if (i == 4)
				return BtnIdGameTable.player_bottom_right_id.getId();
		}
		// larger tables look the button id up by seat number
		else if (tableSize == TableSize.NINE || tableSize == TableSize.SIX || tableSize == TableSize.EIGHT){
			// The enum name is built from the slot: slot 3 looks up "player_x9_3".
			return (BtnIdGameTable.getEnum("player_x9" + String.valueOf("_" + i))).getId();
		}
		// Reached for slots past 4 on small tables and for table sizes not listed above.
		return id;
	}
	
	/**
	 * Returns null for slots past 4 on small tables, for unlisted table sizes, and for names
	 * missing from the table.
	 */
	public static ResourceEntry getPlaceResource(int i, Hashtable<String, ResourceEntry> hTable, TableSize tableSize) {
		ResourceEntry place_resource = null;
		if (tableSize == TableSize.FIVE || tableSize == TableSize.TWO || tableSize == TableSize.FOUR) {
			if (i == 0)
				return hTable.get("player_place_bottom_central");
			if (i == 1)
				return hTable.get("player_place_bottom_left");
			if (i == 2)
				return hTable.get("player_place_top_left");
			if (i == 3)
				return hTable.get("player_place_top_right");
			if (i == 4)
				return hTable.get("player_place_bottom_right");
		} else if (tableSize == TableSize.NINE || tableSize == TableSize.SIX || tableSize == TableSize.EIGHT) {
			// The resource name wraps the id of the PlayerPlaceRes entry for the slot: slot 3
			// reads the entry named "x9_3" and looks up "x9_" + its id + "_player_place".
			String resName = "x9_" + PokerResources.PlayerPlaceRes.getEnum("x9_" + String.valueOf(i)).getId() + "_player_place"; 
			sLog.logPair("X9", ">>> place_resource == " + resName);
			return hTable.get(resName);
		}
		return place_resource;
	}

	/** if mapping is enabled the id is mapped to a slot by table size, otherwise the id is used directly */
	private AnimTimer getTimer(int id){
		AnimTimer timer = null;
		if (timers != null){
			if (SeatIdMapper.enabled) timer = timers[toSlot(id)];
			else if (players.length >= id) timer = timers[id];
		}
		return timer;
	}
	
	private PlayerBalloon getBalloon(int id){
		PlayerBalloon balloon = null;
		if (balloons != null){
			if (SeatIdMapper.enabled) balloon = balloons[toSlot(id)];
			else if (players.length >= id) balloon = balloons[id];
		}
		return balloon;
	}
	
	/**
	 * Returns null only while players is null; an invalid index or mapping failure is reported and
	 * rethrown as an Error that carries the id and the table size.
	 */
	private PlayerSeatView getPlayer(int id){
		PlayerSeatView player = null;
		try{
			if (players != null){
				if (SeatIdMapper.enabled) player = players[toSlot(id)];
				else player = players[id];
			}
		} catch (Throwable tr) {
			MyApp.reportException(tr);
			throw new Error("getPlayer id=" + id + " table_size=" + (int) tableSize.getSize()  , tr);
		}
		return player;
	}
	
	/**
	 * Turns a seat id into an array slot for the current table size.
	 */
	private int toSlot(int id){
		return SeatIdMapper.getSeatIndexFromId(id, tableSize);
	}
	
}
