package simple_client.paket.model.ratings;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The user's achievements, answering UserAchievementsRequest.
 */
public class AchievementsPacket extends PacketInput {
    private ArrayList<AchievementEntry> achievements = new ArrayList<AchievementEntry>();

    // wire: int8 n, n x {int32 achievementType, int32 count, int32 progress, int8 reached (1 = yes)}
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        int count = dis.readByte();
        for (int i = 0; i < count; i++) {
            AchievementType type = AchievementType.get(dis.readInt());
            int total = dis.readInt();
            int progress = dis.readInt();
            boolean reached = dis.readByte() == 1;
            achievements.add(new AchievementEntry(type, total, progress, reached));
        }
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_ACHIEVEMENTS;
    }

    public ArrayList<AchievementEntry> getAchievements() {
        return achievements;
    }
}
