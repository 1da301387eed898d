package simple_client.paket.model.social;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Answer to SendMessageRequest.
 */
public class PacketMessageSendInput extends PacketInput {
    private MessageStatus messageStatus;

    // wire: int8 status (MessageStatus id)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        messageStatus = MessageStatus.get(dis.readByte());
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_MESSAGE_SEND;
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }
}
