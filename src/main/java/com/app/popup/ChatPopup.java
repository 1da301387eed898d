/*
 * Popup that hosts a ChatPanel2 chat view over a background that closes popups when tapped. While
 * caching is on, getInstance hands out one soft-referenced instance; while it is off, getInstance
 * returns a fresh one per call. createBaseLayout wires the background, panel and send button
 * listeners and registers the chat with the lobby's aux view. dispose unregisters the chat and
 * hides the keyboard. The hosting activity is cast to LobbyActivity throughout.
 */
package com.app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.app.main.sLog;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.chat.ChatPanel2;
import com.talbevan.bestpoker.LobbyActivity;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicLong;

import simple_client.paket.model.base.PacketInput;

public class ChatPopup extends PopupBase{
	
	/**
	 * A soft reference lets the cached popup be reclaimed under memory pressure, after which
	 * getInstance builds a new one.
	 */
	private static SoftReference<ChatPopup> instanceRef = new SoftReference<ChatPopup>(null);
	private static ChatPopup instance;
	ChatPanel2 chatView;
    private AtomicLong counter = new AtomicLong();
	private int mode = 3;
	private static boolean cacheEnabled = true;
	
	public static void setCacheEnabled(boolean value){
		cacheEnabled = value;
		// Turning caching off drops the cached popup at once, so the next getInstance call cannot
		// return it.
		if (!cacheEnabled){
			instanceRef.clear();
			instance = null;
		}
	}
	
	public static ChatPopup getInstance(){
		if (!cacheEnabled){
			//не используем кэширование класс
			instanceRef.clear();
			instance = null;
			return new ChatPopup();
		}else{
			// Reuses the cached popup until the garbage collector clears it; then a new one is
			// created and cached.
			ChatPopup result = instanceRef.get();
			if (result == null){
				result = new ChatPopup();
				instanceRef = new SoftReference<ChatPopup>(result);
			}
			return result;
		}
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		return null;
	}

	@Override
	protected ButtonClickResult onButtonClick(int index, PopupActivity activity){
		return null;
	}
	
	private ChatPopup() {
		super();
		
	}
	
	@Override
	public boolean isActive(){
		return(true);
	}
	
	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity){
		sLog.logPair("MyLog", "create popup chat...");
		RelativeLayout result = createBackground((Activity) activity);
		result.setOnClickListener(new ChatLayoutClickListener(this));
		setExitButtonEnabled(true);
		chatView = new ChatPanel2(activity);
		chatView.setOnClickListener(new ChatPanelClickListener(this));
		result.addView(chatView);
	
		chatView.getSendBut().setOnClickListener(new ChatSendClickListener(this));    
		((LobbyActivity)activity).getAuxView().addListener(chatView.getChat());
		return(result);
	}

	@Override
	public void initialize(PopupActivity activity) {
		
		((LobbyActivity) activity).getAuxView().addListener(chatView.getChat());
		 
	}

	@Override
	public void dispose() {
		// Only acts when the current context is a LobbyActivity, because both the listener and the
		// keyboard are reached through it. It also needs chatView, which createBaseLayout builds.
		if (ServerContext.getContext() instanceof LobbyActivity){
			((LobbyActivity)ServerContext.getContext()).getAuxView().removeListener(chatView.getChat());
	    	    
			InputMethodManager imm = (InputMethodManager) ((LobbyActivity)ServerContext.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(chatView.getSendEditable().getWindowToken(), 0); 
		}
	}
}
