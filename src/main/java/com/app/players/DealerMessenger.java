/*
 * Builds dealer chat lines from localized string resources and shows each in the chat panel in one
 * fixed color. Most templates carry !username!, !bank! or !combination!, filled by plain text
 * replacement, while showBlindsUp fills its template through format arguments. The win messages
 * take their currency label and its position from AppBuildConfig, and the combination version
 * appends the five cards as rank plus localized suit. release drops the activity and panel, so no
 * show method may be called after it.
 */
package com.app.players;

import android.app.Activity;

import com.app.main.AppBuildConfig;
import com.app.ui.TextFormatter;
import com.app.ui.chat.ChatInputPanel;
import com.talbevan.bestpoker.R;

import simple_client.models.Card;
import simple_client.models.Rank;
import simple_client.models.StagesOfTheGame;
import simple_client.models.Suit;

public class DealerMessenger {

	private ChatInputPanel chatListener;
	private int messageColor;
	private Activity activity;


	public DealerMessenger(Activity activity,
			ChatInputPanel chatListener) {
		this.chatListener = chatListener;
		this.activity = activity;
		messageColor = -26266;
	}
	
	public void release() {
		activity = null;
		chatListener = null;
	}
	
	public void showBlindsUp(long amount) {
		// getString fills the template with the small blind and twice that amount as the big
		// blind, e.g. 50 and 100.
		String msg = String.format(
				activity.getString(R.string.diller_message_blinds_up, 
				amount, 2*amount));
		chatListener.showLastMessage(messageColor, msg);
	}
	
	public void showNewGame() {
		String message = activity.getString(R.string.diller_message_new_game);
		chatListener.showLastMessage(messageColor, message);
	}
	
	public void showAutoMove(String username) {
		String message = activity.getString(R.string.diller_message_auto_move);
		// Replaces every occurrence of the placeholder with the name as given.
		message = message.replace("!username!", username);
		chatListener.showLastMessage(messageColor, message);
	}
	
	public void showStageMessage(StagesOfTheGame stage) {
		// Any stage other than flop, turn and river shows nothing.
		switch (stage) {	
		case FLOP:
			String message = activity.getString(R.string.diller_message_flop);
			chatListener.showLastMessage(messageColor, message);
			break;
		case RIVER:
			message = activity.getString(R.string.diller_message_river);
			chatListener.showLastMessage(messageColor, message);
			break;
		case TURN:
			message = activity.getString(R.string.diller_message_turn);
			chatListener.showLastMessage(messageColor, message);
			break;
		default:
			break;		
		}
	}
	
	public void showUserWin(String username, long bank, String combination, 
			byte[] cards, boolean isForGuest) {
		// Exactly five cards are required; any other length throws Error.
		if (cards.length != 5) {
			throw new Error("chatDillerMessageUserWin byte[] cards length != 5");
		}
		String currencySymbol = "$";
		// The label is "$" unless this is the alt build and either alt is unavailable or the
		// message is for a guest; then the chips string is used.
		if (AppBuildConfig.isAltVersion()
				&& (!AppBuildConfig.isAltAvailable(activity) || isForGuest)) {
			currencySymbol = activity.getString(R.string.chipsesss);
		}
		String message = activity.getString(R.string.diller_message_user_win);
		message = message.replace("!username!", username);
		// The label goes after the amount only when this is the alt build and alt is unavailable;
		// otherwise it goes before it. So an alt build with alt available, showing to a guest,
		// puts the chips label first.
		if (AppBuildConfig.isAltVersion() && ! AppBuildConfig.isAltAvailable(activity)) {
			message = message.replace("!bank!", TextFormatter.formatAmountOrDecimal(bank, isForGuest) + 
					" " + currencySymbol );
			
		} else {
			message = message.replace("!bank!", currencySymbol + " " + 
					TextFormatter.formatAmountOrDecimal(bank, isForGuest));
		}
		message = message.replace("!combination!", combination);
		for (int i = 0; i < cards.length; i++) {
			String msgSuit = null;
			Card sc = Card.get(cards[i]);
			if (sc.suit == Suit.Clubs) {
				msgSuit = activity.getString(R.string.suit_Clubs);
			} else if (sc.suit == Suit.Diamonds) {
				msgSuit = activity.getString(R.string.suit_Diamonds);
			} else if (sc.suit == Suit.Hearts) {
				msgSuit = activity.getString(R.string.suit_Hearts);
			} else if (sc.suit == Suit.Spades) {
				msgSuit = activity.getString(R.string.suit_Spades);
			}
			String rank = sc.rank.toString();
			// Ten is shown as "10" rather than its enum name; other ranks use toString().
			if (sc.rank == Rank.Ten){
				rank = "10";
			}
			// Each card is appended after the filled template with a leading space, e.g. " 10"
			// followed by the hearts string.
			message += " " + rank + msgSuit;
		}
		chatListener.showLastMessage(messageColor, message);
	}
	
	public void showUserWinNoCombo(String username, long bank, boolean isForGuest) {
		String message = activity.getString(R.string.diller_message_user_win_no_combo);
		message = message.replace("!username!", username);
		String currencySymbol = "$";
		// Same currency label and position rules as showUserWin, with no card list.
		if (AppBuildConfig.isAltVersion()
				&& (!AppBuildConfig.isAltAvailable(activity) || isForGuest)) {
			currencySymbol = activity.getString(R.string.chipsesss);
		}
		if (AppBuildConfig.isAltVersion() && ! AppBuildConfig.isAltAvailable(activity)) {
			message = message.replace(
					"!bank!", TextFormatter.formatAmountOrDecimal(bank, isForGuest) + " " + currencySymbol );
			
		}else {
			message = message.replace("!bank!", currencySymbol + " " + TextFormatter.formatAmountOrDecimal(bank, isForGuest));
			
		}
		chatListener.showLastMessage(messageColor, message);
	}
	
	public void showUserStandUp(String username) {
		String message = activity.getString(R.string.diller_message_user_stand_up);
		message = message.replace("!username!", username);
		chatListener.showLastMessage(messageColor, message);
	}
	
	public void showUserSit(String username) {
		String message = activity.getString(R.string.diller_message_user_sit);
		message = message.replace("!username!", username);
		chatListener.showLastMessage(messageColor, message);
	}
	
}
