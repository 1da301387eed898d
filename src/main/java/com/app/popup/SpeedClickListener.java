/*
 * Toggles the popup's table speed between NORMAL and FAST on each click, relabels the speed
 * button, saves the choice in the user settings and repeats the table search for the rate bar's
 * current stake; any other speed is left unchanged but still saved and searched.
 */
package com.app.popup;

import android.view.View;

import com.app.server.ServerContext;
import com.app.ui.ChipTextView;
import com.app.server.PopupActivity;

import simple_client.models.TableSpeed;

class SpeedClickListener implements View.OnClickListener {
    final TableSelectPopup popup;
    final ChipTextView speedButton;

    SpeedClickListener(TableSelectPopup popup, ChipTextView speedText) {
        this.popup = popup;
        this.speedButton = speedText;
    }

    @Override
    public void onClick(View v) {
        switch (popup.speed) {
            case NORMAL:
                popup.speed = TableSpeed.FAST;
                break;
            case FAST:
                popup.speed = TableSpeed.NORMAL;
                break;
            default:
                break;
        }
        speedButton.setText(popup.speed.getLocalisedStringForTables((PopupActivity) ServerContext.getContext()));
        popup.settings.setTableSpeed(popup.speed);
        popup.selectTable(popup.rateBar.getIndex());
    }
}
