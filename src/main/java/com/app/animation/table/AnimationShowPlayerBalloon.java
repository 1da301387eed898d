package com.app.animation.table;

/**
 * A balloon over a seat (move or bet). With chatMessage set the dealer also names the player's
 * move in the chat.
 */
public class AnimationShowPlayerBalloon extends AnimationBase {

	byte position;
	CharSequence text;
	String playerName;
	boolean chatMessage;

	public AnimationShowPlayerBalloon(byte position, CharSequence text, String playerName, boolean chatMessage) {
		super(AnimationType.SHOW_PLAYER_BALLONE);
		this.position = position;
		this.text = text;
		this.playerName = playerName;
		this.chatMessage = chatMessage;
	}

	public byte getPosition() {
		return position;
	}

	public CharSequence getText() {
		return text;
	}

	public boolean isChatMessage() {
		return chatMessage;
	}

	public String getPlayerName() {
		return playerName;
	}
}
