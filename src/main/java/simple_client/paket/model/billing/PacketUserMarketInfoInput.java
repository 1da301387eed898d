package simple_client.paket.model.billing;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The user's shop items, answering PacketBillingInfoRequest: the deck ids they own and the
 * talisman ids they bought.
 */
public class PacketUserMarketInfoInput extends PacketInput {
    private ArrayList<Integer> availableIds = new ArrayList<Integer>();
    private ArrayList<Integer> boughtIds = new ArrayList<Integer>();

    // wire: int16 n, n x int32 deckId, int16 m, m x int32 talismanId
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        int count = dis.readShort();
        for (int i = 0; i < count; i++) {
            availableIds.add(dis.readInt());
        }
        count = dis.readShort();
        for (int i = 0; i < count; i++) {
            boughtIds.add(dis.readInt());
        }
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_MARKET_INFO;
    }

    public ArrayList<Integer> getAvailableIds() {
        return availableIds;
    }

    public ArrayList<Integer> getBoughtIds() {
        return boughtIds;
    }
}
