package simple_client.paket.model.profile;

import java.nio.ByteBuffer;
import java.util.Date;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Turns the guest account into a registered one. The server answers PACKET_CHECK_PROFILE_DATA,
 * and on success PACKET_NEW_LOGIN_INFO and PACKET_USER_INFO. A null birthday is sent as
 * Long.MIN_VALUE.
 */
public class PacketRegisterUserOutput extends PacketOutput {
    private final RegistrationType registrationType;
    private final int userId;
    private final short countryId;
    private final Date birthday;
    private final String name;
    private final String mail;
    private final String deviceId;
    private final String password;

    public PacketRegisterUserOutput(RegistrationType registrationType, int userId, short countryId, Date birthday,
                                    String name, String mail, String deviceId, String password) {
        this.registrationType = registrationType;
        this.userId = userId;
        this.countryId = countryId;
        this.birthday = birthday;
        this.name = name;
        this.mail = mail;
        this.deviceId = deviceId;
        this.password = password;
    }

    // wire: int8 registrationType, int32 userId, int16 countryId, int64 birthday (ms, Long.MIN_VALUE = none), string name, string mail, string deviceId, string password
    @Override
    public byte[] toBytes() {
        byte[] nameBuff = encodeString(name);
        byte[] mailBuff = encodeString(mail);
        byte[] deviceIdBuff = encodeString(deviceId);
        byte[] passwordBuff = encodeString(password);
        ByteBuffer buffer = createBuffer(1 + 4 + 2 + 8 + nameBuff.length + mailBuff.length + deviceIdBuff.length + passwordBuff.length);
        buffer.put(registrationType.getId());
        buffer.putInt(userId);
        buffer.putShort(countryId);
        buffer.putLong(birthday == null ? Long.MIN_VALUE : birthday.getTime());
        buffer.put(nameBuff);
        buffer.put(mailBuff);
        buffer.put(deviceIdBuff);
        buffer.put(passwordBuff);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_REGISTER_USER;
    }

    public enum RegistrationType {
        Email(1);

        private final byte id;

        RegistrationType(int id) {
            this.id = (byte) id;
        }

        public byte getId() {
            return id;
        }
    }
}
