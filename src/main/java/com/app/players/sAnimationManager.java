/*
 * Drives the chip, card, dealer-chip and gift animations drawn over a poker table layout. The
 * create methods first build hidden layers and pools of views, sized and placed from named zones
 * in resourceMap. The animate and move methods then pick source and destination zone ids and hand
 * the bounds to the animation classes. Seat-specific zone lookups pass the table position through
 * seatOrder, which setMyPlayer rotates, so the visible slot depends on the current rotation. Five,
 * four and two seat tables use AnimGameTableResources ids, while nine, eight and six seat tables
 * build "x9_"-prefixed ids. This class claims a pooled view only when its id reads 1, and then
 * sets it to 2.
 */
package com.app.players;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.animation.AnimCards;
import com.app.animation.AnimChip;
import com.app.animation.AnimGameTableResources;
import com.app.animation.AnimationCallback;
import com.app.animation.DrawableSlideListener;
import com.app.animation.PositionSlideListener;
import com.app.animation.SeatRotationAnimator;
import com.app.main.sLog;
import com.app.resources.PokerResources.PlayerPlaceRes;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.VisibilityUtil;

import java.util.Hashtable;
import java.util.Random;

import simple_client.models.TableSize;

public class sAnimationManager {
	/**
	 * Maps a table position to a layout slot index. It starts as the identity and is rotated left
	 * by setMyPlayer.
	 */
	private int[] seatOrder;
	/**
	 * Compared with the culprit position in spawnChips whether or not hasMyPlayer is set, so it
	 * keeps its value after clearMyPlayer.
	 */
	private int myPlayer = 0;
	/**
	 * When true, the zone helpers and animateGiftMove use the "myplayer" variants in place of the
	 * slot's normal zone.
	 */
	private boolean hasMyPlayer = false;
	
	private ImageView dealerChipView;
	/**
	 * Start point for the next animated dealer-chip move. Every moveDealerChip call updates it,
	 * animated or not.
	 */
	private Bounds lastDealerPos;
	/**
	 * Position from the previous setMyPlayer call, passed to SeatRotationAnimator so each call
	 * rotates relative to the last one.
	 */
	private int lastPlayer = 0;
	/**
	 * Pool of two card views per seat for dealing, indexed by the running card count in dealCards.
	 */
	private ImageView[] cardViews;
	private RelativeLayout[] cardLayouts;
	/**
	 * Separate pair of card views used only by spawnCardPair for fold animations.
	 */
	private ImageView[] dillerCardViews;
	private RelativeLayout[] dillerCardLayouts;
	/**
	 * One pooled chip view per Chips key, indexed by key.
	 */
	private ImageView[] chipViews;
	
	/**
	 * Gift anchor bounds indexed by unrotated seat index. myPlayerPos holds the extra anchor used
	 * for the local player.
	 */
	private Bounds[] seatPositions;
	private Bounds myPlayerPos;

	private Activity activity;
	private Context context;
	private RelativeLayout rootLayout;
	private RelativeLayout dealerChipLayer;
	private RelativeLayout cardLayer;
	private RelativeLayout chipLayer;
	private RelativeLayout moveLayer;
	private TableSize tableSize;
    private Hashtable<String, ResourceEntry> resourceMap;
    private final boolean dealAnimationsEnabled = true;
    private final boolean chipAnimationsEnabled = true;
    private final boolean foldAnimationsEnabled = false;
    /**
     * Cycles through 0..4 across all spawnChips calls, so chip colours continue from where the
     * previous animation stopped.
     */
    private int chipCursor = 0;
    private final boolean showCardsEnabled = true;
	
    
	/**
	 * Linear scan over the enum. Any key outside 0..4 throws an Error rather than an exception.
	 */
	public static Chips chipByKey(int key){
		for(Chips chips : Chips.values()){
			if (key == chips.getKey()){
				return chips;
			}
		}
		throw new Error("No Chips with id=" + key);
	}
	
	public sAnimationManager(Activity activity, Context context, Hashtable<String, ResourceEntry> resourceMap, RelativeLayout rootLayout, TableSize tableSize){
		this.resourceMap = resourceMap;
		this.activity=activity;
		this.context= context;
		this.tableSize = tableSize;
		this.rootLayout = rootLayout;//root table
		
		//seat order mapping
		//as is at start
		byte places = tableSize.getId();
		// The table size id gives the seat count, so a six-seat table starts with [0,1,2,3,4,5].
		seatOrder = new int[places];
		for(int i = 0; i<places; i++) {
			seatOrder[i] = i;
		}
	}
	public void createChipViews() {
		chipLayer = LayoutFactory.createLayoutAt(context, new Bounds());
		rootLayout.addView(chipLayer);
		chipViews = new ImageView[5];
		
		// Only the bank zone's width and height are kept. Each chip image gets the bank zone's
		// size and sits at the layer origin, and AnimChip positions it later.
		String resourceId = bankChipZone(tableSize);
		ResourceEntry bankZone = resourceMap.get(resourceId);
		Bounds bounds = Bounds.copy(bankZone.bounds);
		bounds.x = 0;
		bounds.y = 0;
		
		// Five views, one for each Chips constant, so chipByKey(i) always succeeds here.
		for(int i = 0; i<5; i++){
			String filePath = sAnimationManager.chipByKey(i).getFilePath();
			ImageView view = ImageViewFactory.createScaledImageView(activity, bounds, ResourceLoader.loadPopupDrawable(activity, filePath));
			chipLayer.addView(view);
			view.setVisibility(VisibilityUtil.toVisibility(false));
			chipViews[i] = view;
			chipViews[i].setId(1);//free view
		}
	}
	
	public void createCardViews() {
		cardLayer = LayoutFactory.createLayoutAt(context, new Bounds());
		rootLayout.addView(cardLayer);
		int places = tableSize.getId();
		// Two hole cards per seat, for example 18 pooled views on a nine-seat table.
		int cards = places * 2;
		
		cardViews = new ImageView[cards];
		cardLayouts = new RelativeLayout[cards];
		String resourceId = dealerCardZone(tableSize);
		ResourceEntry bankZone = resourceMap.get(resourceId);
		Bounds layBounds = Bounds.copy(bankZone.bounds);

		for(int i = 0; i<cards; i++){
			// Each card view fills its own wrapper layout at 0,0, and the wrapper sits on the
			// dealer zone, so moving the wrapper moves the card.
			ImageView view = ImageViewFactory.createScaledImageView(activity, new Bounds(0, 0, layBounds.width, layBounds.height), AnimCards.getDealCardDrawable(activity));
			RelativeLayout viewLayout = LayoutFactory.createLayoutAt(activity, layBounds);
			viewLayout.addView(view);
			cardLayer.addView(viewLayout);
			// Starts hidden. The animation that receives the view and wrapper is what shows it.
			viewLayout.setVisibility(VisibilityUtil.toVisibility(false));
			cardViews[i] = view;
			cardLayouts[i] = viewLayout;
		}
		// This second pair also starts at the dealer zone, and is marked free through its id so
		// spawnCardPair can claim it.
		dillerCardViews = new ImageView[2];
		dillerCardLayouts = new RelativeLayout[2];
		resourceId = dealerCardZone(tableSize);
		bankZone = resourceMap.get(resourceId);
		layBounds = Bounds.copy(bankZone.bounds);
		for(int i = 0; i<2; i++){
			ImageView view = ImageViewFactory.createScaledImageView(activity, new Bounds(0, 0, layBounds.width, layBounds.height), AnimCards.getDealCardDrawable(activity));
			RelativeLayout viewLayout = LayoutFactory.createLayoutAt(activity, layBounds);
			viewLayout.addView(view);
			cardLayer.addView(viewLayout);
			viewLayout.setVisibility(VisibilityUtil.toVisibility(false));
			dillerCardViews[i] = view;
			dillerCardLayouts[i] = viewLayout;
			dillerCardViews[i].setId(1);//free view
		}
	}
	
	/**
	 * Puts the card-back image back on every pooled card. It needs createCardViews to have run
	 * first, or the arrays are null.
	 */
	public void resetCardImages(){
		int places = tableSize.getId();
		int cards = places * 2;
		
		for(int i = 0; i<cards; i++){
			cardViews[i].setImageDrawable(AnimCards.getDealCardDrawable(activity));
		}
		for(int i = 0; i<2; i++){
			dillerCardViews[i].setImageDrawable(AnimCards.getDealCardDrawable(activity));
		}
	}
	
	public void release(){
	}
	
	public void createDealerChip() {
		dealerChipLayer = LayoutFactory.createLayoutAt(context, new Bounds());
		rootLayout.addView(dealerChipLayer);
		String prefix;
		// Nine, eight and six seat tables read "x9_"-prefixed resources. Every other size reads
		// the unprefixed names.
		if (tableSize != TableSize.NINE && tableSize != TableSize.EIGHT && tableSize != TableSize.SIX) {
			prefix = "";
		} else {
			prefix = "x9_";
		}
		Bounds dillerStartPos = resourceMap.get(prefix + "user_dillerchip_left").bounds;
		Drawable drawable = ResourceLoader.loadPopupDrawable(activity, ResourceLoader.getTableImagePath(prefix + "user_dealer_chip", tableSize));
		dealerChipView = ImageViewFactory.createScaledImageView(activity, dillerStartPos, drawable);
		dealerChipLayer.addView(dealerChipView);
		// Snaps the chip to position 0 without animation. This also sets lastDealerPos, so the
		// first animated move has a start point.
		moveDealerChip(0, false, null);
	}
	/**
	 * Needs to run before animateGiftMove, which reads seatPositions, myPlayerPos and moveLayer.
	 */
	public void computeSeatPositions(){
		moveLayer = LayoutFactory.createLayoutAt(context, new Bounds());
		rootLayout.addView(moveLayer);
		
		byte places = tableSize.getId();
		seatPositions = new Bounds[places];
		// Runs places+1 times. The extra last pass builds myPlayerPos from seat 0's resources.
		for(int place = 0; place<places + 1; place++ ){
			//size == max - we want position myPlayer
			boolean myPlayer = place == places;
			
			int seatId = myPlayer?0:place;
			ResourceEntry emptySeat = PlayerSeats.getPlaceResource(seatId, resourceMap, tableSize);
			// Seats whose side is 1 take the left gift anchor. All others, and the local player,
			// take the right one.
			boolean right = PlayerSeatView.getSeatSide(PlayerSeats.getSeatButtonId(seatId, tableSize), tableSize) == 1;
			ResourceEntry presentPos = null;
			String gift_prefix = "";
			if (tableSize == TableSize.NINE || tableSize== TableSize.EIGHT || tableSize == TableSize.SIX)
			{
				gift_prefix = "x9_";
			}
			
			if(myPlayer){
				presentPos = resourceMap.get(gift_prefix + "user_gift_right");
			}else{
				if(right){
					presentPos = resourceMap.get(gift_prefix + "user_gift_left");
				}else{
					presentPos = resourceMap.get(gift_prefix + "user_gift_right");
				}
			}
			Bounds emptyBounds = Bounds.copy(emptySeat.bounds);
			Bounds presentBounds = Bounds.copy(presentPos.bounds);
			
			//absolute pos
			emptyBounds.x+=presentBounds.x;
			emptyBounds.y+=presentBounds.y;
			emptyBounds.width = presentBounds.width;
			emptyBounds.height = presentBounds.height;
			
			if(myPlayer){
				myPlayerPos = emptyBounds;
			}else{
				// Stored by raw seat index. animateGiftMove applies the seatOrder rotation when it
				// reads them.
				seatPositions[seatId] = emptyBounds;
			}
			
		}
	}
	/**
	 * The zone comes from the rotated slot of tablePos. With animate false, the chip's layout
	 * params are set directly and callb is not used.
	 */
	public void moveDealerChip(int tablePos, boolean animate, AnimationCallback callb){
		sLog.logPair("DC", "dillerChipMove id == " + tablePos);
		ResourceEntry resourceEntry = resourceMap.get(dealerChipZone(tablePos, tableSize));
		Bounds nextBounds = resourceEntry.bounds;
		if (animate == true){
			new PositionSlideListener(activity, lastDealerPos, nextBounds, dealerChipLayer, dealerChipView, callb);
		}else{
			dealerChipView.setLayoutParams(LayoutFactory.toLayoutParams(nextBounds));
		}
		// Stored even while an animation is running, so a following move starts from this target
		// rather than from the chip's current place.
		lastDealerPos = nextBounds;
	}
	public void setDealerChipVisible(boolean isVisible){
		dealerChipView.setVisibility(VisibilityUtil.toVisibility(isVisible));
	}
	
	/**
	 * Rotation is cumulative. The rotation count is derived from the new and previous positions,
	 * and lastPlayer is then moved forward.
	 */
	public void setMyPlayer(int tablePos){
		sLog.logPair("DC", "setMyPlayer id == " + tablePos);
		myPlayer = tablePos;
		hasMyPlayer = true;
		//rotate seatOrder
		int rotations = SeatRotationAnimator.rotatedSeat(tablePos, lastPlayer, tableSize.getId());
		int max = tableSize.getId() - 1;
		lastPlayer = tablePos;
		byte places = tableSize.getId();
		// Each pass shifts seatOrder left by one with wraparound. For example, [0,1,2,3,4] becomes
		// [1,2,3,4,0].
		for(int i = 0; i<rotations; i++){
			int[] nextSeatOrder =  new int[places];
			for(int j = 0; j<=max; j++) {
				if(j==max){
					nextSeatOrder[max]=seatOrder[0];
				}else{
					nextSeatOrder[j]=seatOrder[j+1];
				}
			}
			seatOrder = nextSeatOrder;
		}
	}
	
	/**
	 * Only drops the flag. seatOrder and myPlayer keep their current values.
	 */
	public void clearMyPlayer(){
		hasMyPlayer = false;
	}

	/**
	 * Chips fly from the seat's rotated bet zone to the single bank zone.
	 */
	public void animateBetToBank(int tablePos, AnimationCallback callb) {
		String zone1_id = betChipZone(tablePos, tableSize);
		String zone2_id = bankChipZone(tableSize);
		spawnChips(resourceMap.get(zone1_id).bounds, resourceMap.get(zone2_id).bounds, tablePos, callb, AnimChip.AnimChipType.betToBank);
	}
	
	public void animateBankToPlayer(int tablePos, AnimationCallback callb) {
		String zone1_id = bankChipZone(tableSize);
		String zone2_id = playerChipZone(tablePos, tableSize);
		spawnChips(resourceMap.get(zone1_id).bounds, resourceMap.get(zone2_id).bounds, tablePos, callb, AnimChip.AnimChipType.bankToPlayer);
	}	
	
	/**
	 * Both hole cards move from the seat's card zones to its fold zones with delay 0.
	 */
	public void animatePlayerFold(int tablePos, AnimationCallback callb) {
		String zone1_camera1 = playerCardZone1(tablePos, tableSize);
		String zone1_camera2 = playerCardZone2(tablePos, tableSize);
		String zone2_camera1 = foldCardZone1(tablePos, tableSize);
		String zone2_camera2 = foldCardZone2(tablePos, tableSize);
		spawnCardPair(zone1_camera1, zone1_camera2, zone2_camera1, zone2_camera2, 0, tablePos, callb, AnimCards.AnimCardsType.playerFold);
	}
	
	/**
	 * mask needs at least places entries. Each true entry is a seated player who receives two
	 * cards.
	 */
	public void dealCards(boolean[] mask, int dillerTablePos, AnimationCallback callb){
		int places = tableSize.getId();
		int users = 0;
		for(int i = 0; i<places; i++){
			if(mask[i] == true){
				users++;
			}
		}
		ResourceEntry dealerStart = resourceMap.get(dealerCardZone(tableSize));
		// This extra animation stays on the dealer zone, with no pooled views. Its delay of
		// (users*2)-1 equals the largest delay given to any dealt card below.
		new AnimCards(activity, dealerStart.bounds, dealerStart.bounds, dealerStart.angle, dealerStart.angle, cardLayer, AnimCards.AnimCardNum.card_2,(users * 2) - 1, 100, callb, AnimCards.AnimCardsType.dealPlayerCards, null, null);
		int cur_delay;
		sLog.logPair("DC", " >>> dillerTablePos == " + dillerTablePos);
		int cardCursor = 0;
		for(int i = 0; i<2; i++){
			int usersLeft = users;
			// seats are visited starting at the dealer and stepping backwards around the table
			for(int j = places - 1; j>=0; j--){
				// Starts at the dealer seat and steps back places-1-j seats, wrapping from 0 to
				// places-1. For example, with 5 places and dealer 2, the visit order is 2,1,0,4,3.
				int userTablePos = dillerTablePos;
				if(j!=places - 1){
					int mod = places - j - 1;
					int k = 0;
					while(k < mod){
						k++;
						if(userTablePos == 0){
							userTablePos = places - 1;
						}else{
							userTablePos--;
						}
					}
				}
				sLog.logPair("DC", " userTablePos == " + userTablePos);
				if(mask[userTablePos] == true){
					usersLeft--;
					String fromZoneId = dealerCardZone(tableSize);
					String toZoneId;
					AnimCards.AnimCardNum src_card;
					// The first round deals card 1 to each seat, and the second round deals card
					// 2.
					if(i==0){
						toZoneId = playerCardZone1(userTablePos, tableSize);
						src_card = AnimCards.AnimCardNum.card_1;
					}else{
						toZoneId = playerCardZone2(userTablePos, tableSize);
						src_card = AnimCards.AnimCardNum.card_2;
					}
					// usersLeft is already decremented, so with 3 users the first round gives
					// delays 2,1,0 in visit order and the second gives 5,4,3.
					cur_delay = (i * users + usersLeft) - 0;
					sLog.logPair("DC", " cur_delay == " + cur_delay);
					spawnCard(fromZoneId, toZoneId, cur_delay, userTablePos, src_card, callb, AnimCards.AnimCardsType.dealPlayerCards, cardCursor);
					// Counts only dealt cards, so it indexes the pool in dealing order regardless
					// of which seats are empty.
					cardCursor++;
				}
			}
		}
	}

	public void animateGiftMove(int tablePos1, int tablePos2, Drawable image, AnimationCallback callb){
		//rotate using seatOrder;
		Bounds src_pos = seatPositions[seatOrder[tablePos1]];
		Bounds dest_pos = seatPositions[seatOrder[tablePos2]];
		
		//special case: myPlayer
		if(hasMyPlayer==true){
			if(tablePos1==myPlayer){
				src_pos = myPlayerPos;
			}
			if(tablePos2==myPlayer){
				dest_pos = myPlayerPos;
			}
		}
		
		// A new image view is created and added to moveLayer on each call, starting at the
		// destination bounds.
		ImageView dillerChip = ImageViewFactory.createScaledImageView(activity, dest_pos, image);
		moveLayer.addView(dillerChip);
		new DrawableSlideListener(activity, src_pos, dest_pos, moveLayer, dillerChip, 0L, tablePos2, callb);
	}

	private void spawnChips(Bounds srcPos, Bounds destPos, int culpritTableId, AnimationCallback callb, AnimChip.AnimChipType chipType) {
		String filePath;
		AnimChip.AnimChipTime animTime = AnimChip.AnimChipTime.other_user;
		// The timing is chosen by comparing with myPlayer alone, without checking hasMyPlayer.
		if(culpritTableId==myPlayer){
			animTime = AnimChip.AnimChipTime.bottom_user;
		}
		for(int i = 0; i<AnimChip.chipCount; i++){
			int chip_index = -1;
			// This random value is replaced below by chipCursor, so the colour order follows the
			// cursor.
			chip_index = new Random().nextInt(5);
			// The cursor moves before it is used. Starting from 0, the chips get keys 1,2,3,4,0,1
			// and so on.
			if(chipCursor>=4){
				chipCursor = 0;
			}else{
				chipCursor++;
			}
			chip_index = chipCursor;
			Chips chips = chipByKey(chip_index);
			filePath = chips.getFilePath();
			boolean finalChip = i == AnimChip.chipCount - 1;
			// A chip view is reused only while it is free, and is marked busy. Otherwise AnimChip
			// gets null for that chip.
			if(chipViews[chip_index].getId()==1){
				chipViews[chip_index].setId(2);//busy view
				new AnimChip(activity, srcPos, destPos, chipLayer, filePath, i, animTime, callb, chipType, finalChip, chipViews[chip_index]);
			}else{
				new AnimChip(activity, srcPos, destPos, chipLayer, filePath, i, animTime, callb, chipType, finalChip, null);
			}
		}
	}
	
	private void spawnCard(String zone1_id, String zone2_id, int delay, int culpritTableId, AnimCards.AnimCardNum cardNum, AnimationCallback callb, AnimCards.AnimCardsType cardType, int cardCursor){
		ResourceEntry srcEntry = resourceMap.get(zone1_id);
		ResourceEntry destEntry = resourceMap.get(zone2_id);
		// Pool slots exist only up to two per seat. A higher cursor gets null views.
		if(cardCursor<cardViews.length){
			new AnimCards(activity, srcEntry.bounds, destEntry.bounds, srcEntry.angle, destEntry.angle, cardLayer, cardNum, delay, culpritTableId, callb, cardType, cardViews[cardCursor], cardLayouts[cardCursor]);
		}else{
			new AnimCards(activity, srcEntry.bounds, destEntry.bounds, srcEntry.angle, destEntry.angle, cardLayer, cardNum, delay, culpritTableId, callb, cardType, null, null);
		}
	}

	private void spawnCardPair(String zone1_camera1, String zone1_camera2, String zone2_camera1, String zone2_camera2, int delay, int culpritTableId, AnimationCallback callb, AnimCards.AnimCardsType cardType){
	ResourceEntry srcEntry1 = resourceMap.get(zone1_camera1);
	ResourceEntry srcEntry2 = resourceMap.get(zone1_camera2);
	ResourceEntry destEntry1 = resourceMap.get(zone2_camera1);
	ResourceEntry destEntry2 = resourceMap.get(zone2_camera2);
	// Both fold views must be free for either to be used. If they are, both are claimed together,
	// and if not, both cards get null views.
	if(dillerCardViews[0].getId()==1 && dillerCardViews[1].getId()==1){
			dillerCardViews[0].setId(2);
			dillerCardViews[1].setId(2);
			new AnimCards(activity, srcEntry1.bounds, destEntry1.bounds, srcEntry1.angle, destEntry1.angle, cardLayer, AnimCards.AnimCardNum.card_1, delay, culpritTableId, callb, cardType, dillerCardViews[0], dillerCardLayouts[0]);
			new AnimCards(activity, srcEntry2.bounds, destEntry2.bounds, srcEntry2.angle, destEntry2.angle, cardLayer, AnimCards.AnimCardNum.card_2, delay, culpritTableId, callb, cardType, dillerCardViews[1], dillerCardLayouts[1]);
		}else{
		new AnimCards(activity, srcEntry1.bounds, destEntry1.bounds, srcEntry1.angle, destEntry1.angle, cardLayer, AnimCards.AnimCardNum.card_1, delay, culpritTableId, callb, cardType, null, null);
		new AnimCards(activity, srcEntry2.bounds, destEntry2.bounds, srcEntry2.angle, destEntry2.angle, cardLayer, AnimCards.AnimCardNum.card_2, delay, culpritTableId, callb, cardType, null, null);
		}
	}

	/**
	 * Returns null for a size outside both groups, and Hashtable.get(null) then throws
	 * NullPointerException at the caller.
	 */
	private String dealerCardZone(TableSize size){
		if(size == TableSize.FIVE || size == TableSize.FOUR  || size == TableSize.TWO){
			return AnimGameTableResources.card_zone_dealer.getId();
		}
		if(size == TableSize.NINE|| size == TableSize.EIGHT  || size == TableSize.SIX){
			return "x9_card_zone_dealer";
		}
		return null;
	}
	
	private String bankChipZone(TableSize size){
		if(size == TableSize.FIVE || size == TableSize.FOUR  || size == TableSize.TWO ){
			return AnimGameTableResources.chip_zone_bank.getId();
		}
		if(size == TableSize.NINE|| size == TableSize.EIGHT  || size == TableSize.SIX){
			return "x9_chip_zone_bank";
		}
		return null;
	}
	
	private String betChipZone(int place, TableSize size){
		// The table position is first turned into a layout slot. For example, after one rotation,
		// position 4 maps to slot 0, the centre zone.
		int p = seatOrder[place];
		if(size == TableSize.FIVE || size == TableSize.FOUR  || size == TableSize.TWO ){
		switch(p){
			case 0:{
				return AnimGameTableResources.chip_zone_center.getId();
				}
			case 1:{
				return AnimGameTableResources.chip_zone_bottom_left.getId();
				}
			case 2:{			
				return AnimGameTableResources.chip_zone_top_left.getId();
				}
			case 3:{
				return AnimGameTableResources.chip_zone_top_right.getId();
				}
			case 4:{
				return AnimGameTableResources.chip_zone_bottom_right.getId();
				}
			}
		}
		if(size == TableSize.NINE|| size == TableSize.EIGHT  || size == TableSize.SIX){
			// Large tables look up the place resource named "x9_" plus the slot, and build the
			// zone id from that resource's id.
			PlayerPlaceRes placeRes = PlayerPlaceRes.getEnum("x9_" + p);
			return "x9_balloon_" + placeRes.getId() + "_chip_zone";
		}
		return null;
	}
	
	private String playerChipZone(int place, TableSize size){
		int p = seatOrder[place];
		if(size == TableSize.FIVE || size == TableSize.FOUR  || size == TableSize.TWO ){
		switch(p){
			case 0:{
				return AnimGameTableResources.player_chip_zone_center.getId();
				}
			case 1:{
				return AnimGameTableResources.player_chip_zone_bottom_left.getId();
				}
			case 2:{			
				return AnimGameTableResources.player_chip_zone_top_left.getId();
				}
			case 3:{
				return AnimGameTableResources.player_chip_zone_top_right.getId();
				}
			case 4:{
				return AnimGameTableResources.player_chip_zone_bottom_right.getId();
				}
			}
		}
		if(size == TableSize.NINE|| size == TableSize.EIGHT  || size == TableSize.SIX){
			PlayerPlaceRes placeRes = PlayerPlaceRes.getEnum("x9_" + p);
			return "x9_player_" + placeRes.getId() + "_chip_zone";
		}
		return null;
	}

	

	private String playerCardZone1(int place, TableSize size){
		int p = seatOrder[place];
		if(size == TableSize.FIVE || size == TableSize.FOUR  || size == TableSize.TWO ){
		switch(p){
			case 0:{
				// On small tables, slot 0 shows the local player's larger card zone once a local
				// player is set.
				return hasMyPlayer?AnimGameTableResources.card_zone_myplayer_1.getId():AnimGameTableResources.card_zone_center_1.getId();
				}
			case 1:{
				return AnimGameTableResources.card_zone_bottom_left_1.getId();
				}
			case 2:{			
				return AnimGameTableResources.card_zone_top_left_1.getId();
				}
			case 3:{
				return AnimGameTableResources.card_zone_top_right_1.getId();
				}
			case 4:{
				return AnimGameTableResources.card_zone_bottom_right_1.getId();
				}
			}
		}
		if(size == TableSize.NINE|| size == TableSize.EIGHT  || size == TableSize.SIX){
			PlayerPlaceRes placeRes = PlayerPlaceRes.getEnum("x9_" + p);
			// On large tables, the place resource with id "5" is the one replaced by the local
			// player's card zone.
			if(placeRes.getId().equals("5") && hasMyPlayer == true){
				return "x9_card_zone_myplayer_1";
			}else{
				return "x9_card_zone_player" + placeRes.getId() + "_1";
			}
		}
		return null;
	}
	
	private String playerCardZone2(int place, TableSize size)
	{
		int p = seatOrder[place];
		if (size == TableSize.FIVE || size == TableSize.FOUR || size == TableSize.TWO)
		{
			switch (p)
			{
			case 0:
			{
				return hasMyPlayer ? AnimGameTableResources.card_zone_myplayer_2.getId() : AnimGameTableResources.card_zone_center_2.getId();
			}
			case 1:
			{
				return AnimGameTableResources.card_zone_bottom_left_2.getId();
			}
			case 2:
			{
				return AnimGameTableResources.card_zone_top_left_2.getId();
			}
			case 3:
			{
				return AnimGameTableResources.card_zone_top_right_2.getId();
			}
			case 4:
			{
				return AnimGameTableResources.card_zone_bottom_right_2.getId();
			}
			}
		}
		if (size == TableSize.NINE || size == TableSize.EIGHT || size == TableSize.SIX)
		{
			PlayerPlaceRes placeRes = PlayerPlaceRes.getEnum("x9_" + p);
			if (placeRes.getId().equals("5") && hasMyPlayer == true)
			{
				return "x9_card_zone_myplayer_2";
			}
			else
			{
				return "x9_card_zone_player" + placeRes.getId() + "_2";
			}
		}
		return null;
	}

	private String foldCardZone1(int place, TableSize size)
	{
		// Fold zones have no local-player variant, so slot 0 always uses the central fold zone.
		int p = seatOrder[place];
		if (size == TableSize.FIVE || size == TableSize.FOUR || size == TableSize.TWO)
		{
			switch (p)
			{
			case 0:
			{
				return AnimGameTableResources.card_zone_fold_central_1.getId();
			}
			case 1:
			{
				return AnimGameTableResources.card_zone_fold_bottom_left_1.getId();
			}
			case 2:
			{
				return AnimGameTableResources.card_zone_fold_top_left_1.getId();
			}
			case 3:
			{
				return AnimGameTableResources.card_zone_fold_top_right_1.getId();
			}
			case 4:
			{
				return AnimGameTableResources.card_zone_fold_bottom_right_1.getId();
			}
			}
		}
		if (size == TableSize.NINE || size == TableSize.EIGHT || size == TableSize.SIX)
		{
			PlayerPlaceRes placeRes = PlayerPlaceRes.getEnum("x9_" + p);
			return "x9_card_zone_player" + placeRes.getId() + "_fold_1";
		}
		return null;
	}

	private String foldCardZone2(int place, TableSize size)
	{
		int p = seatOrder[place];
		if (size == TableSize.FIVE || size == TableSize.FOUR || size == TableSize.TWO)
		{
			switch (p)
			{
			case 0:
			{
				return AnimGameTableResources.card_zone_fold_central_2.getId();
			}
			case 1:
			{
				return AnimGameTableResources.card_zone_fold_bottom_left_2.getId();
			}
			case 2:
			{
				return AnimGameTableResources.card_zone_fold_top_left_2.getId();
			}
			case 3:
			{
				return AnimGameTableResources.card_zone_fold_top_right_2.getId();
			}
			case 4:
			{
				return AnimGameTableResources.card_zone_fold_bottom_right_2.getId();
			}
			}
		}
		if (size == TableSize.NINE || size == TableSize.EIGHT || size == TableSize.SIX)
		{
			PlayerPlaceRes placeRes = PlayerPlaceRes.getEnum("x9_" + p);
			return "x9_card_zone_player" + placeRes.getId() + "_fold_2";
		}
		return null;
	}
	private String dealerChipZone(int place, TableSize size){
		int p = seatOrder[place];
		if (size == TableSize.FIVE || size == TableSize.TWO || size == TableSize.FOUR) {
			switch(p){
				case 0:{
					return AnimGameTableResources.dillerchip_center.getId();
					}
				case 1:{
					return AnimGameTableResources.dillerchip_bottom_left.getId();
					}
				case 2:{			
					return AnimGameTableResources.dillerchip_top_left.getId();
					}
				case 3:{
					return AnimGameTableResources.dillerchip_top_right.getId();
					}
				case 4:{
					return AnimGameTableResources.dillerchip_bottom_right.getId();
					}
			}
		}
		if (size == TableSize.NINE|| size == TableSize.SIX  || size == TableSize.EIGHT) {
			PlayerPlaceRes placeRes = PlayerPlaceRes.getEnum("x9_" + p);
			// As with the card zones, place id "5" switches to the local player's dealer-chip zone
			// when hasMyPlayer is set.
			if(placeRes.getId().equals("5") && hasMyPlayer == true){
				return "x9_dillerchip_myplayer";
			}else{
				return "x9_dillerchip_player_" + placeRes.getId();
			}
		}
		return null;
	}

	/**
	 * Each key equals the constant's position, which lets createChipViews and spawnChips index
	 * chipViews by key.
	 */
	public enum Chips{
		chip_red("chip_red", 0),
		chip_black("chip_black", 1),
		chip_blue("chip_blue", 2),
		chip_gray("chip_gray", 3),
		chip_green("chip_green", 4);
		private final String id; 
		private final int key; 
		
		Chips(String id, int key) {
			this.id = id;
			this.key = key;
		}
		public final String getId() {return id;}
		public final int getKey() {return key;}
		/**
		 * Builds the image path from the id. For example, chip_blue gives
		 * "/GameTableNew/images/chip_blue.png".
		 */
		public final String getFilePath(){return "/GameTableNew/images/" + id + ".png";}
		
	}
}
