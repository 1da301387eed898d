/*
 * Outgoing transaction-history request whose whole body is the single int32 passed to the
 * constructor; isValid always returns true.
 */
package simple_client.paket.model.billing.money;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class GetTransactionHistoryPacket extends PacketOutput {
    private final int transactionId;

    public GetTransactionHistoryPacket(int transactionId) {
        this.transactionId = transactionId;
    }

    // wire: int32 userId
    @Override
    public byte[] toBytes() {
        // The buffer is exactly 4 bytes: one int32 and nothing else.
        ByteBuffer b = createBuffer(4);
        b.putInt(transactionId);
        return b.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_GET_HISTORY_TRANSACTION;
    }
}
