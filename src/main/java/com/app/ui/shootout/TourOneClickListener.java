package com.app.ui.shootout;

import android.view.View;

/**
 * Start button of the first shoot-out stage. The popup decides whether the stage starts or must be
 * bought first.
 */
class TourOneClickListener implements View.OnClickListener {

    final ShootoutView owner;

    TourOneClickListener(ShootoutView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.popup.selectStage((byte) 1);
    }
}
