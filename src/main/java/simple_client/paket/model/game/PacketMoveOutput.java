package simple_client.paket.model.game;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * The player's move at the table: the move code byte, then the amount (used by rise and allin).
 */
public class PacketMoveOutput extends PacketOutput {
   private final MoveType type;
   private final long amount;

   public PacketMoveOutput(MoveType type, long amount) {
      this.type = type;
      this.amount = amount;
   }

   // wire: int8 moveType (MoveType index: 1 check, 2 call, 3 fold, 4 allin, 5 rise), int64 amount
   @Override
   public byte[] toBytes() {
      ByteBuffer byteBuffer = createBuffer(1 + 8);
      byteBuffer.put(type.index());
      byteBuffer.putLong(amount);
      return byteBuffer.array();
   }

   @Override
   public boolean isValid() {
      return type != null;
   }

   @Override
   public PacketType getPacketType() {
      return PacketType.PACKET_MOVE;
   }

   /**
    * Move codes sent to the server. The byte values start at 1, so they do not depend on declaration
    * order.
    */
   public enum MoveType {
           check((byte) 1), call((byte) 2), fold((byte) 3), allin((byte) 4), rise((byte) 5);

           private final byte index;

           MoveType(byte index) {
               this.index = index;
           }

           public byte index() {
               return index;
           }
       }
}
