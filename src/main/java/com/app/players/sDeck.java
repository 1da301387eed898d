/*
 * Builds and manages the image views that draw one playing card: front face, index and suit marks,
 * winner highlight, card back and fold shadow. The constructor loads every image from file paths
 * made of the deck id, suit, index and table size, and leaves the three overlays hidden. A caller
 * then attaches the views with addToLayout and toggles the overlays with the set...Visible
 * methods. The static rankToString and suitToString produce the index and suit tokens those paths
 * expect, and DeckType maps numeric deck ids to constants.
 */
package com.app.players;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.main.sLog;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.ImageViewFactory;
import com.app.ui.VisibilityUtil;
import com.talbevan.bestpoker.MyApp;

import java.util.Hashtable;

import simple_client.models.Rank;
import simple_client.models.Suit;
import simple_client.models.TableSize;

@SuppressWarnings("unused")
public class sDeck {

	///////////////////////////////////////////////////////////////
	// Members

	private String deckId = null;
	/**
	 * deckId and deckName both receive the deckName argument in init.
	 */
	private String deckName = null;
	private String suit = null;
	private String index = null;
	private RelativeLayout layout;
	private ImageView highlightView;
	private ImageView backView;
	private ImageView cardFront;
	private ImageView indexView;
	private ImageView suitView;
	private ImageView foldShadowView;
	private ImageView cardFrontImage;

	///////////////////////////////////////////////////////////////
	// Constructors

	public sDeck(
			Hashtable<String, ResourceEntry> resourceMap, String deckName, String suit, String index, TableSize tableSize
	) {

		// With a null layout, init attaches nothing, so the card stays off screen until
		// addToLayout is called.
		init(resourceMap, deckName, suit, index, null, tableSize);
	}

	///////////////////////////////////////////////////////////////
	// Methods

	private void init(
			Hashtable<String, ResourceEntry> resourceMap, String deckName, String suit, String index, RelativeLayout layout, TableSize tableSize
	) {

		// The shared context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) ServerContext.getContext();

		String resourceId = null;

		this.deckId = deckName;
		this.deckName = deckName;
		this.suit = suit;
		this.index = index;

		int tableSizeInt = tableSize.getSize();
		// Tables with more seats than FIVE use the x9_ name prefix and the GameTableX9 folder;
		// smaller tables use no prefix and GameTableNew.
		String tableNamePrefix = tableSizeInt > TableSize.FIVE.getSize() ? "x9_" : "";
		
		BitmapDrawable drawable;
		int frontWidth;
		int frontHeight;

		String imagesFolder = tableSizeInt > TableSize.FIVE.getSize() ? "/GameTableX9/images" : "/GameTableNew/images";
		
		resourceId = tableNamePrefix + "deck_" + deckId + "_cards_front";
		
		// The front drawable is loaded to read its bitmap size. br is built from that width and
		// height at origin 0,0 and reused for the highlight, back and fold views, so they cover
		// the front exactly.
		drawable = (BitmapDrawable) ResourceLoader.loadPopupDrawable(activity, ResourceLoader.getTableImagePath(resourceId, tableSize));
		frontWidth = drawable.getBitmap().getWidth();
		frontHeight = drawable.getBitmap().getHeight();
		Bounds br = new Bounds(0, 0, frontWidth, frontHeight );
		
		cardFrontImage = ImageViewFactory.createImageView(activity, resourceMap.get(resourceId));
		cardFront = ImageViewFactory.createScaledImageView(activity, br, drawable);		

		String color;
		// Spades and clubs take black index art and other suits take red. For example, deck 2,
		// suit h and index q load .../deck_2_index_r_q.png.
		if (suit.equalsIgnoreCase("s") || suit.equalsIgnoreCase("c"))
			color = "b";
		else
			color = "r";

		String suitFileName = imagesFolder + "/" + tableNamePrefix + "deck_" + deckId + "_suit_" + suit + ".png";
		String indexFileName = imagesFolder + "/" + tableNamePrefix + "deck_" + deckId + "_index_" + color + "_" + index + ".png";
		// The index and suit zone bounds always come from the deck_1 entries, whatever deckId is;
		// a missing entry makes .bounds throw NullPointerException.
		resourceId = tableNamePrefix + "deck_1_index_zone";
		String resIdSuit = tableNamePrefix + "deck_1_suit_zone";
		indexView = ImageViewFactory.createScaledImageView(activity, resourceMap.get(resourceId).bounds, ResourceLoader.loadPopupDrawable(activity, indexFileName));
		suitView = ImageViewFactory.createScaledImageView(activity, resourceMap.get(resIdSuit).bounds, ResourceLoader.loadPopupDrawable(activity, suitFileName));

		String highlightFileName = imagesFolder + "/" + tableNamePrefix + "card_winner_light.png";
		highlightView = ImageViewFactory.createScaledImageView(activity, br, ResourceLoader.loadPopupDrawable(activity, highlightFileName));
		// The overlays start hidden; each setter skips a null view and logs the new state.
		setHighlightVisible(false);

		String backFileName = imagesFolder + "/" + tableNamePrefix + "deck_" + deckName + "_cards_back.png";
		backView = ImageViewFactory.createScaledImageView(activity, br, ResourceLoader.loadPopupDrawable(activity, backFileName));
		setBackVisible(false);

		String foldFileName = imagesFolder + "/" + tableNamePrefix + "mycard_shadow.png";
		foldShadowView = ImageViewFactory.createScaledImageView(activity, br, ResourceLoader.loadPopupDrawable(activity, foldFileName));
		setFoldVisible(false);

		if (layout != null) {

			addToLayout(layout);
		}
	}
	
	public void setHighlightVisible(boolean showHighlight) {

		if (highlightView != null) {

			sLog.log("showHighlight == " + showHighlight);
			highlightView.setVisibility(VisibilityUtil.toVisibility(showHighlight));
		}
	}
	
	public void setBackVisible(boolean showBack) {

		if (backView != null) {

			sLog.log("showBack == " + showBack);
			backView.setVisibility(VisibilityUtil.toVisibility(showBack));
		}
	}
	
	/**
	 * Add order sets drawing order: the front is at the bottom, then index, suit, highlight and
	 * back, with the fold shadow on top. Any failure, such as adding a view that already has a
	 * parent, is reported and rethrown as an Error. So calling this twice without removeFromLayout
	 * crashes.
	 */
	public void addToLayout(RelativeLayout mainLayout) {

		layout = mainLayout;

		try {

			layout.addView(cardFront);
			layout.addView(indexView);
			layout.addView(suitView);
			layout.addView(highlightView);
			layout.addView(backView);
			layout.addView(foldShadowView);
		} catch (Exception ex) {

			MyApp.reportException(ex);
			throw new Error(">>> sDeck addToLauout Exception == " + ex.getMessage());
		}
	}
	
	/**
	 * Does nothing if the card was never added; the layout reference is kept afterwards.
	 */
	public void removeFromLayout() {

		if (layout != null) {

			try {

				layout.removeView(cardFront);
				layout.removeView(indexView);
				layout.removeView(suitView);
				layout.removeView(highlightView);
				layout.removeView(backView);
				layout.removeView(foldShadowView);
			} catch (Exception ex) {

				MyApp.reportException(ex);
				throw new Error(">>> sDeck removeDeckFromMainLayout Exception == " + ex.getMessage());
			}
		}
	}
	
	public void setFoldVisible(boolean showFold) {

		if (foldShadowView != null) {

			sLog.log("iv_fold_black == " + showFold);
			foldShadowView.setVisibility(VisibilityUtil.toVisibility(showFold));
		}
	}
	
	public String getDeckId() {

		return deckId;
	}
	
	public String getSuit() {

		return suit;
	}
	
	public String getIndex() {

		return index;
	}
	

	
	/**
	 * Produces the index token used in index image names: digits for 2 to 10, lowercase j, q, k
	 * and a for face cards and ace, and null for any other value.
	 */
	public static String rankToString(Rank rank) {

		String value = null;

		if (rank == Rank.Deuce) {

			value = "2";
		} else if (rank == Rank.Three) {
			
			value = "3";			
		} else if (rank == Rank.Four) {

			value = "4";
		} else if (rank == Rank.Five) {

			value = "5";
		} else if (rank == Rank.Six) {

			value = "6";
		} else if (rank == Rank.Seven) {

			value = "7";
		} else if (rank == Rank.Eight) {

			value = "8";
		} else if (rank == Rank.Nine) {

			value = "9";
		} else if (rank == Rank.Ten) {

			value = "10";
		} else if (rank == Rank.Jack) {

			value = "j";
		} else if (rank == Rank.Queen) {

			value = "q";
		} else if (rank == Rank.King) {

			value = "k";
		} else if (rank == Rank.Ace) {

			value = "a";
		}

		return value;
	}
	
	/**
	 * Produces the lowercase suit letter used in suit image names and in init's black or red
	 * choice; returns null for any other value.
	 */
	public static String suitToString(Suit suit) {

		String value = null;

		if (suit == Suit.Clubs) {

			value = "c";
		} else if (suit == Suit.Diamonds) {

			value = "d";
		} else if (suit == Suit.Hearts) {

			value = "h";
		} else if (suit == Suit.Spades) {

			value = "s";
		}

		return value;
	}

	public enum DeckType {
	    Deck_1(1),
	    Deck_2(2),
	    Deck_3(3),
	    Deck_4(4),
	    Deck_5(5),
	    Deck_6(6);

	    private final int id;
	    DeckType(int id) { this.id = id; }
	    public final int getId() { return id; }

	    public boolean Compare(int tableId) {
	        return id == tableId;
	    }

	    /**
	     * Searches the six constants in order and returns null when no id equals tableId, as for
	     * 7.
	     */
	    public static DeckType getValue(int tableId){
	        DeckType val = null;
	        DeckType values[] = DeckType.values();
	        for (int i=0; i < values.length; i++){
	            if (values[i].Compare(tableId)){
	                val = values[i];
	                break;
	            }
	        }
	        return val;
	    }
	}
}
