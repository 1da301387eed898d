/*
 * Builds the outgoing install-referrer packet: the constructor keeps a 64-bit referrer id and a
 * string, and toBytes writes them in that order into a buffer sized for both. The packet type it
 * reports is PACKET_ANDROID_INSTALL_REFERRER.
 */
package simple_client.paket.model;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class InstallReferrerPacket extends PacketOutput {
    private final long referrerId;
    private final String referrer;

    public InstallReferrerPacket(long referrerId, String referrer) {
        this.referrerId = referrerId;
        this.referrer = referrer;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_ANDROID_INSTALL_REFERRER;
    }

    // wire: int64 referrerId, string referrer
    @Override
    public byte[] toBytes() {
        byte[] referrerData = this.encodeString(this.referrer);
        // 8 bytes cover the long and the rest is the encoded string, so the two puts fill the
        // requested size exactly.
        ByteBuffer byteBuffer = this.createBuffer(8 + referrerData.length);
        byteBuffer.putLong(this.referrerId);
        byteBuffer.put(referrerData);
        return byteBuffer.array();
    }
}
