package simple_client.paket.model.billing.alt;

import com.app.ui.shop.PaymentSystems;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Confirms a withdrawal quoted by PacketMoneyCourseInput; answered by PacketAltOutRequestInput.
 */
public class AltOutRequest extends PacketOutput {
    private final String paymentNumber;
    private final int sum;
    private final PaymentSystems paymentSystem;
    private final int valueRur;

    public AltOutRequest(String paymentNumber, int sum, PaymentSystems paymentSystem, int valueRur) {
        this.paymentNumber = paymentNumber;
        this.sum = sum;
        this.paymentSystem = paymentSystem;
        this.valueRur = valueRur;
    }

    // wire: string paymentNumber, int32 sum, int8 paymentSystem (PaymentSystems id), int32 valueRur
    @Override
    public byte[] toBytes() {
        byte[] numberBuff = encodeString(paymentNumber);
        ByteBuffer buffer = createBuffer(numberBuff.length + 4 + 1 + 4);
        buffer.put(numberBuff);
        buffer.putInt(sum);
        buffer.put(paymentSystem.getId());
        buffer.putInt(valueRur);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_ALT_OUT_REQUEST;
    }
}
