/*
 * Moves one card image between two table positions, either dealing it to a seat or sliding a
 * folded card away while it fades. The card sits centred in a square container twice its larger
 * side, so the rotation set on the card stays inside its parent. Each card is delayed by its
 * serial number times 400 ms. When the move ends, a DismissAnimTask is posted to the parent
 * layout. finish() then reports to the GameTable and removes or hides the views. The deal image is
 * cached statically and shared by all instances.
 */
package com.app.animation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.animation.table.AnimationType;
import com.app.players.sDeck;
import com.app.resources.ResourceLoader;
import com.app.server.ServerContext;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.VisibilityUtil;
import com.talbevan.bestpoker.GameTable;

import simple_client.models.TableSize;

public class AnimCards implements Animation.AnimationListener {

	public enum AnimCardNum {
		card_1(1),
		card_2(2);
		
		private final int id;
		AnimCardNum(int id) {
			this.id = id;
		}
		public final int getId() {
			return id;
		}
	}

	public enum AnimCardsType {
		playerFold(1),
		dealPlayerCards(2);
		
		private final int id;
		AnimCardsType(int id) {
			this.id = id;
		}
		public final int getId() {
			return id;
		}
	}

	/**
	 * Cached deal image, loaded on first use. After setDeckType or setTableSize, clearCardDrawable
	 * must be called, or the old image keeps being returned.
	 */
	private static Drawable cardDrawable;
	private static sDeck.DeckType deckType = null;
	private AnimationCallback seat;
	private AnimCardsType cardType;
	private int cardIndex;
	private AnimCardNum cardNum; // какой по счету
	private boolean standalone;
	RelativeLayout parentLayout;
	Activity activity;
	private ImageView cardView;
	private RelativeLayout cardContainer;

	// Размер стола (5 или 9 мест)
	private static TableSize tableSize = TableSize.FIVE;

	public static void setDeckType(sDeck.DeckType deckType) {
		AnimCards.deckType = deckType;
	}

	public static void clearCardDrawable() {
		AnimCards.cardDrawable = null;
	}

	public static void setTableSize(TableSize size) {
		AnimCards.tableSize = size;
	}

	public static Drawable getDealCardDrawable(Activity activity) {
		
		String folder = "";
		String subfolder = "";
		
		// Tables of up to five seats use the base folder. A nine-seat table uses its own folder
		// and the x9_ file prefix.
		if (tableSize.getSize() <= 5) {
			folder = "/GameTableNew/images";
		} else {
			if (tableSize == TableSize.NINE) {
				folder = "/GameTableX9/images";
				subfolder = "x9_";
			}
		}
		
		// deckType must be set before the first load, because its id forms part of the file name.
		if (cardDrawable == null) {
			cardDrawable = ResourceLoader.loadPopupDrawable(activity, folder + "/" +
					subfolder + "card_for_deal_" + String.valueOf(deckType.getId()) + ".png");
		}
		return cardDrawable;
	}
	
	/**
	 * The card back shown at a seat: the image of the dealt card, as a drawable of its own, so it
	 * follows deck changes like the dealt card does.
	 */
	public static Drawable getCardBack(Activity activity) {
		return getDealCardDrawable(activity).getConstantState().newDrawable(activity.getResources());
	}

	public AnimCards(Activity context, Bounds layoutSeat, Bounds size, float pivotX, float pivotY, RelativeLayout layoutParent, AnimCardNum _cardNum, int serialNum, int _cardIndex, AnimationCallback _seat, AnimCardsType _cardType, ImageView pCardView, RelativeLayout pCardContainer) {

		parentLayout = layoutParent; 
		activity = context;
		seat = _seat;
		cardType = _cardType;
		cardIndex = _cardIndex;
		cardNum = _cardNum;

		// Standalone means no pooled views were passed in. The views are then created here and
		// removed from the parent in finish(), whereas pooled views are only hidden.
		if ((pCardView == null) && (pCardContainer == null)) {
			standalone = true;
		} else {
			standalone = false;
		}

		int muCardNum = 0;
		if ((cardType != AnimCardsType.playerFold) && (cardNum == AnimCardNum.card_2)) {
			muCardNum = 1;
		}

		// Example: a 40x60 card gives max 120, deltaX 40 and deltaY 30. The 120x120 container is
		// placed at (x-40, y-30) with the card at (40, 30), so on screen the card lands exactly at
		// size.x and size.y.
		int max = 0;
		if (size.width > size.height) {
			max = size.width * 2;
		} else {
			max = size.height * 2;
		}

		int deltaX = (max - size.width) / 2;
		int deltaY = (max - size.height) / 2;
		if (standalone) {
			cardView = ImageViewFactory.createImageView(context, new Bounds(deltaX, deltaY, size.width, size.height), getDealCardDrawable(context));
			cardContainer = LayoutFactory.createLayoutAt(context, new Bounds(size.x - deltaX, size.y - deltaY, max, max));
			cardContainer.addView(cardView);
			layoutParent.addView(cardContainer);
		} else {
			cardView = pCardView;
			cardContainer = pCardContainer;

			cardView.setLayoutParams(LayoutFactory.toLayoutParams(new Bounds(deltaX, deltaY, size.width, size.height)));
			cardContainer.setLayoutParams(LayoutFactory.toLayoutParams(new Bounds(size.x - deltaX, size.y - deltaY, max, max)));
			cardContainer.setVisibility(VisibilityUtil.toVisibility(true));
			cardView.clearAnimation();
			cardContainer.clearAnimation();
		}
		// create animation
		AnimationSet setCont = new AnimationSet(true);
		AnimationSet setCard = new AnimationSet(true);


		// The translation runs from layoutSeat's origin to size's origin. muCardNum * 0L is always
		// zero, so the second card gets no extra delay; only serialNum spaces the cards out.
		if (cardType == AnimCardsType.playerFold) {
			// Игрок сбрасывает карты: карта перемещается и затухает.
			TranslateAnimation trAnim = AnimationFactory.createTranslate(
					-size.x + layoutSeat.x, 
					0, 
					-size.y + layoutSeat.y, 
					0, 
					350L, 
					muCardNum * 0L + serialNum * 400L);
			trAnim.setFillAfter(true);
			trAnim.setFillEnabled(true);
			setCont.addAnimation(trAnim);
			setCard.addAnimation(AnimationFactory.createRotate(pivotX, pivotY, size.width/2, size.height/2, 350L, serialNum * 400L + muCardNum * 0L, true));
			setCard.setFillAfter(true);
			
			// The fade goes from 1 to 0.5 during the 350 ms move, then from 0.5 to 0 over the next
			// 175 ms. The listener sits on the second fade, so for serialNum 1 the end fires at
			// 400 + 350 + 175 = 925 ms.
			AlphaAnimation alphaOn = AnimationFactory.createAlpha(1F, 0.5F, 350L, muCardNum * 0L + serialNum * 400L);
			AlphaAnimation alphaOff = AnimationFactory.createAlpha(0.5F, 0F, 175L, muCardNum * 0L + serialNum * 400L + 350L);
			alphaOff.setAnimationListener(this);
			alphaOff.setFillBefore(false);
			setCont.addAnimation(alphaOn);
			setCont.addAnimation(alphaOff);
		}
		
		else {
			// Перемещение контейнера с картой.
			TranslateAnimation trAnim = AnimationFactory.createTranslate(
					-size.x + layoutSeat.x, 
					0, 
					-size.y + layoutSeat.y, 
					0, 
					350L, 
					muCardNum * 0L + serialNum * 400L);
			// For a deal, the end of the move itself triggers the finish.
			trAnim.setAnimationListener(this);
			setCont.addAnimation(trAnim);
			// Звук раздачи карт: сразу или после паузы
			if (!(cardIndex == 100)) {
				// With a delay, a no-op translation lasts 50 ms less than the delay, and its end
				// is handled by a ScreenTask. For serialNum 2, that handler runs at 750 ms and the
				// card starts moving at 800 ms.
				if (!(muCardNum * 0L + serialNum * 400L == 0L)) {
					// Пустая анимация-пауза перед перемещением карты
					TranslateAnimation stop = AnimationFactory.createTranslate(
							0, 0, 0, 0, 
							(muCardNum * 0L + serialNum * 400L) - 50L,
							0L);
					stop.setAnimationListener(new ScreenTask(this));

					setCont.addAnimation(stop);	
				}
				else {
					if (ServerContext.getContext() instanceof GameTable) {
						((GameTable)ServerContext.getContext()).playDealCardsSound();
					}
				}
			}
			
			// Анимация самой карты создаётся, но в набор не добавляется.
			AnimationFactory.createRotate(
					pivotX, 
					pivotY,
					size.width/2,
					size.height/2, 
					350L, 
					serialNum * 400L + muCardNum * 0L,
					true);
		}
		// play animation
		UserSettings userSettings = new UserSettings(activity);
		boolean enableAnimation = userSettings.getAnimation();
		// With animation turned off, nothing moves. onAnimationEnd is still posted after the set's
		// duration hint, which is the delay plus the length of the move, so the table is notified
		// on the same schedule.
		if (enableAnimation) {
			cardContainer.startAnimation(setCont);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					AnimCards.this.onAnimationEnd(setCont);
				}

			}, setCont.computeDurationHint());
		}
		cardView.startAnimation(setCard);
	}

	@Override
	public void onAnimationStart(Animation animation) {}
	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		parentLayout.post(new DismissAnimTask(this));
	}

	final void finish() { 
		if (ServerContext.getContext() instanceof GameTable) {
			// A fold reports to the table only for the second card, which gives one PLAYER_FOLD
			// notification per player.
			if (cardType != AnimCardsType.playerFold) { 
				if (!(cardIndex == 100)) { 
		        	((GameTable)ServerContext.getContext()).onCardDealt(seat, cardIndex, cardNum); 
				}
			} else { 
				if (cardNum == AnimCardNum.card_2) { 
					((GameTable)ServerContext.getContext()).onGameTableAnimationEnd(AnimationType.PLAYER_FOLD, seat);
				}
			}
	        
			// The view cleanup also runs only when the context is a GameTable.
			if (standalone) {
				parentLayout.removeView(cardContainer);
			} else {
				cardContainer.setVisibility(VisibilityUtil.toVisibility(false));
				cardView.setId(1);
			}
		}
	}

}
