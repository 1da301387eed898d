/*
 * Outgoing gift request: an int32 id, the gift id, a one-byte recipient count, and then one int32
 * for each recipient id.
 */
package simple_client.paket.model.game;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class UserGiftPacket extends PacketOutput {
    int userId;
    private int giftId;
    private ArrayList<Integer> userIds = new ArrayList<>();

    public UserGiftPacket(ArrayList<Integer> userIds, int giftId, int userId) {
        // The caller's list is kept by reference, so changes made to it before toBytes runs appear
        // in the packet.
        this.userIds = userIds;
        this.giftId = giftId;
        this.userId = userId;
    }

    // wire: int32 tableId, int32 giftId, int8 n, n x int32 toUserId
    @Override
    public byte[] toBytes() {
        // The size is 9 fixed bytes plus 4 per recipient; three ids give 21 bytes.
        ByteBuffer byteBuffer = createBuffer(4 + 4 + 1 + userIds.size() * 4);
        byteBuffer.putInt(userId);
        byteBuffer.putInt(giftId);
        // The count field is one byte, so it equals the list size only while the list has fewer
        // than 256 entries.
        byteBuffer.put((byte) userIds.size());
        for (Integer var : userIds)
            byteBuffer.putInt(var);

        return byteBuffer.array();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_GIFT;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
