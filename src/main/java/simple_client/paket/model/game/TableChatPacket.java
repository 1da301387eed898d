/*
 * Outgoing table chat message made of three int32 values followed by the encoded message text.
 */
package simple_client.paket.model.game;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class TableChatPacket extends PacketOutput {
    int tableId;
    int userId;
    int messageType;
    String message;

    public TableChatPacket(int tableId, int userId, int messageType, String message) {
        this.tableId = tableId;
        this.userId = userId;
        this.messageType = messageType;
        this.message = message;
    }

    // wire: int32 roomId (tableId), int32 userId, int32 chatColor, string message
    @Override
    public byte[] toBytes() {
        byte[] message = encodeString(this.message);
        // Three int32s take 12 bytes; a message encoded to 9 bytes gives a 21-byte buffer.
        ByteBuffer byteBuffer = createBuffer(4 * 3 + message.length);

        // These puts fix the wire order, so moving one changes which value the server reads in
        // each slot.
        byteBuffer.putInt(messageType);
        byteBuffer.putInt(tableId);
        byteBuffer.putInt(userId);
        byteBuffer.put(message);

        return byteBuffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_GAME_TABLE_CHAT;
    }
}
