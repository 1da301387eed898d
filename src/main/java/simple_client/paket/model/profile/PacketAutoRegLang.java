package simple_client.paket.model.profile;

import com.app.main.Lang;
import com.app.main.PartnerBuildType;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * First start without stored credentials: asks the server for a guest account in the user's
 * language. The server answers PACKET_AUTOREG, then PACKET_USER_INFO.
 */
public class PacketAutoRegLang extends PacketOutput {
    private final Lang lang;
    private final PartnerBuildType partnerBuildType;

    public PacketAutoRegLang(Lang lang, PartnerBuildType partnerBuildType) {
        this.lang = lang;
        this.partnerBuildType = partnerBuildType;
    }

    // wire: string lang ("ru"/"en"), int32 partnerId
    @Override
    public byte[] toBytes() {
        byte[] langBuff = encodeString(lang.getValue());
        ByteBuffer buffer = createBuffer(langBuff.length + 4);
        buffer.put(langBuff);
        buffer.putInt(partnerBuildType.getId());
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_AUTOREG_3;
    }
}
