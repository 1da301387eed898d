/*
 * Reacts to a tap on the global chat switch by flipping it, saving the new value, and adding or
 * removing the lobby's chat tab to match.
 */
package com.app.ui.settings;

import android.view.View;

import com.app.ui.chat.ChatPanel;
import com.app.ui.lobby.MenuTab;
import com.talbevan.bestpoker.R;

class ChatToggleListener implements View.OnClickListener {
    final SettingsLayout owner;

    ChatToggleListener(SettingsLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
           ((SwitchView) view).toggle();
            owner.settings.setChat(((SwitchView) view).getState());

            if (((SwitchView) view).getState()) {
                ChatPanel panel = new ChatPanel(owner.getContext());
                owner.lobby.getLobbyView().getBot().addTab(new MenuTab(owner.getContext().getString(R.string.chat), panel, false));
            } else {
                owner.lobby.getLobbyView().getBot().removeChatTabs();
            // Resets the bottom menu to content index 0 once the chat tabs are gone.
            owner.lobby.getLobbyView().getBot().setContent(0);
        }
    }
}
