/*
 * Builds one shared Card per rank and suit when the class loads and stores each in a 52-slot
 * table, so get and getIndex convert between a card and its byte index.
 */
package simple_client.models;

public class Card {

	  private static Card[] cards = new Card[52];

	  static {
	    for (Rank rank : Rank.values()) {
	      for (Suit suit : Suit.values()) {
	        Card card = new Card(rank, suit);
	        cards[card.index] = card;
	      }
	    }
	  }

	  public final Rank rank;

	  public final Suit suit;

	  public byte getIndex() {
		  return (byte)index;
	  }
	  
	  int index;

	  final String fullName;

	  final String label;

	  @Override
	  public String toString() {
	    return label;
	  }
	  
	  public static Card get(int index){
		  return cards[index];
	  }

	  private Card(Rank rank, Suit suit) {
	    this.rank = rank;
	    this.suit = suit;
	    this.index = indexOf(rank, suit);
	    this.fullName = rank.name() + "Of" + suit.name();
	    this.label = rank.toString() + suit.toString();
	  }

	  private static int indexOf(Rank rank, Suit suit) {
	    // Suit ordinals run Clubs 0 to Spades 3, so a rank with ordinal 2 paired with Hearts lands
	    // at 2*4+2 = 10.
	    return rank.ordinal() * 4 + suit.ordinal();
	  }

}
