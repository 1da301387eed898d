package simple_client.paket.model.ratings;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The user reached an achievement; the bonus chips are credited when the notice shows.
 */
public class AchievementPacket extends PacketInput {
    private AchievementType achievementId;
    private int progress;
    private long bonus;

    // wire: int32 achievementType (AchievementType id), int32 progress, int64 bonus
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        achievementId = AchievementType.get(dis.readInt());
        progress = dis.readInt();
        bonus = dis.readLong();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_ACHIEVEMENT;
    }

    public AchievementType getAchievementId() {
        return achievementId;
    }

    public int getProgress() {
        return progress;
    }

    public long getBonus() {
        return bonus;
    }
}
