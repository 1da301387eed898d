package simple_client.paket.model.billing.partner;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * The partner build's form of DoOptionGooglePacket, with the same layout.
 */
public class PartnerGoogleOption extends PacketOutput {
    private final String purchaseData;
    private final String signature;
    private final int userId;

    public PartnerGoogleOption(String purchaseData, String signature, int userId) {
        this.purchaseData = purchaseData;
        this.signature = signature;
        this.userId = userId;
    }

    // wire: int32 userId, string purchaseData, string signature
    @Override
    public byte[] getPacketType2() {
        byte[] purchaseDataBuff = encodeString(purchaseData);
        byte[] signatureBuff = encodeString(signature);
        ByteBuffer byteBuffer = createBuffer(4 + purchaseDataBuff.length + signatureBuff.length);
        byteBuffer.putInt(userId);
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
        return PacketType.PACKET_BILLING_DO_OPTION_GOOGLE_FOR_PARTHNER;
    }
}
