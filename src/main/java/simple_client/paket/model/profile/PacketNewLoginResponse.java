package simple_client.paket.model.profile;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The account after a login or registration: the password hash to log in with, the account type
 * and user id, and whether the account was just created.
 */
public class PacketNewLoginResponse extends PacketInput {
    private String login;
    private ProfileType profileType;
    private int userId;
    private boolean isNew;

    // wire: string passwordHash, int8 profileType, int32 userId, int8 isNew (1 = new)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        login = readString(dis);
        profileType = ProfileType.get(dis.readByte());
        userId = dis.readInt();
        isNew = dis.readByte() == 1;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_NEW_LOGIN_INFO;
    }

    /**
     * The password hash; PopupActivity stores it as the account password.
     */
    public String getLogin() {
        return login;
    }

    public ProfileType getProfileType() {
        return profileType;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isNew() {
        return isNew;
    }
}
