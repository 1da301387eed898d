/*
 * Sends the text typed in a MessengerView's input field as a chat message packet over the socket
 * connection, with the current friend's id as recipient unless that id is -1. It then disables the
 * send button and hides the soft keyboard.
 */
package com.app.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.main.sLog;
import com.app.server.SocketConnection;
import simple_client.paket.model.social.SendMessageRequest;

class ChatSendListener implements View.OnClickListener
{
	final MessengerView panel;
	
	ChatSendListener(MessengerView panel)
	{
		this.panel = panel;
	}
	  
	@Override
	public void onClick(View v) {
		  // Empty input sends nothing and leaves the button and keyboard as they were.
		  if (panel.input.getText().toString().length() > 0)
		  {
			  sLog.logPair("MyLog", "send msg to " + panel.curFriend.getId() + " ");
			  // -1 means no friend is selected
			  if (panel.curFriend.getId()==-1)
			  {
				  SocketConnection.writePacket(new SendMessageRequest(panel.input.getText().toString()));
			  }
			  else
			  {
				  SocketConnection.writePacket(new SendMessageRequest(panel.curFriend.getId(), panel.input.getText().toString()));
			  }
			 
			  // Nothing in this listener makes the button clickable again.
			  panel.sendButton.setClickable(false);
			  InputMethodManager imm = (InputMethodManager) ((Activity) panel.input.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
			  imm.hideSoftInputFromWindow(panel.input.getWindowToken(), 0);
		  }
	}
	
}
