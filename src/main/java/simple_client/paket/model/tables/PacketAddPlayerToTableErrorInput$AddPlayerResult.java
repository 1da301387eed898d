package simple_client.paket.model.tables;

public enum PacketAddPlayerToTableErrorInput$AddPlayerResult {
   WAS_ADDED(0),
   WAS_ALREADY_AT_TABLE(1),
   WAS_NOT_ADDED(2),
   NOT_ENOUGH_MONEY(3),
   TOURNAMENT_IS_CLOSED(4),
   TOURNAMENT_WRONG_STAGE(5);

   private final byte id;

   private PacketAddPlayerToTableErrorInput$AddPlayerResult(int id) {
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
   public static PacketAddPlayerToTableErrorInput$AddPlayerResult get(byte id) {
      PacketAddPlayerToTableErrorInput$AddPlayerResult[] results;
      int count = (results = values()).length;

      for(int index = 0; index < count; ++index) {
         PacketAddPlayerToTableErrorInput$AddPlayerResult status = results[index];
         if(status.getId() == id) {
            return status;
         }
      }

      throw new Error("id=" + id);
   }
}
