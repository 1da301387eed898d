/*
 * Clears the chat input and shows white text while it is focused; when focus leaves, it puts back
 * the grey placeholder prompt, acting directly on the panel's fields.
 */
package com.app.ui.chat;

import android.view.View;

import com.talbevan.bestpoker.R;

class ChatFocusListener implements View.OnFocusChangeListener {
	final ChatPanel2 chat;

	ChatFocusListener(ChatPanel2 chatdesk){
		this.chat=chatdesk;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(v.isFocused()){
			chat.inputField.setText("");
			chat.inputField.setTextColor(chat.focusTextColor);
		} else{
			chat.inputField.setText(chat.getContext().getString(R.string.writeanything));
			chat.inputField.setTextColor(chat.hintTextColor);
		}
	}
}
