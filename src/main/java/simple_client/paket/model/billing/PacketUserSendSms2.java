package simple_client.paket.model.billing;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Reports a payment SMS: the phone's number, the recipient, the text and whether it was sent.
 */
public class PacketUserSendSms2 extends PacketOutput {
    private final String phoneNumber;
    private final String recipient;
    private final String text;
    private final boolean sent;
    private final int userId;

    public PacketUserSendSms2(String phoneNumber, String recipient, String text, boolean sent, int userId) {
        this.phoneNumber = phoneNumber;
        this.recipient = recipient;
        this.text = text;
        this.sent = sent;
        this.userId = userId;
    }

    // wire: string phoneNumber, string recipient, string text, int8 sent (1 = yes), int32 userId
    @Override
    public byte[] toBytes() {
        byte[] phoneBuff = encodeString(phoneNumber);
        byte[] recipientBuff = encodeString(recipient);
        byte[] textBuff = encodeString(text);
        ByteBuffer buffer = createBuffer(phoneBuff.length + recipientBuff.length + textBuff.length + 1 + 4);
        buffer.put(phoneBuff);
        buffer.put(recipientBuff);
        buffer.put(textBuff);
        buffer.put(sent ? (byte) 1 : (byte) 0);
        buffer.putInt(userId);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_SEND_SMS2;
    }
}
