package simple_client.paket.model.profile;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Login to an existing account with its password and mail. The server answers
 * PACKET_CHECK_PROFILE_DATA, and on success PACKET_NEW_LOGIN_INFO and PACKET_USER_INFO.
 */
public class PacketNewLogin extends PacketOutput {
    private final ProfileType profileType;
    private final String password;
    private final String mail;

    public PacketNewLogin(ProfileType profileType, String password, String mail) {
        this.profileType = profileType;
        this.password = password;
        this.mail = mail;
    }

    // wire: int8 profileType, string password, string mail
    @Override
    public byte[] toBytes() {
        byte[] passwordBuff = encodeString(password);
        byte[] mailBuff = encodeString(mail);
        ByteBuffer buffer = createBuffer(1 + passwordBuff.length + mailBuff.length);
        buffer.put(profileType.getId());
        buffer.put(passwordBuff);
        buffer.put(mailBuff);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_NEW_LOGIN_INFO;
    }
}
