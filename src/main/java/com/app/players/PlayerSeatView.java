/*
 * Builds and drives the on-screen seat for one poker table position. Construction creates
 * seat-sized overlay layouts and fills them with avatar, stroke, timer, card-back, gift, smile,
 * name and balance views placed from the shared resource table, then adds them all to the table
 * layout. setPlaceType chooses which overlay is visible by hiding every state layout and revealing
 * one. Static helpers turn a seat id and table size into resource keys, with an "x9_" prefix for
 * six-, eight- and nine-seat tables. The two open-card deck layouts follow a cycle of dealDecks,
 * animateDecks, hideDecks and resetDecks.
 */
package com.app.players;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.animation.AnimCards;
import com.app.animation.AnimCards.AnimCardNum;
import com.app.animation.AnimGameTableResources;
import com.app.animation.SlideAnimator;
import com.app.animation.AnimationCallback;
import com.app.buttons.BtnIdGameTable;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.PokerResources;
import com.app.resources.PokerResources.PlaceType;
import com.app.resources.PokerResources.PlayerPlaceRes;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.ServerContext;
import com.app.ui.AvatarFactory;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.TextFormatter;
import com.app.ui.TouchImageButton;
import com.app.ui.VisibilityUtil;
import com.app.ui.sTextOutline;
import com.app.ui.sTextOutline.StrokeType;

import java.util.Hashtable;

import simple_client.models.GameType;
import simple_client.models.TableSize;

public class PlayerSeatView
{
	/**
	 * seatIndex holds a seat id in the BtnIdGameTable id space, not a zero-based index. seatSide
	 * is the result of getSeatSide: 1 for left, 2 for right, 3 for bottom centre, 0 when nothing
	 * matched.
	 */
	private int seatIndex, seatSide;

	/**
	 * The state overlays and contentLayout take the seat's size and are added to tableLayout. The
	 * two deck layouts sit at the open-card bounds.
	 */
	private RelativeLayout tableLayout, contentLayout, sitLayout, inviteLayout, lockLayout, friendWaitLayout, leftDeckLayout, rightDeckLayout;

	private Activity activity;

	private ImageView sitIcon, inviteIcon, timer, avatar, stroke, extraIcon, dealerIcon, winnerIcon, card1View, card2View, nameStackGround, giftIcon, talismanIcon, smileIcon, placeStatement, friendWaitTimer, lockIcon;

	/**
	 * The offset bounds are copies made with copyOffset(..., 0, -10) from the open-card bounds.
	 * animateDecks switches to them while a deck is highlighted, and hideDecks and resetDecks
	 * switch back to the base bounds.
	 */
	private Bounds openCardLeftBounds, openCardRightBounds, openCardLeftOffset, openCardRightOffset, talismanBounds, talismanEmptyBounds;

	private ChipTextView nameLabel, balanceLabel;

	/**
	 * Keyed by resource id. Most keys are built as resourcePrefix plus a base name, so a missing
	 * key makes the following .bounds access throw.
	 */
	private Hashtable<String, ResourceEntry> resources;

	private Context context;

	private Drawable avatarDrawable;

	private sDeck leftDeck, rightDeck;

	private PokerResources.PlaceType placeType;

	/**
	 * Either "" or "x9_", set at the start of build before any resource lookup.
	 */
	private String resourcePrefix;

	/**
	 * hideDecks sets clearOnDeal so the next dealDecks empties both deck layouts first, and
	 * resetDecks clears it. useTalismanBounds is true when build runs and selects the centred
	 * talisman-and-name row layout.
	 */
	private boolean decksDealt, skipCardAnim, clearOnDeal, useTalismanBounds = true;

	/**
	 * Static, so every seat shares them. The first build loads them using its own prefix and later
	 * builds reuse whatever is already loaded.
	 */
	public static Drawable activeStroke = null, standardStroke = null;

	private TableSize tableSize;

	/**
	 * Last numeric amount passed to setBalance. setBalanceText resets it to 0.
	 */
	private long balance = 0;

	/**
	 * Passes null deck layouts, so build always creates this seat's own open-card deck layouts and
	 * adds them to the table.
	 */
	public PlayerSeatView(int seat, RelativeLayout tableLayout, Activity activity, Context context, Hashtable<String, ResourceEntry> resources, PokerResources.PlaceType placeType, Bounds seatBounds, TableSize tableSize)
	{
		super();
		build(seat, tableLayout, activity, context, resources, placeType, null, seatBounds, tableSize);
	}

	/**
	 * Re-lays out the gift, smile and card views for a different seat id without rebuilding the
	 * views. The side is recomputed from the tableSize stored by build.
	 */
	public void setSeat(int seat)
	{
		int seatSide = getSeatSide(seat, tableSize);
		seatIndex = seat;
		this.seatSide = seatSide;
		layoutGift(seatSide);
		layoutSmile(seatSide);
		layoutCards(seat);
	}

	/**
	 * Card zone bounds are absolute, so copies are moved by the origin of the seat's place
	 * resource, and the shared entries stay untouched. For example, a zone at (420,300) with a
	 * place at (400,260) becomes (20,40). Each card view also gets a fresh card back.
	 */
	private void layoutCards(int seat)
	{
		String card1ZoneId = getCardZoneId(seat, AnimCards.AnimCardNum.card_1, tableSize);
		String card2ZoneId = getCardZoneId(seat, AnimCards.AnimCardNum.card_2, tableSize);
		Bounds card1Bounds = Bounds.copy(resources.get(card1ZoneId).bounds);
		Bounds card2Bounds = Bounds.copy(resources.get(card2ZoneId).bounds);
		String placeId = getPlaceResourceId(seat, tableSize);
		ResourceEntry resourceentry1 = resources.get(placeId);
		int placeX = resourceentry1.bounds.x;
		int placeY = resourceentry1.bounds.y;
		card1Bounds.x -= placeX;
		card1Bounds.y -= placeY;
		card2Bounds.x -= placeX;
		card2Bounds.y -= placeY;
		Drawable drawable = AnimCards.getCardBack(activity);
		Drawable drawable1 = AnimCards.getCardBack(activity);
		card1View.setLayoutParams(LayoutFactory.toLayoutParams(card1Bounds));
		card2View.setLayoutParams(LayoutFactory.toLayoutParams(card2Bounds));
		card1View.setImageDrawable(drawable);
		card2View.setImageDrawable(drawable1);
	}

	/**
	 * Side 1 takes the left gift bounds. Any other side, including 0, takes the right ones.
	 */
	private void layoutGift(int side)
	{
		Bounds layoutsize = (side == 1) ? resources.get(resourcePrefix+"user_gift_left").bounds : resources.get(resourcePrefix+"user_gift_right").bounds;
		giftIcon.setLayoutParams(LayoutFactory.toLayoutParams(layoutsize));
	}

	private void layoutSmile(int side)
	{
		Bounds layoutsize = (side == 1) ? resources.get(resourcePrefix+"user_smile").bounds : resources.get(resourcePrefix+"user_smile").bounds;
		smileIcon.setLayoutParams(LayoutFactory.toLayoutParams(layoutsize));
	}

	/**
	 * Tables of up to five seats match the five fixed ids. Larger tables parse the number after
	 * "player_x9_" in the seat's enum name: 6 gives 2 (right), 3 gives 1 (left), 0 gives 3
	 * (centre). Unmatched ids fall through to 0. Integer.parseInt throws if the name has no
	 * numeric suffix.
	 */
	public static int getSeatSide(int seat, TableSize tableSize)
	{
		if (tableSize.getSize() <= TableSize.FIVE.getSize())
		{
			if ((seat == BtnIdGameTable.player_top_left_id.getId()) || (seat == BtnIdGameTable.player_bottom_left_id.getId()))
				return 1;
			else
			if ((seat == BtnIdGameTable.player_top_right_id.getId()) || (seat == BtnIdGameTable.player_bottom_right_id.getId()))
				return 2;
			else
			if (seat == BtnIdGameTable.player_bottom_central_id.getId())
				return 3;
		} else
		{
			int seatNumber = Integer.parseInt(BtnIdGameTable.getEnumFromId(seat).name().replace("player_x9_", ""));
			if (seatNumber >= 5)
				return 2;
			if (seatNumber >= 1)
				return 1;
			if (seatNumber == 0)
				return 3;
		}
		return 0;
	}

	/**
	 * The order of steps matters here. Views are cleared first, and the prefix is fixed before any
	 * resource key is built. Overlays exist before icons are added to them, and setPlaceType runs
	 * last because it touches every overlay and placeStatement. With non-null deckLayouts, the
	 * deck layouts and open-card bounds are not created, so the deck methods return early while
	 * those layouts are null.
	 */
	private void build(int seat, RelativeLayout tableLayout, Activity activity, Context context, Hashtable<String, ResourceEntry> resources, PokerResources.PlaceType placeType, RelativeLayout deckLayouts[],
			Bounds seatBounds, TableSize tableSize)
	{
		boolean hasExternalDecks;
		clearViews();
		skipCardAnim = false;
		clearOnDeal = false;
		resourcePrefix = "";
		// Only NINE, EIGHT and SIX use the x9_ resource set. Every other size uses unprefixed
		// keys.
		if(tableSize == TableSize.NINE || tableSize == TableSize.EIGHT || tableSize == TableSize.SIX)
			resourcePrefix = "x9_";
		// Each overlay gets the seat's width and height at origin (0,0). Child bounds such as the
		// card zones are therefore shifted to be relative to the seat.
		Bounds seatArea = new Bounds(0, 0, seatBounds.width, seatBounds.height);
		contentLayout = LayoutFactory.createLayoutAt(context, seatArea);
		sitLayout = LayoutFactory.createLayoutAt(context, seatArea);
		inviteLayout = LayoutFactory.createLayoutAt(context, seatArea);
		friendWaitLayout = LayoutFactory.createLayoutAt(context, seatArea);
		lockLayout = LayoutFactory.createLayoutAt(context, seatArea);
		if (deckLayouts == null)
		{
			openCardLeftBounds = resources.get(resourcePrefix+"user_opencard_left").bounds;
			openCardRightBounds = resources.get(resourcePrefix+"user_opencard_right").bounds;
			openCardLeftOffset = Bounds.copyOffset(openCardLeftBounds, 0, -10);
			openCardRightOffset = Bounds.copyOffset(openCardRightBounds, 0, -10);
			leftDeckLayout = LayoutFactory.createLayoutAt(context, openCardLeftBounds);
			rightDeckLayout = LayoutFactory.createLayoutAt(context, openCardRightBounds);
			hasExternalDecks = false;
		} else
		{
			hasExternalDecks = true;
		}
		seatIndex = seat;
		this.tableLayout = tableLayout;
		this.activity = activity;
		this.context = context;
		this.resources = resources;
		this.tableSize = tableSize;
		seatSide = getSeatSide(seat, tableSize);
		decksDealt = false;
		if (activeStroke == null)
		{
			activeStroke = ResourceLoader.loadPopupDrawable(activity, resources.get(resourcePrefix+"user_active_stroke").imagePath);
		}
		if (standardStroke == null)
		{
			standardStroke = ResourceLoader.loadPopupDrawable(activity, resources.get(resourcePrefix+"user_standart_stroke").imagePath);
		}
		// The avatar button goes straight into tableLayout rather than contentLayout, so
		// setPlaceType never hides it. Its background is cleared after it is added.
		TouchImageButton touchimagebutton = AvatarFactory.createAvatarButton(activity, context, resources.get(resourcePrefix+"user_base_avatar"), seat, false, false);
		touchimagebutton.addToLayout(tableLayout);
		touchimagebutton.getImageView().setBackgroundDrawable(null);
		sitIcon = ImageViewFactory.addImageToOptional(sitLayout, activity, context, resources.get(resourcePrefix+"user_sit_icon"), true);
		inviteIcon = ImageViewFactory.addImageToOptional(inviteLayout, activity, context, resources.get(resourcePrefix+"user_invite_icon"), true);
		friendWaitTimer = ImageViewFactory.addImageToOptional(friendWaitLayout, activity, context, resources.get(resourcePrefix+"user_frend_wait_timer"), true);
		lockIcon = ImageViewFactory.addImageToOptional(lockLayout, activity, context, resources.get(resourcePrefix+"user_lock_icon"), true);
		// Left empty and sized to the timer zone. Callers reach it through getTimer to draw into
		// it.
		timer = ImageViewFactory.addEmptyImageView(contentLayout, activity, context, resources.get(resourcePrefix+"user_timer").bounds);
		avatar = ImageViewFactory.addImageToOptional(contentLayout, activity, context, resources.get(resourcePrefix+"user_base_avatar"), true);
		stroke = ImageViewFactory.addImageToOptional(contentLayout, activity, context, resources.get(resourcePrefix+"user_standart_stroke"), true);
		setDealerVisible(false);
		// Gift bounds depend on side in the same way as layoutGift, so a later setSeat produces
		// the same placement as this first build.
		if (seatSide == 1)
		{
			giftIcon = ImageViewFactory.addImageToOptional(contentLayout, activity, context, resources.get(resourcePrefix+"user_gift_left"), false);
			smileIcon = ImageViewFactory.addEmptyImageView(contentLayout, activity, context, resources.get(resourcePrefix+"user_smile").bounds);
		} else
		{
			giftIcon = ImageViewFactory.addImageToOptional(contentLayout, activity, context, resources.get(resourcePrefix+"user_gift_right"), false);
			smileIcon = ImageViewFactory.addEmptyImageView(contentLayout, activity, context, resources.get(resourcePrefix+"user_smile").bounds);
		}
		String card1ZoneId = getCardZoneId(seat, AnimCards.AnimCardNum.card_1, tableSize);
		String card2ZoneId = getCardZoneId(seat, AnimCards.AnimCardNum.card_2, tableSize);
		sLog.logPair("tablesdebug", "card=" + card1ZoneId + " c=" + tableSize + " " + AnimCards.AnimCardNum.card_1 + " " + seat);
		// Copies keep the subtraction below from moving the shared resource entries.
		Bounds card1Bounds = Bounds.copy(resources.get(card1ZoneId).bounds);
		Bounds card2Bounds = Bounds.copy(resources.get(card2ZoneId).bounds);
		// card zones are absolute, shift them into the seat layout
		int seatX = seatBounds.x;
		int seatY = seatBounds.y;
		card1Bounds.x -= seatX;
		card1Bounds.y -= seatY;
		card2Bounds.x -= seatX;
		card2Bounds.y -= seatY;
		Drawable drawable2 = AnimCards.getCardBack(activity);
		Drawable drawable3 = AnimCards.getCardBack(activity);
		// Both card views start hidden and are shown later through setCardVisible.
		card1View = ImageViewFactory.createScaledImageView(activity, card1Bounds, drawable2);
		card2View = ImageViewFactory.createScaledImageView(activity, card2Bounds, drawable3);
		contentLayout.addView(card1View);
		contentLayout.addView(card2View);
		setCardVisible(AnimCards.AnimCardNum.card_1, false);
		setCardVisible(AnimCards.AnimCardNum.card_2, false);
		winnerIcon = ImageViewFactory.addImageToOptional(contentLayout, activity, context, resources.get(resourcePrefix+"user_winner"), true);
		setWinnerVisible(false);
		nameStackGround = ImageViewFactory.addImageToOptional(contentLayout, activity, context, resources.get(resourcePrefix+"user_name_stack_ground"), true);
		// The name-stack area is split into two equal rows: the name on top and the balance below.
		// A height of 50 gives rows of 25 at y and y+25. With an odd height such as 51, integer
		// division drops one pixel.
		Bounds nameStackBounds = resources.get(resourcePrefix+"user_name_stack_ground").bounds;
		if (nameStackBounds != null)
		{
			int rowHeight = nameStackBounds.height / 2;
			int width = nameStackBounds.width;
			Bounds nameBounds = new Bounds(nameStackBounds.x, nameStackBounds.y, width, rowHeight);
			Bounds balanceBounds = new Bounds(nameStackBounds.x, nameStackBounds.y + rowHeight, width, rowHeight);
			// dp18 is used for FIVE, FOUR and TWO, and dp14 for NINE, EIGHT and SIX. Any other
			// size leaves it null.
			PokerTextSize.TextSize textSize = null;
			if (tableSize == TableSize.FIVE || tableSize == TableSize.FOUR || tableSize == TableSize.TWO)
				textSize = PokerTextSize.TextSize.dp18;
			else if (tableSize == TableSize.NINE || tableSize == TableSize.EIGHT || tableSize == TableSize.SIX)
				textSize = PokerTextSize.TextSize.dp14;

			// Builds a centred container in the name row that holds the talisman wrap followed by
			// the name wrap, so the two are centred as one group. The talisman starts at 0×0 with
			// no drawable. setTalisman later switches it between the square talismanBounds (side
			// equal to the talisman zone's width) and the empty 0×0 bounds, and the name
			// re-centres when the talisman collapses.
			if(useTalismanBounds){
				LinearLayout talismanContainer = LayoutFactory.createLinearLayout(context, nameBounds, true);
				talismanContainer.setGravity(Gravity.CENTER);
				LinearLayout talismanLayout = LayoutFactory.createLinearLayoutWrap(context, true);
				LinearLayout nameLayout = LayoutFactory.createLinearLayoutWrap(context, true);
				RelativeLayout talismanWrap = LayoutFactory.createWrapLayout(context);
				RelativeLayout nameWrap = LayoutFactory.createWrapLayout(context);
				talismanLayout.addView(talismanWrap);
				nameLayout.addView(nameWrap);
				talismanContainer.addView(talismanLayout);
				talismanContainer.addView(nameLayout);
				contentLayout.addView(talismanContainer);
				int talismanSize = resources.get(resourcePrefix+"user_talisman_zone").bounds.width;
				talismanBounds = new Bounds(0, 0, talismanSize, talismanSize);
				talismanEmptyBounds = new Bounds(0, 0, 0, 0);
				talismanIcon = ImageViewFactory.createScaledImageView(activity, new Bounds(0,0,0,0), null);
				talismanWrap.addView(talismanIcon);
				nameLabel = new ChipTextView(nameWrap, context, "", new Bounds(0,0,android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT), textSize, sTextOutline.StrokeType.type_0, Color.WHITE, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);
			}else{
				talismanBounds = Bounds.copy(resources.get(resourcePrefix+"user_talisman_zone").bounds);
				talismanBounds.x -= rowHeight / 4;
				talismanBounds.y -= rowHeight / 4;
				talismanBounds.width = rowHeight;
				talismanBounds.height = rowHeight;
				talismanIcon = ImageViewFactory.createImageView(activity, talismanBounds);
				talismanIcon.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, resources.get(resourcePrefix+"user_talisman_zone").imagePath));
				talismanIcon.setScaleType(ImageView.ScaleType.FIT_XY);
				contentLayout.addView(talismanIcon);
				nameLabel = new ChipTextView(contentLayout, context, "", nameBounds, textSize, sTextOutline.StrokeType.type_0, Color.WHITE, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);
			}
			balanceLabel = new ChipTextView(contentLayout, context, "", balanceBounds, textSize, sTextOutline.StrokeType.type_0, Color.YELLOW, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);
		}
		// placeStatement is added to tableLayout before the overlays. Later children draw on top
		// in a RelativeLayout, so this backdrop sits beneath the seat content.
		placeStatement = ImageViewFactory.addImageToOptional(tableLayout, activity, context, resources.get(resourcePrefix+"user_place_statement_ground"), true);
		tableLayout.addView(sitLayout);
		tableLayout.addView(inviteLayout);
		tableLayout.addView(friendWaitLayout);
		tableLayout.addView(lockLayout);
		// contentLayout is added after the state overlays, and the deck layouts are added last, so
		// open cards draw above the seat.
		tableLayout.addView(contentLayout);
		if (!hasExternalDecks)
		{
			tableLayout.addView(leftDeckLayout);
			tableLayout.addView(rightDeckLayout);
		}
		setPlaceType(placeType);
	}

	/**
	 * Small tables map each of the five fixed seat ids to a named card-zone enum. Larger tables
	 * build "x9_card_zone_player" + the PlayerPlaceRes id for "x9_<n>" + "_1" or "_2". For
	 * example, seat player_x9_3 with card_2 looks up "x9_3" and ends in "_2". Returns null for a
	 * small-table id outside the five and for sizes in neither list.
	 */
	public static String getCardZoneId(int seat, AnimCards.AnimCardNum card, TableSize tableSize)
	{
		String zoneId = null;
		if (tableSize == TableSize.FIVE || tableSize == TableSize.TWO || tableSize == TableSize.FOUR)
		{
			if (seat == BtnIdGameTable.player_top_left_id.getId())
			{
				if (card == AnimCards.AnimCardNum.card_1)
					zoneId = AnimGameTableResources.card_zone_top_left_1.getId();
				else
				if (card == AnimCards.AnimCardNum.card_2)
					zoneId = AnimGameTableResources.card_zone_top_left_2.getId();
			} else
			if (seat == BtnIdGameTable.player_bottom_left_id.getId())
			{
				if (card == AnimCards.AnimCardNum.card_1)
					zoneId = AnimGameTableResources.card_zone_bottom_left_1.getId();
				else
				if (card == AnimCards.AnimCardNum.card_2)
					zoneId = AnimGameTableResources.card_zone_bottom_left_2.getId();
			} else
			if (seat == BtnIdGameTable.player_top_right_id.getId())
			{
				if (card == AnimCards.AnimCardNum.card_1)
					zoneId = AnimGameTableResources.card_zone_top_right_1.getId();
				else
				if (card == AnimCards.AnimCardNum.card_2)
					zoneId = AnimGameTableResources.card_zone_top_right_2.getId();
			} else
			if (seat == BtnIdGameTable.player_bottom_right_id.getId())
			{
				if (card == AnimCards.AnimCardNum.card_1)
					zoneId = AnimGameTableResources.card_zone_bottom_right_1.getId();
				else
				if (card == AnimCards.AnimCardNum.card_2)
					zoneId = AnimGameTableResources.card_zone_bottom_right_2.getId();
			} else
			if (seat == BtnIdGameTable.player_bottom_central_id.getId())
			{
				if (card == AnimCards.AnimCardNum.card_1)
					zoneId = AnimGameTableResources.card_zone_center_1.getId();
				else
				if (card == AnimCards.AnimCardNum.card_2)
					zoneId = AnimGameTableResources.card_zone_center_2.getId();
			}
		}
		else if(tableSize == TableSize.NINE || tableSize == TableSize.SIX || tableSize == TableSize.EIGHT){
			if (card == AnimCards.AnimCardNum.card_1)
				zoneId = "1";
			else
			if (card == AnimCards.AnimCardNum.card_2)
				zoneId = "2";
			zoneId = "x9_card_zone_player"+PokerResources.PlayerPlaceRes.getEnum("x9_"+BtnIdGameTable.getEnumFromId(seat).name().replace("player_x9_","")).getId()+"_"+zoneId;
		}
		return zoneId;
	}

	/**
	 * Uses the same split as getSeatSide (size at most FIVE). Small tables get a fixed
	 * "player_place_*" key, and larger ones get "x9_" + PlayerPlaceRes id + "_player_place".
	 * Returns null for an unmatched small-table id.
	 */
	public static String getPlaceResourceId(int seat, TableSize tableSize)
	{
		String placeId = null;
		if(tableSize.getSize() <= TableSize.FIVE.getSize()){
			if (seat == BtnIdGameTable.player_top_left_id.getId())
				placeId = "player_place_top_left";
			else
			if (seat == BtnIdGameTable.player_bottom_left_id.getId())
				placeId = "player_place_bottom_left";
			else
			if (seat == BtnIdGameTable.player_top_right_id.getId())
				placeId = "player_place_top_right";
			else
			if (seat == BtnIdGameTable.player_bottom_right_id.getId())
				placeId = "player_place_bottom_right";
			else
			if (seat == BtnIdGameTable.player_bottom_central_id.getId())
				placeId = "player_place_bottom_central";
		}else{
			placeId = "x9_"+PokerResources.PlayerPlaceRes.getEnum("x9_"+BtnIdGameTable.getEnumFromId(seat).name().replace("player_x9_","")).getId()+"_player_place";
		}
		return placeId;
	}

	/**
	 * All five state overlays are made INVISIBLE first, so at most one is shown. CLEAR, or any
	 * type not listed, leaves all five hidden. INVISIBLE keeps their layout space. The backdrop is
	 * hidden only for CLEAR and shown for every other type, PLAYER included.
	 */
	public void setPlaceType(PokerResources.PlaceType placeType)
	{
		this.placeType = placeType;
		sitLayout.setVisibility(View.INVISIBLE);
		inviteLayout.setVisibility(View.INVISIBLE);
		contentLayout.setVisibility(View.INVISIBLE);
		friendWaitLayout.setVisibility(View.INVISIBLE);
		lockLayout.setVisibility(View.INVISIBLE);
		if (placeType == PokerResources.PlaceType.SIT)
			sitLayout.setVisibility(View.VISIBLE);
		else
		if (placeType == PokerResources.PlaceType.INVITE)
			inviteLayout.setVisibility(View.VISIBLE);
		else
		if (placeType == PokerResources.PlaceType.PLAYER)
			contentLayout.setVisibility(View.VISIBLE);
		else
		if (placeType == PokerResources.PlaceType.FRIEND_WAIT_TIMER)
			friendWaitLayout.setVisibility(View.VISIBLE);
		else if (placeType == PokerResources.PlaceType.LOCK)
			lockLayout.setVisibility(View.VISIBLE);
		if (placeType == PokerResources.PlaceType.CLEAR)
			placeStatement.setVisibility(View.INVISIBLE);
		else
			placeStatement.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows or hides the backdrop of the empty-seat states; a seated player hides it.
	 */
	public void setStatusVisible(boolean visible)
	{
		placeStatement.setVisibility(VisibilityUtil.toVisibility(visible));
	}

	public ImageView getTimer()
	{
		return timer;
	}

	public int getSeatIndex()
	{
		return seatIndex;
	}

	public PokerResources.PlaceType getPlaceType()
	{
		return placeType;
	}

	/**
	 * Keeps a BitmapDrawable wrapper of the same bitmap so getAvatarDrawable can return it. Does
	 * nothing while avatar is null.
	 */
	public void setAvatarBitmap(Bitmap bitmap)
	{
		if (avatar != null)
		{
			avatarDrawable = new BitmapDrawable(activity.getResources(), bitmap);
			avatar.setImageBitmap(bitmap);
		}
	}

	/**
	 * Prefers the drawable stored by setAvatarBitmap. Otherwise it falls back to whatever the
	 * avatar view currently shows, or null if there is no view.
	 */
	public Drawable getAvatarDrawable()
	{
		if (avatarDrawable != null)
			return avatarDrawable;
		if (avatar != null)
			return avatar.getDrawable();
		else
			return null;
	}

	/**
	 * In the centred-row layout, a null drawable shrinks the icon to 0×0 so the name re-centres,
	 * and a non-null one restores the square bounds. The drawable is set in both layouts.
	 */
	public void setTalisman(Drawable drawable)
	{
		if (talismanIcon != null)
		{
			if(useTalismanBounds){
			if(drawable==null){
				talismanIcon.setLayoutParams(LayoutFactory.toLayoutParams(talismanEmptyBounds));
			}else
			talismanIcon.setLayoutParams(LayoutFactory.toLayoutParams(talismanBounds));
			}
			talismanIcon.setImageDrawable(drawable);
		}
	}

	public void setGift(Drawable drawable)
	{
		if (giftIcon != null)
		{
			giftIcon.setImageDrawable(drawable);
		}
	}

	public ImageView getSmileIcon()
	{
		return smileIcon;
	}

	public RelativeLayout getContentLayout()
	{
		return contentLayout;
	}

	/**
	 * Each call builds a new drawable from the shared constant state, so seats never hold the same
	 * static Drawable instance. If the matching static stroke was never loaded, the current image
	 * stays.
	 */
	public void setStrokeActive(boolean active)
	{
		if (active)
		{
			if (activeStroke != null)
				stroke.setImageDrawable(activeStroke.getConstantState().newDrawable(activity.getResources()));
		} else
		if (standardStroke != null)
			stroke.setImageDrawable(standardStroke.getConstantState().newDrawable(activity.getResources()));
	}

	public void setDealerVisible(boolean visible)
	{
		if (dealerIcon != null)
		{
			dealerIcon.setVisibility(VisibilityUtil.toVisibility(visible));
		}
	}

	public void setWinnerVisible(boolean visible)
	{
		if (winnerIcon != null)
		{
			winnerIcon.setVisibility(VisibilityUtil.toVisibility(visible));
		}
	}

	public void setName(String s)
	{
		nameLabel.setText(s);
	}

	/**
	 * Free text carries no amount, so the stored balance goes back to 0.
	 */
	public void setBalanceText(String s)
	{
		balanceLabel.setText(s);
		balance = 0;
	}

	/**
	 * Every game type except CASH is formatted as a poker balance. The "$ "-prefixed text is then
	 * scaled against the label's average text size before display, and the raw amount is stored.
	 */
	public void setBalance(long amount, int i, boolean flag, AnimationCallback animationcallback, GameType gameType)
	{
		boolean isPokerBalance;

		if(gameType!=GameType.CASH)
			isPokerBalance = true;
		else
			isPokerBalance = false;

		String sString = "$ " + TextFormatter.formatAmountOrDecimal(amount, isPokerBalance);

		balanceLabel.setText(TextFormatter.makeScaledChipText(ServerContext.getContext(), sString, balanceLabel.getAverageTextSize(), isPokerBalance));

		balance = amount;
	}

	public void setSkipCardAnim(boolean skip)
	{
		skipCardAnim = skip;
	}

	/**
	 * ImageView alpha runs 0–255: 128 draws the avatar and stroke at about half opacity, and 255
	 * draws them fully opaque.
	 */
	public void setFaded(boolean faded)
	{
		if (faded)
		{
			avatar.setAlpha(128);
			stroke.setAlpha(128);
		} else
		{
			avatar.setAlpha(255);
			stroke.setAlpha(255);
		}
	}

	/**
	 * Each card view is null-checked, and any card value other than card_1 or card_2 changes
	 * nothing.
	 */
	public void setCardVisible(AnimCards.AnimCardNum card, boolean visible)
	{
		if (card == AnimCards.AnimCardNum.card_1)
		{
			if (card1View != null)
			{
				card1View.setVisibility(VisibilityUtil.toVisibility(visible));
			}
		} else
		if (card == AnimCards.AnimCardNum.card_2 && card2View != null)
		{
			card2View.setVisibility(VisibilityUtil.toVisibility(visible));
		}
	}

	/**
	 * Fetches a separate card back for each view so they pick up whatever AnimCards.getCardBack
	 * currently returns.
	 */
	public void refreshCardImages()
	{
		Drawable drawable = AnimCards.getCardBack(activity);
		card1View.setImageDrawable(drawable);
		drawable = AnimCards.getCardBack(activity);
		card2View.setImageDrawable(drawable);
	}

	/**
	 * Marks the decks as dealt even when the deck layouts are missing and the call returns early.
	 * The deck references are kept for animateDecks and hideDecks. After a hideDecks, the old deck
	 * views are removed before the new ones are added.
	 */
	public void dealDecks(sDeck left, sDeck right)
	{
		decksDealt = true;
		if (leftDeckLayout == null || rightDeckLayout == null)
			return;
		leftDeck = left;
		rightDeck = right;
		if (!skipCardAnim) {}
		if (clearOnDeal)
			{
			leftDeckLayout.removeAllViews();
			rightDeckLayout.removeAllViews();
			}
		leftDeck.addToLayout(leftDeckLayout);
		rightDeck.addToLayout(rightDeckLayout);
	}

	/**
	 * Needs an earlier dealDecks, since it highlights the stored decks. Each chosen side moves to
	 * its raised offset bounds, drops any running animation and starts a slide. When both flags
	 * are true, the same callback is handed to both animations.
	 */
	public void animateDecks(boolean left, boolean right, AnimationCallback animationcallback)
	{
		if (leftDeckLayout == null || rightDeckLayout == null)
			return;
		if (left)
		{
			leftDeck.setHighlightVisible(true);
			leftDeckLayout.setLayoutParams(LayoutFactory.toLayoutParams(openCardLeftOffset));
			leftDeckLayout.clearAnimation();
			SlideAnimator slideanimator = new SlideAnimator();
			Animation animation = slideanimator.buildSlideAnimation(activity, leftDeckLayout, animationcallback);
			leftDeckLayout.startAnimation(animation);
		}
		if (right)
		{
			rightDeck.setHighlightVisible(true);
			rightDeckLayout.setLayoutParams(LayoutFactory.toLayoutParams(openCardRightOffset));
			rightDeckLayout.clearAnimation();
			SlideAnimator slideanimator1 = new SlideAnimator();
			Animation animation1 = slideanimator1.buildSlideAnimation(activity, rightDeckLayout, animationcallback);
			rightDeckLayout.startAnimation(animation1);
		}
	}

	/**
	 * Clears every deck flag and reference before the layout check, so the state resets even
	 * without deck layouts. It then empties both layouts and returns them to their base open-card
	 * bounds.
	 */
	public void resetDecks()
	{
		decksDealt = false;
		clearOnDeal = false;
		leftDeck = null;
		rightDeck = null;
		if (leftDeckLayout == null || rightDeckLayout == null)
			return;
		if (!skipCardAnim) {}
		leftDeckLayout.removeAllViews();
		rightDeckLayout.removeAllViews();
		leftDeckLayout.setLayoutParams(LayoutFactory.toLayoutParams(openCardLeftBounds));
		rightDeckLayout.setLayoutParams(LayoutFactory.toLayoutParams(openCardRightBounds));
	}

	/**
	 * Removes the highlight and moves each dealt deck back to its base bounds but keeps its views.
	 * The set clearOnDeal makes the next dealDecks empty the layouts.
	 */
	public void hideDecks()
	{
		clearOnDeal = true;
		if (leftDeckLayout == null || rightDeckLayout == null)
			return;
		if (leftDeck != null)
		{
			leftDeck.setHighlightVisible(false);
			leftDeckLayout.setLayoutParams(LayoutFactory.toLayoutParams(openCardLeftBounds));
		}
		if (rightDeck != null)
		{
			rightDeck.setHighlightVisible(false);
			rightDeckLayout.setLayoutParams(LayoutFactory.toLayoutParams(openCardRightBounds));
		}
	}

	/**
	 * Nulls the view references so the null-checked setters do nothing until build assigns new
	 * views.
	 */
	private void clearViews()
	{
		sitIcon = null;
		inviteIcon = null;
		extraIcon = null;
		avatar = null;
		stroke = null;
		dealerIcon = null;
		nameStackGround = null;
		giftIcon = null;
		smileIcon = null;
		card1View = null;
		card2View = null;
	}
}
