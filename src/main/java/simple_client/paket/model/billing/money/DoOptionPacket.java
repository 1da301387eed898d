/*
 * Outgoing option-purchase request tied to a PaymentSystems value. The constructor reduces that
 * value to its byte id, and toBytes writes the byte, two int32 values and the encoded data string,
 * in that order.
 */
package simple_client.paket.model.billing.money;

import com.app.ui.shop.PaymentSystems;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class DoOptionPacket extends PacketOutput {
    private final String data;
    private final byte paymentSystemCode;
    private final int paymentSystemId;
    private final int optionId;

    public DoOptionPacket(PaymentSystems paymentSystemCode, int paymentSystemId, int optionId, String data) {
        // The enum is reduced to its byte id here, so a null payment system fails at construction
        // rather than when the packet is serialized.
        this.paymentSystemCode = paymentSystemCode.getId();
        this.paymentSystemId = paymentSystemId;
        this.optionId = optionId;
        this.data = data;
    }

    // wire: int8 paymentSystem, int32 userId, int32 optionId, string data
    @Override
    public byte[] toBytes() {
        byte[] dataBuff = encodeString(data);
        // One byte plus two int32s is 9 bytes; data encoded to 20 bytes gives a 29-byte buffer.
        ByteBuffer byteBuffer = createBuffer(4 + 4 + 1 + (dataBuff.length));
        byteBuffer.put(paymentSystemCode);
        byteBuffer.putInt(paymentSystemId);
        byteBuffer.putInt(optionId);
        byteBuffer.put(dataBuff);

        return byteBuffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_TALBEVAN_BILLING_DO_OPTION;
    }
}
