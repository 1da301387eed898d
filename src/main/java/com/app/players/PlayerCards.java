/*
 * Manages the local player's two card slots, which are the layouts passed in as players[0] and
 * players[1], together with their resting frames and raised anchor positions. setDeck attaches a
 * deck to one slot. animateIn raises a slot to its anchor, shows its highlight and starts a slide
 * animation. resetLayouts hides the highlight and moves the slot back to its frame, and clearCards
 * empties both slots. All methods except setDeck return early unless both layouts exist. animateIn
 * and resetLayouts skip a slot that has no deck yet, and setDeckMode needs both decks.
 */
package com.app.players;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.app.animation.AnimCards;
import com.app.animation.SlideAnimator;
import com.app.animation.AnimationCallback;
import com.app.resources.ResourceEntry;
import com.app.ui.Bounds;
import com.app.ui.LayoutFactory;

import java.util.Hashtable;

import simple_client.models.TableSize;

public class PlayerCards
{

    public static int noCardIndex = -1;
    /**
     * Frames are the resting bounds from resources; anchors are the same bounds moved 10 units up
     * and are used while a card is animated in.
     */
    private Bounds cardFrame1;
    private Bounds cardAnchor1;
    private Bounds cardFrame2;
    private Bounds cardAnchor2;
    private sDeck deck1;
    private sDeck deck2;
    private RelativeLayout cardLayout1;
    private RelativeLayout cardLayout2;
    private Activity activity;
    private TableSize tableSize;

    public PlayerCards(Hashtable<String, ResourceEntry> table,
                       RelativeLayout[] players, TableSize mTableSize, Activity context)
    {
        activity = context;
        tableSize = mTableSize;
        initLayout(table, players, mTableSize);
    }

    public void setDeck(sDeck deck, AnimCards.AnimCardNum cardNum)
    {

        // Any value other than card_1 selects the second slot.
        if (cardNum == AnimCards.AnimCardNum.card_1)
        {
            deck1 = deck;
            deck1.addToLayout(cardLayout1);
        }
        else
        {
            deck2 = deck;
            deck2.addToLayout(cardLayout2);
        }
    }

    public void animateIn(boolean card1, boolean card2,
                          AnimationCallback callback)
    {
        if (cardLayout1 != null && cardLayout2 != null)
        {

            if (card1 && deck1 != null)
            {
                deck1.setHighlightVisible(true);

                // ////////////////// start animation
                cardLayout1.setLayoutParams(LayoutFactory.toLayoutParams(cardAnchor1));
                // Any running animation on the layout is cleared first, so only the new slide
                // runs.
                cardLayout1.clearAnimation();
                // Each card gets its own animator but the same callback, so when both cards are
                // requested the callback is handed to two animations.
                SlideAnimator animator = new SlideAnimator();
                cardLayout1.startAnimation(animator.buildSlideAnimation(activity,
                        cardLayout1, callback));

            }

            if (card2 && deck2 != null)
            {
                deck2.setHighlightVisible(true);
                //////////////////// start animation
                cardLayout2.setLayoutParams(LayoutFactory.toLayoutParams(cardAnchor2));
                cardLayout2.clearAnimation();
                SlideAnimator animator = new SlideAnimator();
                cardLayout2.startAnimation(animator.buildSlideAnimation(activity,
                        cardLayout2, callback));
            }
        }
    }

    public void clearCards()
    {

        if (cardLayout1 != null && cardLayout2 != null)
        {
            cardLayout1.removeAllViews();
            cardLayout2.removeAllViews();
            // The views are removed but the deck references are kept, so resetLayouts and
            // setDeckMode still act on those decks afterwards.
            cardLayout1.setLayoutParams(LayoutFactory.toLayoutParams(cardFrame1));
            cardLayout2.setLayoutParams(LayoutFactory.toLayoutParams(cardFrame2));
        }
    }

    public void resetLayouts()
    {

        if (cardLayout1 != null && cardLayout2 != null)
        {
            if (deck1 != null)
            {
                // Only a slot that has a deck is moved back, which undoes the anchor offset set by
                // animateIn.
                deck1.setHighlightVisible(false);
                cardLayout1.setLayoutParams(LayoutFactory.toLayoutParams(cardFrame1));
            }
            if (deck2 != null)
            {
                deck2.setHighlightVisible(false);
                cardLayout2.setLayoutParams(LayoutFactory.toLayoutParams(cardFrame2));
            }
        }
    }

    public void setDeckMode(boolean folding)
    {
        // The fold state changes only when both decks are set; otherwise the call does nothing.
        if (cardLayout1 != null && cardLayout2 != null && deck1 != null && deck2 != null)
        {
            deck1.setFoldVisible(folding);
            deck2.setFoldVisible(folding);
        }
    }

    private void initLayout(Hashtable<String, ResourceEntry> table,
                            RelativeLayout[] players, TableSize mTableSize)
    {
        String idPrefix = "";

        // Tables whose size is above FIVE's size read their card bounds from keys with the x9_
        // prefix.
        if (tableSize.getSize() > TableSize.FIVE.getSize())
        {
            idPrefix = "x9_";
        }

        // The frames are the resource bounds themselves, not copies; the anchors below are built
        // as offset copies.
        cardFrame1 = table.get(idPrefix + "card_myplayer1").bounds;
        cardFrame2 = table.get(idPrefix + "card_myplayer2").bounds;

        cardAnchor1 = Bounds.copyOffset(cardFrame1, 0, -10);
        cardAnchor2 = Bounds.copyOffset(cardFrame2, 0, -10);

        // The first two entries of players become the card layouts, so the array needs at least
        // two entries.
        cardLayout1 = players[0];
        cardLayout2 = players[1];
    }
}
