/*
 * Cycles the popup's table size on each click of the player-count button, shows the new size's
 * label, saves it in the user settings and re-sends the table search for the stake currently
 * chosen on the rate bar. It writes TableSelectPopup's package-private size field directly, so the
 * popup's next request and any later game launch use the new size.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.main.AppBuildConfig;
import com.app.ui.ChipTextView;

import simple_client.models.TableSize;

class SizeClickListener implements View.OnClickListener {
    final TableSelectPopup popup;
    final PopupActivity activity;
    final ChipTextView sizeButton;

    SizeClickListener(TableSelectPopup popup, PopupActivity activity, ChipTextView sizeText) {
        this.popup = popup;
        this.activity = activity;
        this.sizeButton = sizeText;
    }

    @Override
    public void onClick(View v) {
        // In the alt build the size steps TWO, FOUR, FIVE, SIX, EIGHT, NINE and back to TWO; a
        // size outside that ring is left as it is.
        if (AppBuildConfig.isAltAvailable(activity)) {
            switch (popup.size) {
                case TWO:
                    popup.size = TableSize.FOUR;
                    break;
                case FOUR:
                    popup.size = TableSize.FIVE;
                    break;
                case FIVE:
                    popup.size = TableSize.SIX;
                    break;
                case SIX:
                    popup.size = TableSize.EIGHT;
                    break;
                case EIGHT:
                    popup.size = TableSize.NINE;
                    break;
                case NINE:
                    popup.size = TableSize.TWO;
                    break;
                default:
                    break;
            }
        } else {
            // Otherwise only FIVE and NINE are offered: they swap, and any other size, such as
            // FOUR, becomes FIVE.
            switch (popup.size) {
                case FIVE:
                    popup.size = TableSize.NINE;
                    break;
                case NINE:
                    popup.size = TableSize.FIVE;
                    break;
                default:
                    popup.size = TableSize.FIVE;
                    break;
            }
        }
        sizeButton.setText(popup.size.getLocalizedString((PopupActivity) ServerContext.getContext()));
        popup.settings.setTableSize(popup.size);
        popup.selectTable(popup.rateBar.getIndex());
    }

}
