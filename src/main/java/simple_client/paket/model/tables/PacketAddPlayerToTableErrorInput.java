package simple_client.paket.model.tables;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Answer to a seat request that did not seat the player. The body is one result byte.
 */
public class PacketAddPlayerToTableErrorInput extends PacketInput {
   private AddPlayerResult error;

   // wire: int8 result (AddPlayerResult id)
   @Override
   public void readBody(DataInputStream is) throws IOException {
      error = AddPlayerResult.get(is.readByte());
   }

   @Override
   public PacketType getPacketType() {
      return PacketType.PACKET_ADD_PLAYER_TO_TABLE_ERROR;
   }

   public AddPlayerResult getError() {
      return error;
   }

   public enum AddPlayerResult {
      WAS_ADDED(0),
      WAS_ALREADY_AT_TABLE(1),
      WAS_NOT_ADDED(2),
      NOT_ENOUGH_MONEY(3),
      TOURNAMENT_IS_CLOSED(4),
      TOURNAMENT_WRONG_STAGE(5);

      private final byte id;

      private AddPlayerResult(int id) {
         // Ids must stay unique and fit in a byte, because get compares only the narrowed byte.
         this.id = (byte)id;
      }

      public byte getId() {
         return this.id;
      }

      /**
       * Maps a wire byte back to its result by linear search. An unknown id throws Error, which
       * catch(Exception) does not intercept.
       */
      public static AddPlayerResult get(byte id) {
         AddPlayerResult[] results;
         int count = (results = values()).length;

         for(int index = 0; index < count; ++index) {
            AddPlayerResult status = results[index];
            if(status.getId() == id) {
               return status;
            }
         }

         throw new Error("id=" + id);
      }
   }
}
