/*
 * Builds a ping packet of type PACKET_TEST_CONNECTION that reports itself valid, unlike the other
 * outgoing packets here. toBytes puts the encoded text first and the int ping number after it.
 */
package simple_client.paket.model.connection;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class TestConnectionPacket extends PacketOutput {
    private final String pingText;
    private final int pingNumber;

    public TestConnectionPacket(String pingText, int pingNumber) {
        this.pingText = pingText;
        this.pingNumber = pingNumber;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_TEST_CONNECTION;
    }

    // wire: string pingText, int32 pingNumber
    @Override
    public byte[] toBytes() {
        byte[] textTes = this.encodeString(this.pingText);
        // The size is the encoded text length plus 4, so the ping number fills the last four bytes
        // of the buffer.
        ByteBuffer buffer = this.createBuffer(4 + textTes.length);
        buffer.put(textTes);
        buffer.putInt(this.pingNumber);
        return buffer.array();
    }
}
