package simple_client.paket.model.social;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Answer to a "go to friend's table" request. The body is the result byte; for ALL_OK the
 * friend's table follows: short table type id, byte size, byte speed, int table id, short server id.
 * LobbyUserPopup passes them on in GameLauncher.startGameTableForReconnect's order: type, size,
 * speed, table id, server id.
 */
public class PacketCheckUserTableInput extends PacketInput {
   private CheckUserTableResult result;
   private TableType tableType;
   private TableSize tableSize;
   private TableSpeed tableSpeed;
   private int tableId;
   private short serverId;

   // wire: int8 result (CheckUserTableResult id); if ALL_OK: int16 tableTypeId, int8 tableSize, int8 tableSpeed, int32 tableId, int16 serverId
   @Override
   public void readBody(DataInputStream is) throws IOException {
      result = CheckUserTableResult.get(is.readByte());
      if (result != CheckUserTableResult.ALL_OK) {
         return;
      }
      tableType = TableType.findById(is.readShort());
      tableSize = TableSize.get(is.readByte());
      tableSpeed = TableSpeed.get(is.readByte());
      tableId = is.readInt();
      serverId = is.readShort();
   }

   @Override
   public PacketType getPacketType() {
      return PacketType.PACKET_CHECK_USER_TABLE;
   }

   public CheckUserTableResult getResult() {
      return result;
   }

   /** The friend's table type. */
   public TableType getTableType() {
      return tableType;
   }

   /** The friend's table size. */
   public TableSize getTableSize() {
      return tableSize;
   }

   /** The friend's table speed. */
   public TableSpeed getTableSpeed() {
      return tableSpeed;
   }

   /** The friend's table id. */
   public int getTableId() {
      return tableId;
   }

   /** The id of the server holding the friend's table. */
   public short getServerId() {
      return serverId;
   }

   public enum CheckUserTableResult {

       ALL_OK(1),
       NO_SUCH_USER_ON_THIS_SERVER(2),
       USER_LEFT_TABLE(3),

       ;

       private final byte id;

       CheckUserTableResult(int v){
           id = (byte)v;
       }

       public byte getId() {
           return id;
       }

       /**
        * Only ids 1 to 3 are known. Any other byte, including 0, throws Error instead of returning
        * null.
        */
       public static CheckUserTableResult get(byte id){
           for (CheckUserTableResult type : values()){
               if (id == type.getId()) return type;
           }
           throw new Error("wrong id="+id);
       }


   }
}
