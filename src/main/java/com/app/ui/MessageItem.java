package com.app.ui;

import android.widget.RelativeLayout;

import simple_client.paket.model.base.PacketInput;

/**
 * One queued notice of MessageManager: a plain text or an achievement / level-up packet, and the
 * layout it is shown in.
 */
class MessageItem {
	private final String message;
	private final PacketInput packet;
	private final RelativeLayout baseViewer;

	MessageItem(String message, RelativeLayout baseViewer) {
		this.message = message;
		this.packet = null;
		this.baseViewer = baseViewer;
	}

	MessageItem(PacketInput packet, RelativeLayout baseViewer) {
		this.message = null;
		this.packet = packet;
		this.baseViewer = baseViewer;
	}

	boolean isTextMessage() {
		return packet == null;
	}

	String getMessage() {
		return message;
	}

	PacketInput getPacket() {
		return packet;
	}

	RelativeLayout getBaseViewer() {
		return baseViewer;
	}
}
