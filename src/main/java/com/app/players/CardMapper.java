package com.app.players;

import android.app.Activity;
import android.content.Context;

import com.app.resources.ResourceEntry;

import java.util.Hashtable;

import simple_client.models.Card;
import simple_client.models.Rank;
import simple_client.models.Suit;
import simple_client.models.TableSize;

/**
 * Maps a card to its views in the chosen deck. Every call builds a new sDeck, since a view can
 * have only one parent.
 */
public class CardMapper {

	private Activity activity;
	private Context context;
	private Hashtable<String, ResourceEntry> resources;
	private sDeck.DeckType deckType;
	private TableSize tableSize;

	public CardMapper(Activity activity, Context context, Hashtable<String, ResourceEntry> resources, sDeck.DeckType deckType, TableSize tableSize) {
		this.activity = activity;
		this.context = context;
		this.resources = resources;
		this.deckType = deckType;
		this.tableSize = tableSize;
	}

	public void setDeckType(sDeck.DeckType deckType) {
		this.deckType = deckType;
	}

	public sDeck getDeck(Card card) {
		return getDeck(card.rank, card.suit);
	}

	public sDeck getDeck(Rank rank, Suit suit) {
		return new sDeck(resources, String.valueOf(deckType.getId()), sDeck.suitToString(suit), sDeck.rankToString(rank), tableSize);
	}
}
