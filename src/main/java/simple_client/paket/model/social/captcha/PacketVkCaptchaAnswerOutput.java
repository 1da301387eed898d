package simple_client.paket.model.social.captcha;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * The captcha text the user typed, with the call it unlocks and the user's token.
 */
public class PacketVkCaptchaAnswerOutput extends PacketOutput {
    private final String sid;
    private final String text;
    private final String method;
    private final String params;
    private final String token;

    public PacketVkCaptchaAnswerOutput(String sid, String text, String method, String params, String token) {
        this.sid = sid;
        this.text = text;
        this.method = method;
        this.params = params;
        this.token = token;
    }

    // wire: string sid, string text, string method, string params, string token
    @Override
    public byte[] toBytes() {
        byte[] sidBuff = encodeString(sid);
        byte[] textBuff = encodeString(text);
        byte[] methodBuff = encodeString(method);
        byte[] paramsBuff = encodeString(params);
        byte[] tokenBuff = encodeString(token);
        ByteBuffer buffer = createBuffer(sidBuff.length + textBuff.length + methodBuff.length + paramsBuff.length + tokenBuff.length);
        buffer.put(sidBuff);
        buffer.put(textBuff);
        buffer.put(methodBuff);
        buffer.put(paramsBuff);
        buffer.put(tokenBuff);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.VK_NEED_CAPTCHA;
    }
}
