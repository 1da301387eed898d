/*
 * Builds the outgoing chat packet, either a support message or a private message to one user. The
 * constructor chosen fixes both the recipient id and the message type, and the caller cannot set
 * them separately.
 */
package simple_client.paket.model.social;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class SendMessageRequest extends PacketOutput {

    private final int recipientId;
    private final String text;
    private final MessageType messageType;

    /**
     * A support message has no recipient, so the id is set to -1 and the type to SUPPORT.
     */
    public SendMessageRequest(String text) {
        this.recipientId = -1;
        this.text = text;
        this.messageType = MessageType.SUPPORT;
    }

    public SendMessageRequest(int recipientId, String text) {
        this.recipientId = recipientId;
        this.text = text;
        this.messageType = MessageType.PRIVATE;
    }

    // wire: int32 recipientId (-1 = support), int8 messageType, string text
    @Override
    public byte[] toBytes() {
        byte[] b2 = encodeString(text);
        // The buffer holds 4 bytes for the recipient int, 1 for the type byte, and then the
        // encoded text. For example, a 5-byte encoded text gives a 10-byte buffer.
        ByteBuffer buffer = createBuffer(4+1+b2.length);
        buffer.putInt(recipientId);
        buffer.put(messageType.getId());
        buffer.put(b2);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_MESSAGE_SEND;
    }
}
