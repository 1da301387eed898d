package simple_client.models;

/**
 * A shoot-out tournament stage. The parser passes the stack bounds as (max, min), so they are
 * handed to TableType as (min, max).
 */
public class ShootOutTableType extends TableType {

    final long enterancePrice;
    final long enteranceRake;
    final byte stage;

    public ShootOutTableType(short id, long maxStack, long minStack, long smallBlind, long enterancePrice, long enteranceRake, byte stage) {
        super(id, minStack, maxStack, smallBlind, GameType.SHOOT_OUT);
        this.enterancePrice = enterancePrice;
        this.enteranceRake = enteranceRake;
        this.stage = stage;
    }
}
