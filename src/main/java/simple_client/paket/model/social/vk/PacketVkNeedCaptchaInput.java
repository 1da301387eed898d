package simple_client.paket.model.social.vk;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * VKontakte wants a captcha before it runs a call. The method and params of that call come back
 * with the answer. An empty image URL means none.
 */
public class PacketVkNeedCaptchaInput extends PacketInput {
    private Captcha captcha;
    private String method;
    private String params;

    // wire: string sid, string imageUrl ("" = none), string method, string params
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        String sid = readString(dis);
        String imageUrl = readString(dis);
        captcha = new Captcha(sid, imageUrl.length() == 0 ? null : imageUrl);
        method = readString(dis);
        params = readString(dis);
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.VK_NEED_CAPTCHA;
    }

    public Captcha getCaptcha() {
        return captcha;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    public static class Captcha {
        private final String sid;
        private final String imageUrl;

        public Captcha(String sid, String imageUrl) {
            this.sid = sid;
            this.imageUrl = imageUrl;
        }

        public String getSid() {
            return sid;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
