package com.app.ui.shootout;

import android.view.View;

/**
 * Start button of the second shoot-out stage. The popup decides whether the stage starts or must be
 * bought first.
 */
class TourTwoClickListener implements View.OnClickListener {

    final ShootoutView owner;

    TourTwoClickListener(ShootoutView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.popup.selectStage((byte) 2);
    }
}
