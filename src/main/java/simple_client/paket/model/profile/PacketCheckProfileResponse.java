package simple_client.paket.model.profile;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

public class PacketCheckProfileResponse extends PacketInput {
    private CheckProfileResult result;

    // wire: int8 result (CheckProfileResult id)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        result = CheckProfileResult.get(dis.readByte());
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_CHECK_PROFILE_DATA;
    }

    public CheckProfileResult getResult() {
        return result;
    }
}
