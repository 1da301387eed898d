/*
 * Sends app messages to the Android debug log under one fixed tag. Ordinary messages are written
 * only when AppBuildConfig.isRelaxedCheck() is true, while logError always writes, together with
 * the throwable. Tagged and paired messages join their two parts with " === ".
 */
package com.app.main;

import android.util.Log;

public class sLog {

	public static void logTagged(Tag tag, String s) {
		logDebug(tag.name() + " === " + s);
	}

	
	public static void log(String s) {
		logDebug(s);
	}
	
	public static void logError(String s, Throwable e) {
		Log.d("PokerHouse", s, e);
	}

	public static void logPair(String s1, String s2) {
		logDebug(s1 + " === " + s2);
	}
	
	/**
	 * Gate for log, logTagged and logPair: when the check is false, nothing is written.
	 */
	private static void logDebug(String s) {
		if (AppBuildConfig.isRelaxedCheck()) {
			Log.d("PokerHouse", s);
		}
	}

	/**
	 * Only name() is used, as a message prefix, e.g. "cards === ...".
	 */
	public enum Tag {
		NewPacketAtGameTable,
		Error,
		animation,
		paket,
		test,
		setMyPlayer,
		setPlayerStack,
		bottomMenu,
		animationManager,
		animonfold,
		cards,
		AnimationDealCardsDebug,
		S_SOCKET_ADD_REQUEST,
		setPlayerPocketcards,
		raiseBar,
		test123,
		playSound,
		raiseMenuLogger,
		riseSizeLogger,
		sSocketWrite,
		animationFutureSet,
		IgnoreAnimationEvent,
		standUp,
		onSocketError,
		autofold,
		socketConnection,
		SplashActivity, 
		AnimationDrawCardsOnDesc
	}
	
}
