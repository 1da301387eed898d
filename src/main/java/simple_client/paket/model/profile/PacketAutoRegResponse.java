package simple_client.paket.model.profile;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The guest account the server created for a first start: its user id, login and the password
 * hash the client logs in with from then on.
 */
public class PacketAutoRegResponse extends PacketInput {
    private int userId;
    private String login;
    private String passwordHash;

    // wire: int32 userId, string login, string passwordHash
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        userId = dis.readInt();
        login = readString(dis);
        passwordHash = readString(dis);
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_AUTOREG;
    }

    public int getUserId() {
        return userId;
    }

    public String getLogin() {
        return login;
    }

    public String getPasswordHash() {
        return passwordHash;
    }
}
