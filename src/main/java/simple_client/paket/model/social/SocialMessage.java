package simple_client.paket.model.social;

import java.util.Date;

/**
 * One message of a messenger conversation, sent by this user (outgoing) or by the friend.
 */
public class SocialMessage {

    private final MessageType type;
    private final boolean outgoing;
    private final Date date;
    private final String text;

    public SocialMessage(MessageType type, boolean outgoing, Date date, String text) {
        this.type = type;
        this.outgoing = outgoing;
        this.date = date;
        this.text = text;
    }

    public MessageType getType() {
        return type;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public Date getDate() {
        return date;
    }

    public String getText() {
        return text;
    }
}
