package simple_client.models;

/**
 * Card ranks in ascending order. Card.indexOf uses the ordinal, so the order must stay Deuce to
 * Ace.
 */
public enum Rank {

  Deuce("2"),
  Three("3"),
  Four("4"),
  Five("5"),
  Six("6"),
  Seven("7"),
  Eight("8"),
  Nine("9"),
  Ten("T"),
  Jack("J"),
  Queen("Q"),
  King("K"),
  Ace("A");

  private final String toString;

  Rank(String s) {
	  toString = s;
  }

  /**
   * This one-character code makes up the rank part of Card labels, for example "T" in "Th".
   */
  public String toString() {
	  return toString;
  }
}
