/*
 * Handles the friend-removal button of a LobbyUserPopup by showing a confirmation message that
 * names the friend, with a blue yes button and a red no button.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

class FriendOffClickListener implements View.OnClickListener {
	final LobbyUserPopup owner;

	FriendOffClickListener(LobbyUserPopup owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v){
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
    	PopupActivity activity = (PopupActivity)ServerContext.getContext ();
    	// Yes sends a DECLINE InviteMessage for this friend through InviteDeclineClickListener; no
    	// only closes the popups.
    	ButtonInfo button0 = new ButtonInfo(activity.getString(R.string.yes), buttonType.BLUE, 
    			new InviteDeclineClickListener(this));
    	ButtonInfo button1 = new ButtonInfo(activity.getString(R.string.no), buttonType.RED, 
    			new InviteCancelClickListener(this));
    	
    	buttons.add(button0);
    	buttons.add(button1);
    	
    	// The body text is the friend-off string, followed by a space and the friend's name.
    	PopupMessage popup = new PopupMessage (
    			activity.getString(R.string.friendshipinvite), 
    			IconInfo.iconInviteSend,
    			activity.getString(R.string.friendoff) + " " + owner.friend.getName(), 
    			true, 
    			buttons);
    	
    	activity.addPopup(popup);
	}
	
}
