package simple_client.paket.model.profile;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Answer to PacketResetPasswordByMailOutput.
 */
public class PacketResetPasswordByMailInput extends PacketInput {
    private ResetPasswordResult result;

    // wire: int8 result (ResetPasswordResult id)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        result = ResetPasswordResult.get(dis.readByte());
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_RESET_PASSWORD_BY_MAIL;
    }

    public ResetPasswordResult getResult() {
        return result;
    }

    public enum ResetPasswordResult {
        ALL_GOOD(1),
        WRONG_MAIL(2),
        UNABLE_TO_SEND_MAIL(3);

        private final byte id;

        ResetPasswordResult(int id) {
            this.id = (byte) id;
        }

        public byte getId() {
            return id;
        }

        public static ResetPasswordResult get(byte id) {
            for (ResetPasswordResult result : values()) {
                if (id == result.getId()) return result;
            }
            throw new Error("No ResetPasswordResult with id=" + id);
        }
    }
}
