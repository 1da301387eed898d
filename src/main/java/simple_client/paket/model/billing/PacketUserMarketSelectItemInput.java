package simple_client.paket.model.billing;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Parsed, but nothing acts on it, so no field is read.
 */
public class PacketUserMarketSelectItemInput extends PacketInput {

    // wire: empty body
    @Override
    public void readBody(DataInputStream dis) throws IOException {
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_MARKET_SELECT_ITEM;
    }
}
