/*
 * Runnable that writes a PacketUserRatingOutput to SocketConnection, carrying the popup's current
 * ratingType and false; RatingPopup posts it through its rating panel.
 */
package com.app.popup;

import com.app.server.SocketConnection;

import simple_client.paket.model.ratings.PacketUserRatingOutput;

class RequestRatingRunnable implements Runnable {
	
	final RatingPopup popup;
	
	RequestRatingRunnable(RatingPopup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		SocketConnection.writePacket(new PacketUserRatingOutput(popup.ratingType,
				false));
	}
	
}
