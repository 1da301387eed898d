package simple_client.paket.model.billing.alt;

import com.app.ui.shop.PaymentSystems;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Asks the exchange quote for withdrawing a sum to an account; answered by
 * PacketMoneyCourseInput.
 */
public class MoneyCourse extends PacketOutput {
    private final String account;
    private final int sum;
    private final PaymentSystems paymentSystem;

    public MoneyCourse(String account, int sum, PaymentSystems paymentSystem) {
        this.account = account;
        this.sum = sum;
        this.paymentSystem = paymentSystem;
    }

    // wire: string account, int32 sum, int8 paymentSystem (PaymentSystems id)
    @Override
    public byte[] toBytes() {
        byte[] accountBuff = encodeString(account);
        ByteBuffer buffer = createBuffer(accountBuff.length + 4 + 1);
        buffer.put(accountBuff);
        buffer.putInt(sum);
        buffer.put(paymentSystem.getId());
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_MONEY_COURSE;
    }
}
