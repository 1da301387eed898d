/*
 * Handles a tap on a user's chat row by offering a friendship invite popup. Its yes and no buttons
 * are handled by InviteAcceptListener and InviteDeclineListener, which both keep this listener to
 * read the user id.
 */
package com.app.ui.chat;

import android.view.View;

import com.app.popup.PopupMessage;
import com.app.server.PopupActivity;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

import simple_client.models.UserProfile;
import simple_client.paket.model.social.FriendshipStatus;

class FriendInviteClickListener implements View.OnClickListener {

    /**
     * Read by InviteAcceptListener to address the invite packet.
     */
    final int userId;
    final ChatMessageList chatList;
    final String userName;

    FriendInviteClickListener(ChatMessageList list, int userId, String userName) {
        this.chatList = list;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onClick(View v) {
        // No popup when userId equals getUserId() or when the friendship status is not OK.
        if (this.userId != UserProfile.getInstance().getUserId()) {
            if (MyApp.getInstance().getFriendshipStatus(Integer.valueOf(this.userId)) == FriendshipStatus.OK) {
                // Yes (blue) sends the invite and No (red) only closes the popup. The chat list's
                // context must be a PopupActivity, because the popup is added through it.
                ArrayList buttons = new ArrayList();
                buttons.add(new ButtonInfo(this.chatList.getContext().getString(R.string.yes),
                        ButtonInfo.buttonType.BLUE, new InviteAcceptListener(this)));
                buttons.add(new ButtonInfo(this.chatList.getContext().getString(R.string.no),
                        ButtonInfo.buttonType.RED, new InviteDeclineListener(this)));
                ((PopupActivity) this.chatList.getContext())
                        .addPopup(new PopupMessage(this.chatList.getContext()
                                .getString(R.string.friendshipinvite), IconInfo.iconInviteSend,
                                this.chatList.getContext().getString(
                                        R.string.addusertofriends)
                                        + " " + this.userName, true, buttons));
            }
        }
    }
}
