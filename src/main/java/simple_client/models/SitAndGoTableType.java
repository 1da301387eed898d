/*
 * Models a sit-and-go table. It passes the starting stack to TableType as both the minimum and the
 * maximum buy-in, and it adds an entry fee and a prize. Its stakes label shows the fee instead of
 * the blinds.
 */
package simple_client.models;

import com.app.ui.TextFormatter;

public class SitAndGoTableType extends TableType {

    final long buyIn;
    final long prize;

    public SitAndGoTableType(short id, long stack, long smallBlind, long buyIn, long prize) {
        super(id, stack, stack, smallBlind, GameType.SIT_AND_GO);
        this.buyIn = buyIn;
        this.prize = prize;
    }

    public long getBuyInTimes(byte count) {
        return buyIn * count;
    }

    public long getPositionPrize(byte place, long prizePool) {
        // Places 1 to 3 take a half, three tenths and a fifth of the pool, so a pool of 1000 pays
        // 500, 300 and 200; any other place throws.
        switch (place) {
            case 1: {
                return prizePool / 2;
            }
            case 2: {
                return prizePool * 3 / 10;
            }
            case 3: {
                return prizePool / 5;
            }
        }

        throw new Error("Unknown percent for win position " + place);
    }

    @Override
    public String getStakesLabel() {
        return "$" + TextFormatter.formatShort(buyIn);
    }

    public long getPrize() {
        return prize;
    }

    public long getBuyIn() {
        return buyIn;
    }
}
