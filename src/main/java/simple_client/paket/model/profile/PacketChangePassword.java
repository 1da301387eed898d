package simple_client.paket.model.profile;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Password change; answered by PacketChangePasswordInput.
 */
public class PacketChangePassword extends PacketOutput {
    private final String oldPassword;
    private final String newPassword;

    public PacketChangePassword(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    // wire: string oldPassword, string newPassword
    @Override
    public byte[] toBytes() {
        byte[] oldBuff = encodeString(oldPassword);
        byte[] newBuff = encodeString(newPassword);
        ByteBuffer buffer = createBuffer(oldBuff.length + newBuff.length);
        buffer.put(oldBuff);
        buffer.put(newBuff);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_CHANGE_PASSWORD;
    }
}
