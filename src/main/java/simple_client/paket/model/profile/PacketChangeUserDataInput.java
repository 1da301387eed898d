package simple_client.paket.model.profile;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Answer to PacketChangeUserData.
 */
public class PacketChangeUserDataInput extends PacketInput {
    private ChangeUserDataResult result;

    // wire: int8 result (ChangeUserDataResult id)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        result = ChangeUserDataResult.get(dis.readByte());
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_CHANGE_USER_DATA;
    }

    public ChangeUserDataResult getResult() {
        return result;
    }

    public enum ChangeUserDataResult {
        OK(1),
        WRONG_USER_NAME(2),
        WRONG_PASSWORD(3),
        WRONG_BIRTHDAY(4),
        WRONG_COUNTRY(5);

        private final byte id;

        ChangeUserDataResult(int id) {
            this.id = (byte) id;
        }

        public byte getId() {
            return id;
        }

        public static ChangeUserDataResult get(byte id) {
            for (ChangeUserDataResult result : values()) {
                if (id == result.getId()) return result;
            }
            throw new Error("No ChangeUserDataResult with id=" + id);
        }
    }
}
