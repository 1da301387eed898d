package simple_client.paket.model.social;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The messages exchanged with one friend, answering InviteRequest.
 */
public class PacketMessagesGetInput extends PacketInput {
    private ArrayList<SocialMessage> messages = new ArrayList<SocialMessage>();

    // wire: int16 n, n x {int8 type (MessageType id), int8 outgoing (1 = sent by this user), int64 date (ms), string text}
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        int count = dis.readShort();
        for (int i = 0; i < count; i++) {
            MessageType type = MessageType.get(dis.readByte());
            boolean outgoing = dis.readByte() == 1;
            Date date = new Date(dis.readLong());
            String text = readString(dis);
            messages.add(new SocialMessage(type, outgoing, date, text));
        }
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_MESSAGES_GET;
    }

    public ArrayList<SocialMessage> getMessages() {
        return messages;
    }
}
