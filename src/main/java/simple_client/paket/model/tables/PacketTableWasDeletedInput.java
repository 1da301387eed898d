package simple_client.paket.model.tables;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The table the player sits at was deleted. The body is one reason byte.
 */
public class PacketTableWasDeletedInput extends PacketInput {
   private DeleteReason reason;

   // wire: int8 reason (DeleteReason id)
   @Override
   public void readBody(DataInputStream is) throws IOException {
      reason = DeleteReason.get(is.readByte());
   }

   @Override
   public PacketType getPacketType() {
      return PacketType.PACKET_TABLE_WAS_DELETED;
   }

   public enum DeleteReason {
      /**
       * Ids start at 1. A zero or any other unmatched byte makes get throw.
       */
      AUTO_DELETE(1),
      TOURNAMENT_END(2);

      private byte id;

      private DeleteReason(int id) {
         this.id = (byte)id;
      }

      public byte getId() {
         return this.id;
      }

      /**
       * Linear lookup by wire id. An unmatched byte throws Error naming the value.
       */
      public static DeleteReason get(byte value) {
         DeleteReason[] reasons;
         int count = (reasons = values()).length;

         for(int index = 0; index < count; ++index) {
            DeleteReason deleteReason = reasons[index];
            if(value == deleteReason.getId()) {
               return deleteReason;
            }
         }

         throw new Error("No DeleteReason with id=" + value);
      }
   }
}
