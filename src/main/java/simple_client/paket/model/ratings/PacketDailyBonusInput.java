package simple_client.paket.model.ratings;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The daily bonus granted, answering DailyBonusRequest.
 */
public class PacketDailyBonusInput extends PacketInput {
    private int bonusSum;
    private int bonusDays;
    private int dayBonusSum;

    // wire: int32 bonusSum, int32 bonusDays, int32 dayBonusSum
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        bonusSum = dis.readInt();
        bonusDays = dis.readInt();
        dayBonusSum = dis.readInt();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_DAILY_BONUS;
    }

    public int getBonusSum() {
        return bonusSum;
    }

    public int getBonusDays() {
        return bonusDays;
    }

    public int getDayBonusSum() {
        return dayBonusSum;
    }
}
