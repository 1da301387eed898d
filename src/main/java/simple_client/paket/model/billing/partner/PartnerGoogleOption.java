package simple_client.paket.model.billing.partner;

import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.billing.money.DoOptionGooglePacket;

/**
 * The partner build's form of DoOptionGooglePacket, with the same layout: int32 userId, string
 * purchaseData, string signature.
 */
public class PartnerGoogleOption extends DoOptionGooglePacket {

    public PartnerGoogleOption(String purchaseData, String signature, int userId) {
        super(purchaseData, signature, userId);
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_BILLING_DO_OPTION_GOOGLE_FOR_PARTHNER;
    }
}
