/*
 * Outgoing packet that carries a Google purchase for an option. The constructor keeps the purchase
 * data, signature and option id and logs each of the three through sLog.logPair under one tag.
 * toBytes then packs them as one int32 followed by the two encoded strings.
 */
package simple_client.paket.model.billing.money;

import com.app.main.sLog;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class DoOptionGooglePacket extends PacketOutput {
    private final String purchaseData;
    private final String signature;
    private final int optionId;

    public DoOptionGooglePacket(String purchaseData, String signature, int optionId) {
        this.purchaseData = purchaseData;
        this.signature = signature;
        this.optionId = optionId;
        sLog.logPair("PacketMoneyBillingDoOptionGoogleOutput", purchaseData);
        sLog.logPair("PacketMoneyBillingDoOptionGoogleOutput", signature);
        sLog.logPair("PacketMoneyBillingDoOptionGoogleOutput", optionId + "");
    }

    // wire: int32 optionId (user id), string purchaseData, string signature
    @Override
    public byte[] toBytes() {

        byte[] signatureBuff = encodeString(signature);
        byte[] purchaseDataBuff = encodeString(purchaseData);
        // The buffer holds 4 bytes for the int plus both encoded strings; for example, a 300-byte
        // purchase encoding and a 350-byte signature encoding give 654 bytes.
        ByteBuffer byteBuffer = createBuffer(4 + signatureBuff.length + purchaseDataBuff.length);
        // The order of the two encodeString calls above does not matter, but the put order does:
        // option id, then purchase data, then signature.
        byteBuffer.putInt(optionId);
        byteBuffer.put(purchaseDataBuff);
        byteBuffer.put(signatureBuff);

        return byteBuffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_TALBEVAN_BILLING_DO_OPTION_GOOGLE;
    }
}
