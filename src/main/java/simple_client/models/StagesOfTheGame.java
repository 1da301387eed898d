/*
 * Orders the stages of a hand by byte index 1 to 7, and get maps an index back to its stage.
 */
package simple_client.models;

public enum StagesOfTheGame {
	GAME_WAITIN(		(byte)1),
	PREFLOP(			(byte)2),
	FLOP(				(byte)3),
	TURN(				(byte)4),
	RIVER(				(byte)5),
	SHOWDOWN(			(byte)6),
	SHOW_WINNERS_AND_GAME_WAITING((byte)7)
	;

	/**
	 * Returns the stage with the next index. SHOW_WINNERS_AND_GAME_WAITING asks for index 8, which
	 * has no case in get, so the result is null.
	 */
	public StagesOfTheGame Next(){
		return get((byte)(index+1));
	}
	
	public byte index(){
		return index;
	}
	
	static public StagesOfTheGame get(byte index) {
		switch (index) {
			case 1: return StagesOfTheGame.GAME_WAITIN;
			case 2: return StagesOfTheGame.PREFLOP;
			case 3: return StagesOfTheGame.FLOP;
			case 4: return StagesOfTheGame.TURN;
			case 5: return StagesOfTheGame.RIVER;
			case 6: return StagesOfTheGame.SHOWDOWN;
			case 7: return StagesOfTheGame.SHOW_WINNERS_AND_GAME_WAITING;
			default:
		}

		return null;
	}
	
	private final byte index;
	private StagesOfTheGame(byte index) {
		this.index = index;
	}
}
