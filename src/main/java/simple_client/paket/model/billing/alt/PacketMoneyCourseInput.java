package simple_client.paket.model.billing.alt;

import com.app.ui.shop.PaymentSystems;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The exchange quote for a withdrawal, answering MoneyCourse: the payment system and account,
 * the sum in chips and its value in roubles, shown for confirmation.
 */
public class PacketMoneyCourseInput extends PacketInput {
    private PaymentSystems billType;
    private String paymentNumber;
    private int sum;
    private int valueRur;

    // wire: int8 paymentSystem (PaymentSystems id), string paymentNumber, int32 sum, int32 valueRur
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        billType = PaymentSystems.get(dis.readByte());
        paymentNumber = readString(dis);
        sum = dis.readInt();
        valueRur = dis.readInt();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_MONEY_COURSE;
    }

    public PaymentSystems getBillType() {
        return billType;
    }

    public String getPaymentNumber() {
        return paymentNumber;
    }

    public int getSum() {
        return sum;
    }

    public int getValueRur() {
        return valueRur;
    }
}
