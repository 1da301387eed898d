package simple_client.paket.model.billing.mobile;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.billing.sms.SmsTariff;

/**
 * The SMS tariffs of the Kyivstar build, with entries laid out like the options of
 * OptionsResponse.
 */
public class KievstarOptions extends PacketInput {
    private ArrayList<SmsTariff> options = new ArrayList<SmsTariff>();

    // wire: int8 n, n x {int32 chips, int32 price (cents), string description (SMS number), string icon (SMS text)}
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        int count = dis.readByte();
        for (int i = 0; i < count; i++) {
            int chips = dis.readInt();
            int price = dis.readInt();
            String description = readString(dis);
            String icon = readString(dis);
            options.add(new SmsTariff(chips, price, description, icon));
        }
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_KIEVSTAR_OPTIONS;
    }

    public ArrayList<SmsTariff> getOptions() {
        return options;
    }
}
