package simple_client.paket.model.ratings;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The user reached a new level. The value is the new experience (three per level), which
 * LevelNotice turns into the level shown; MessageManager also credits it as bonus chips.
 */
public class LevelUpPacket extends PacketInput {
    private int bonus;

    // wire: int32 bonus (experience)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        bonus = dis.readInt();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_LEVEL_UP;
    }

    public int getBonus() {
        return bonus;
    }
}
