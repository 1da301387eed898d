/*
 * Runnable that routes one received packet for a PopupActivity. Uid packets go to handleUidPacket.
 * Any other packet is offered first to the top popup. The activity's onPacket runs only when that
 * popup returns null or WAS_NOT_PROCESSED and isNeedPacket accepts the packet. With no popup open,
 * isNeedPacket alone decides.
 */
package com.app.server;

import android.util.Log;

import com.app.main.sLog;
import com.app.popup.PopupBase;

import simple_client.paket.PacketUidInput;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

class PacketProcessRunnable
implements Runnable {
    final PacketInput packet;
    final PopupActivity activity;

    PacketProcessRunnable(PopupActivity popupActivity, PacketInput packetInput) {
        this.activity = popupActivity;
        this.packet = packetInput;
    }

    @Override
    public void run() {
        // PACKET_UID packets go straight to handleUidPacket, skipping the popup and the isNeedPacket
        // check.
        if (this.packet.getPacketType() == PacketType.PACKET_UID) {
            this.activity.handleUidPacket((PacketUidInput)this.packet);
        } else {
            sLog.logPair("starMessageProcess", " " + this.packet.getPacketType());
            // Only the topmost popup is consulted, so popups beneath it never see the packet.
            PopupBase popupBase = this.activity.getTopPopup();
            if (popupBase != null) {
                Log.e("starMessageProcess", "pop=" + popupBase.getClass().toString() + " " + this.packet.getPacketType());
                // Any result other than null or WAS_NOT_PROCESSED stops routing here, so the
                // activity never receives a packet the popup claimed.
                PopupBase.ProcessResult processResult = popupBase.processPacket(this.packet);
                // A null result is handled the same way as WAS_NOT_PROCESSED.
                if (processResult == null) {
                    if (this.activity.isNeedPacket(this.packet)) {
                        this.activity.onPacket(this.packet);
                    }
                } else if (processResult != PopupBase.ProcessResult.WAS_PROCESSED && (processResult == PopupBase.ProcessResult.WAS_NOT_PROCESSED || processResult == null) && this.activity.isNeedPacket(this.packet)) {
                    // the popup left the packet unhandled, so the activity gets it
                    this.activity.onPacket(this.packet);
                }
            } else if (this.activity.isNeedPacket(this.packet)) {
                this.activity.onPacket(this.packet);
            }
        }
    }
}
