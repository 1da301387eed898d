/*
 * Handles the gift button of a player menu over a game table. A seated user gets the gift panel
 * aimed at the menu's seat, while a user who is not seated gets a notice to sit down first.
 */
package com.app.popup;

import android.view.View;

import com.app.players.GiftSmilePanel;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

class GiftClickListener implements View.OnClickListener {

    private final PlayerMenuPopup owner;

    GiftClickListener(PlayerMenuPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
        // Requires the current context to be a GameTable; any other activity makes this cast
        // throw.
        if (((GameTable)((PopupActivity) ServerContext.getContext())).isCurrentUserInTable()) {

            ((PopupActivity) ServerContext.getContext()).removePopups(false);
            GiftSmilePanel panel = ((GameTable)((PopupActivity) ServerContext.getContext())).getGiftMenu();
            // Points the shared gift panel at the clicked player's seat before the panel is shown.
            panel.setTargetSeat(owner.seatIndex);
            // The panel's scroll view is wrapped in a popup titled with the gifts string and sized
            // to the panel's scroll size.
            ViewPopup vp =new ViewPopup(panel.getScrollView(), ((PopupActivity) ServerContext.getContext()).getString(R.string.gifts), panel.getScrollSize()
                    .width, panel.getScrollSize().height, true, null);


            ((PopupActivity) ServerContext.getContext()).addPopup(vp);


        } else {
            ArrayList<ButtonInfo> buttons = new ArrayList<>();
            // The notice has only one button, and its listener closes the popups.
            buttons.add(new ButtonInfo(((PopupActivity) ServerContext.getContext()).getString(R.string.yes), ButtonInfo.buttonType.BLUE,
                    new NeedSitOkListener(this)));
            ((PopupActivity) ServerContext.getContext()).addPopup(new PopupMessage(((PopupActivity) ServerContext.getContext()).getString(R.string.player_need_sit_title), IconInfo.iconError,
                    ((PopupActivity) ServerContext.getContext()).getString(R.string.player_need_sit), false, buttons));
        }
    }
}
