package simple_client.paket.model.game;

/**
 * Move codes sent to the server. The byte values start at 1, so they do not depend on declaration
 * order.
 */
public enum PacketMoveOutput$MoveType {
        check((byte) 1), call((byte) 2), fold((byte) 3), allin((byte) 4), rise((byte) 5);

        private final byte index;

        PacketMoveOutput$MoveType(byte index) {
            this.index = index;
        }

        public byte index() {
            return index;
        }
    }
