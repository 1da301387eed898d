package simple_client.paket.model.profile;

import java.nio.ByteBuffer;
import java.util.Date;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Name, country and birthday change, sent with the stored password; answered by
 * PacketChangeUserDataInput. A null birthday is sent as Long.MIN_VALUE.
 */
public class PacketChangeUserData extends PacketOutput {
    private final String name;
    private final String password;
    private final short countryId;
    private final Date birthday;

    public PacketChangeUserData(String name, String password, short countryId, Date birthday) {
        this.name = name;
        this.password = password;
        this.countryId = countryId;
        this.birthday = birthday;
    }

    // wire: string name, string password, int16 countryId, int64 birthday (ms, Long.MIN_VALUE = none)
    @Override
    public byte[] toBytes() {
        byte[] nameBuff = encodeString(name);
        byte[] passwordBuff = encodeString(password);
        ByteBuffer buffer = createBuffer(nameBuff.length + passwordBuff.length + 2 + 8);
        buffer.put(nameBuff);
        buffer.put(passwordBuff);
        buffer.putShort(countryId);
        buffer.putLong(birthday == null ? Long.MIN_VALUE : birthday.getTime());
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_CHANGE_USER_DATA;
    }
}
