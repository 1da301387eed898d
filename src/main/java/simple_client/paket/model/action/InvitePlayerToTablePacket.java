/*
 * Serializes a table invitation. toBytes writes, in order, the flags byte, a zero byte, the table
 * size and speed ids, a 16-bit table type id, then tableId, minChips and maxChips as ints, and
 * last the encoded player name. The table size, speed and type objects are read only in toBytes,
 * so a null passed to the constructor shows up there as a NullPointerException.
 */
package simple_client.paket.model.action;

import java.nio.ByteBuffer;

import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class InvitePlayerToTablePacket extends PacketOutput {
    private final int tableId;
    private final String playerName;
    private final int minChips;
    private final int maxChips;
    private final byte flags;
    private final TableType tableConfig;
    private final TableSize tableSize;
    private final TableSpeed tableSpeed;

    public InvitePlayerToTablePacket(int tableId, String playerName, int minChips, int maxChips, byte flags, TableType tableConfig, TableSize tableSize, TableSpeed tableSpeed) {
        this.tableId = tableId;
        this.playerName = playerName;
        this.minChips = minChips;
        this.maxChips = maxChips;
        this.flags = flags;
        this.tableConfig = tableConfig;
        this.tableSize = tableSize;
        this.tableSpeed = tableSpeed;
    }

    // wire: int8 flags (seat), int8 0, int8 tableSize, int8 tableSpeed, int16 tableTypeId, int32 inviterId, int32 friendId, int32 tableId, string inviterName
    @Override
    public byte[] toBytes() {
        byte[] playerNameData = this.encodeString(this.playerName);
        // The constants add up to 18 bytes: four single bytes, one short and three ints. A name
        // that encodes to 5 bytes therefore gives a 23-byte buffer with no unused space.
        ByteBuffer byteBuffer = this.createBuffer(playerNameData.length + 2 + 2 + 4 + 4 + 4 + 2);
        byteBuffer.put(this.flags);
        byteBuffer.put((byte)0);
        byteBuffer.put(this.tableSize.getId());
        byteBuffer.put(this.tableSpeed.getId());
        byteBuffer.putShort(this.tableConfig.getId());
        byteBuffer.putInt(this.tableId);
        // minChips and maxChips fill the two int slots after tableId, and the name follows them.
        byteBuffer.putInt(this.minChips);
        byteBuffer.putInt(this.maxChips);
        byteBuffer.put(playerNameData);
        return byteBuffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_INVITE_PLAYER_TO_TABLE;
    }
}
