/*
 * Decodes a server error reply. readBody fills three int fields from the stream, and getReason and
 * getContext later turn the raw codes into enum constants. Any code outside their switch cases
 * falls back to Unknown. The describe methods pair the constant name with the raw number, so an
 * unmapped code stays visible. readBody must run before any getter; until then every field is
 * zero, which maps to Unknown.
 */
package simple_client.paket.model;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.game.ReadablePacket;

/**
 * Reads an error reply from the server. The body is three big-endian ints in the order reason,
 * context, table id, 12 bytes in all.
 */
public class PacketErrorInput extends PacketInput implements ReadablePacket {
    private int reason;
    private int context;
    private int tableId;

    public PacketErrorInput() {
    }

    // wire: int32 reason (1-5), int32 context (1-3), int32 tableId
    @Override
    public void readBody(DataInputStream in) throws IOException {
        // The reads must stay in this order, reason then context then table id, because the stream
        // is consumed positionally.
        this.reason = in.readInt();
        this.context = in.readInt();
        this.tableId = in.readInt();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_ERROR;
    }

    @Override
    public int getTableId() {
        return this.tableId;
    }

    /**
     * Example: a raw reason of 7 gives "Unknown (7)", because the switch default yields Unknown
     * while the original number is still printed.
     */
    public String describeReason() {
        return this.getReason().name() + " (" + this.reason + ")";
    }

    public String describeContext() {
        return this.getContext().name() + " (" + this.context + ")";
    }

    public PacketErrorInput.ErrorReason getReason() {
        // Only codes 1 through 5 have cases; 0, negatives and anything above 5 reach the default.
        switch(this.reason) {
            case 1:
                return PacketErrorInput.ErrorReason.NotEnoughChips;
            case 2:
                return PacketErrorInput.ErrorReason.NoPlace;
            case 3:
                return PacketErrorInput.ErrorReason.IllegalMove;
            case 4:
                return PacketErrorInput.ErrorReason.NotYourTurn;
            case 5:
                return PacketErrorInput.ErrorReason.YouAlreadyAtTable;
            default:
                return PacketErrorInput.ErrorReason.Unknown;
        }
    }

    public PacketErrorInput.ErrorContext getContext() {
        // Only codes 1 through 3 have cases; every other value, including 0, reaches the default.
        switch(this.context) {
            case 1:
                return PacketErrorInput.ErrorContext.AddUserToTable;
            case 2:
                return PacketErrorInput.ErrorContext.Autoreg;
            case 3:
                return PacketErrorInput.ErrorContext.PacketMove;
            default:
                return PacketErrorInput.ErrorContext.Unknown;
        }
    }

    /**
     * numVal mirrors the wire code, but getReason does not consult it, so a new constant also
     * needs a matching case in that switch.
     */
    public static enum ErrorReason {
        Unknown(0),
        NotEnoughChips(1),
        NoPlace(2),
        IllegalMove(3),
        NotYourTurn(4),
        YouAlreadyAtTable(5);

        private int numVal;

        ErrorReason(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }
    }

    /**
     * As with ErrorReason, numVal is not used by getContext; a new constant also needs its own
     * case there.
     */
    public static enum ErrorContext {
        Unknown(0),
        AddUserToTable(1),
        Autoreg(2),
        PacketMove(3);

        private int numVal;

        ErrorContext(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }
    }
}
