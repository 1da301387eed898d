/*
 * Sends the text typed in the chat popup through the lobby's aux view when the send button is
 * pressed, then clears the field and hides the keyboard.
 */
package com.app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.main.sLog;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.LobbyActivity;

class ChatSendClickListener implements View.OnClickListener {
	final ChatPopup owner;
	
	ChatSendClickListener(ChatPopup owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) 
		{
		
		// Nothing is sent unless the input field has focus and holds at least one character; an
		// empty field does nothing.
		if (owner.chatView.getSendEditable ().isFocused() && 
				owner.chatView.getSendEditable ().getText().toString().length()>0){
			
			((LobbyActivity)ServerContext.getContext ()).getAuxView().sendMessage(
					owner.chatView.getSendEditable ().getText().toString());

			// Clearing the field means a second tap finds it empty and sends nothing more.
			owner.chatView.getSendEditable ().setText("");

			InputMethodManager imm = (InputMethodManager) ((Activity)owner.chatView.getContext ()).getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(owner.chatView.getSendEditable ().getWindowToken(), 0); 
			sLog.logPair ("threadlog", "popup chat send =" + Thread.currentThread ().getId ());
				
		}
		}
	}
