/*
 * Names the four suits with one-letter labels used by toString. parse matches a label ignoring
 * case, so "H" gives Hearts, and it throws on anything else.
 */
package simple_client.models;

public enum Suit {

  Clubs("c"),
  Diamonds("d"),
  Hearts("h"),
  Spades("s");
  
  private final String toString;
  
  Suit(String s) { 
	  toString = s; 
  }
  
  public String toString()  {
	  return toString; 
  }
  
  public static Suit parse(String s) {
    for (Suit suit : values()) {
      if (suit.toString.equalsIgnoreCase(s)) return suit;
    }
    throw new RuntimeException("Unrecognized suit: " + s);
  }
}
