package simple_client.paket.model.profile;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Answer to PacketChangePassword. On OK it carries the new password hash to store.
 */
public class PacketChangePasswordInput extends PacketInput {
    private ChangePasswordResult result;
    private String password;

    // wire: int8 result (ChangePasswordResult id), string passwordHash
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        result = ChangePasswordResult.get(dis.readByte());
        password = readString(dis);
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_CHANGE_PASSWORD;
    }

    public ChangePasswordResult getResult() {
        return result;
    }

    public String getPassword() {
        return password;
    }

    public enum ChangePasswordResult {
        OK(1),
        WRONG_OLD_PASSWORD(2),
        WRONG_NEW_PASSWORD(3);

        private final byte id;

        ChangePasswordResult(int id) {
            this.id = (byte) id;
        }

        public byte getId() {
            return id;
        }

        public static ChangePasswordResult get(byte id) {
            for (ChangePasswordResult result : values()) {
                if (id == result.getId()) return result;
            }
            throw new Error("No ChangePasswordResult with id=" + id);
        }
    }
}
