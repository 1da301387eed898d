package simple_client.paket.model.billing.money;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The user's money balance, answering PacketBalanceRequest.
 */
public class PacketTalbevanBillingMoneyInput extends PacketInput {
    private long balance;

    // wire: int64 balance
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        balance = dis.readLong();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_TALBEVAN_BILLING_MONEY;
    }

    public long getBalance() {
        return balance;
    }
}
