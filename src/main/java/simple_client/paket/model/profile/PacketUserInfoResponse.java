package simple_client.paket.model.profile;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The logged-in user's profile, sent after every login and whenever it changes. The user id is
 * stored through setUserId and the money shown in the lobby through setBonusChips, as
 * everywhere else in the app.
 */
public class PacketUserInfoResponse extends PacketInput {
    private int userId;
    private String nickname;
    private long chips;
    private int experience;
    private int points;
    private int tickets;
    private int hintCount;
    private byte shootOutLevel;
    private boolean autoStackUpgrading;

    // wire: int32 userId, string nickname, int64 chips, int32 experience, int32 points, int32 tickets, int32 hintCount, int8 shootOutLevel, int8 autoStackUpgrading (1 = on)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        userId = dis.readInt();
        nickname = readString(dis);
        chips = dis.readLong();
        experience = dis.readInt();
        points = dis.readInt();
        tickets = dis.readInt();
        hintCount = dis.readInt();
        shootOutLevel = dis.readByte();
        autoStackUpgrading = dis.readByte() == 1;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_INFO;
    }

    public void fillUser(UserProfile user) {
        user.setUserId(userId);
        user.setNickname(nickname);
        user.setBonusChips(chips);
        user.setExperience(experience);
        user.setPoints(points);
        user.setTickets(tickets);
        user.setHintCount(hintCount);
        user.setShootOutLevel(shootOutLevel);
        user.setAutoStackUpgrading(autoStackUpgrading);
    }

    public int getUserId() {
        return userId;
    }

    /**
     * The user's chip balance; GameTable sets the player's bonus chips from it.
     */
    public long getChips() {
        return chips;
    }
}
