package simple_client.paket.model.tables;

public enum PacketTableWasDeletedInput$DeleteReason {
   /**
    * Ids start at 1. A zero or any other unmatched byte makes get throw.
    */
   AUTO_DELETE(1),
   TOURNAMENT_END(2);

   private byte id;

   private PacketTableWasDeletedInput$DeleteReason(int id) {
      this.id = (byte)id;
   }

   public byte getId() {
      return this.id;
   }

   /**
    * Linear lookup by wire id. An unmatched byte throws Error naming the value.
    */
   public static PacketTableWasDeletedInput$DeleteReason get(byte value) {
      PacketTableWasDeletedInput$DeleteReason[] reasons;
      int count = (reasons = values()).length;

      for(int index = 0; index < count; ++index) {
         PacketTableWasDeletedInput$DeleteReason deleteReason = reasons[index];
         if(value == deleteReason.getId()) {
            return deleteReason;
         }
      }

      throw new Error("No DeleteReason with id=" + value);
   }
}
