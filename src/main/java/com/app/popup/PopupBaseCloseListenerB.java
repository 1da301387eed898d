/*
 * Handles a tap by calling removePopups(false) on the PopupActivity obtained from ServerContext.
 * The popup passed to the constructor is only stored.
 */
package com.app.popup;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

/**
 * Слушатель нажатия, закрывающий попапы
 * 
 */
class PopupBaseCloseListenerB implements OnClickListener {

    /**
	 * Попап
	 */
    final PopupBase popup;

    /**
	 * Конструктор
	 * 
	 * @param popup
	 *            - попап
	 */
    PopupBaseCloseListenerB(PopupBase popup) {
	this.popup = popup;
    }

    /**
     * The shared context is cast to PopupActivity, so a tap throws ClassCastException if the
     * current context is of another type.
     */
    @Override
    public void onClick(View v) {
	((PopupActivity) ServerContext.getContext()).removePopups(false);
    }

}
