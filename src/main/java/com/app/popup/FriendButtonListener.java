/*
 * Opens a yes/no confirmation after the friend button of a player menu is pressed. The prompt
 * depends on the friendship status captured when the menu was built: friends get a remove-friend
 * prompt, and anyone else gets an add-friend prompt.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

import simple_client.paket.model.social.FriendshipStatus;

class FriendButtonListener implements View.OnClickListener {


    /**
     * Package-visible so the confirmation listeners can read the target player's id through
     * owner.owner.
     */
    final PlayerMenuPopup owner;
    private final FriendshipStatus status;

    FriendButtonListener(PlayerMenuPopup owner, FriendshipStatus status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        PopupActivity activity=((PopupActivity) ServerContext.getContext());
        // Closes the player menu first, so only the confirmation is left on screen.
        activity.removePopups(false);
        // The status is fixed at construction, so a change after the menu opened is not seen until
        // a new menu is built.
        if (status == FriendshipStatus.YOU_ARE_FRIENDS) {
            ArrayList<ButtonInfo> buttons = new ArrayList<>();
            buttons.add(new ButtonInfo(activity.getString(R.string.yes), ButtonInfo.buttonType.BLUE,
                    new AcceptFriendInviteListener(this)));
            buttons.add(new ButtonInfo(activity.getString(R.string.no), ButtonInfo.buttonType.RED,
                    new FriendInviteNoListener(this)));

            activity.addPopup(new PopupMessage(activity.getString(R.string.friendshipinvite), IconInfo.iconInviteSend,
                    activity.getString(R.string.friendoff)+" "+owner.nickname, true, buttons));


        } else {
            ArrayList<ButtonInfo> buttons = new ArrayList<>();
            buttons.add(new ButtonInfo(activity.getString(R.string.yes), ButtonInfo.buttonType.BLUE,
                    new SendFriendInviteListener(this)));
            buttons.add(new ButtonInfo(activity.getString(R.string.no), ButtonInfo.buttonType.RED,
                    new FriendInviteCancelListener(this)));

            activity.addPopup(new PopupMessage(activity.getString(R.string.friendshipinvite), IconInfo.iconInviteSend,
                    activity.getString(R.string.addusertofriends)+" "+owner.nickname, true, buttons));

        }
    }
}
