package simple_client.paket.model.billing.money;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The payment history, answering GetTransactionHistoryPacket.
 */
public class PacketGetHistoryTransactionInput extends PacketInput {
    private ArrayList<PaymentRecord> items = new ArrayList<PaymentRecord>();

    // wire: int16 n, n x {int64 date (ms), int32 amount (cents)}
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        int count = dis.readShort();
        for (int i = 0; i < count; i++) {
            Date date = new Date(dis.readLong());
            int amount = dis.readInt();
            items.add(new PaymentRecord(date, amount));
        }
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_GET_HISTORY_TRANSACTION;
    }

    public ArrayList<PaymentRecord> getItems() {
        return items;
    }
}
