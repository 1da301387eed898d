package simple_client.paket.model.profile;

import java.nio.ByteBuffer;
import java.util.Locale;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Asks the server to mail a new password, written in the given interface language; answered by
 * PacketResetPasswordByMailInput.
 */
public class PacketResetPasswordByMailOutput extends PacketOutput {
    private final String mail;
    private final InterfaceLanguage language;

    public PacketResetPasswordByMailOutput(String mail, InterfaceLanguage language) {
        this.mail = mail;
        this.language = language;
    }

    // wire: string mail, int8 language (InterfaceLanguage id)
    @Override
    public byte[] toBytes() {
        byte[] mailBuff = encodeString(mail);
        ByteBuffer buffer = createBuffer(mailBuff.length + 1);
        buffer.put(mailBuff);
        buffer.put(language.getId());
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_RESET_PASSWORD_BY_MAIL;
    }

    public enum InterfaceLanguage {
        RU(1),
        EN(2);

        private final byte id;

        InterfaceLanguage(int id) {
            this.id = (byte) id;
        }

        public byte getId() {
            return id;
        }

        /**
         * Russian for a Russian device locale, English otherwise.
         */
        public static InterfaceLanguage getCurrentLanguage() {
            return "ru".equals(Locale.getDefault().getLanguage()) ? RU : EN;
        }
    }
}
