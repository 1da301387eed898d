/*
 * Opens a yes/no friendship confirmation popup when an incoming invite message is tapped. The
 * popup is added to the activity returned by ServerContext. Each button gets its own listener,
 * constructed with this object.
 */
package com.app.ui.chat2;

import android.view.View;

import com.app.popup.PopupMessage;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

class InviteClickListener implements View.OnClickListener {
    final MessengerView messengerView;

    InviteClickListener(MessengerView messengerview1) {
        messengerView = messengerview1;
    }

    @Override
    public void onClick(View view) {
        // The popup body is the localized "wants to be your friend" text, a space, the messenger's
        // current friend name and a period. So curFriend must still be set when the tap arrives.
        ArrayList arraylist = new ArrayList();
        // Yes is shown as a blue button and No as a red one.
        arraylist.add(new ButtonInfo(messengerView.getContext().getString(R.string.yes), ButtonInfo.buttonType.BLUE, new InviteAcceptListener(this)));
        arraylist.add(new ButtonInfo(messengerView.getContext().getString(R.string.no), ButtonInfo.buttonType.RED, new InviteDeclineListener(this)));
        ((PopupActivity) ServerContext.getContext()).addPopup(PopupMessage.show(messengerView.getContext().getString(R.string.friendshipinvite), IconInfo.iconInviteConfirm, (new StringBuilder()).append(messengerView.getContext().getString(R.string.userwantbefriend)).append(" ").append(messengerView.curFriend.getName()).append(".").toString(), true, arraylist));
    }
}
