/*
 * Outgoing request for the option list. toBytes writes the int32 options version, the encoded
 * session key, locale and country, and the market type's one-byte id, in that order.
 */
package simple_client.paket.model.billing.money;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.billing.MarketType;

public class OptionsV2Packet extends PacketOutput {
    private final int optionsVersion;
    private final String sessionKey;
    private final String locale;
    private final String country;
    private final MarketType marketType;

    public OptionsV2Packet(String sessionKey, int optionsVersion, String locale, String country, MarketType marketType) {
        this.sessionKey = sessionKey;
        this.optionsVersion = optionsVersion;
        this.locale = locale;
        this.country = country;
        this.marketType = marketType;
    }

    // wire: int32 optionsVersion, string sessionKey, string locale, string country, int8 marketType
    @Override
    public byte[] toBytes() {
        byte[] sessionKeyBuff = encodeString(sessionKey);
        byte[] localeBuff = encodeString(locale);
        byte[] countryBuff = encodeString(country);
        // The size is 4 for the int32, plus the three encoded strings, plus 1 for the market byte;
        // encoded lengths of 10, 7 and 4 give 26 bytes.
        ByteBuffer byteBuffer = createBuffer(4 + sessionKeyBuff.length + localeBuff.length + countryBuff.length + 1);
        byteBuffer.putInt(optionsVersion);
        byteBuffer.put(sessionKeyBuff);
        byteBuffer.put(localeBuff);
        byteBuffer.put(countryBuff);
        // marketType is first dereferenced here, so a null market type is accepted by the
        // constructor and fails only when toBytes runs.
        byteBuffer.put(marketType.getId());

        return byteBuffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_TALBEVAN_BILLING_OPTIONS_V2;
    }
}
