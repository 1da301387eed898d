/*
 * Outgoing switch for automatic stack upgrading that stamps each packet with a counter kept in
 * SharedPreferences. Construction reads the stored counter into the packet and saves the next
 * value. Every new instance therefore advances the counter, whether or not it is sent.
 */
package simple_client.paket.model.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class AutoStackUpgradePacket extends PacketOutput {

    private boolean enabled;
    private short fixCounter;

    public AutoStackUpgradePacket(boolean enabled, Context context) {
        this.enabled = enabled;
        fixCounter = loadFixCounter(context);
        saveFixCounter(context, (short) (fixCounter + 1));
    }


    // wire: int8 enabled, int16 counter
    @Override
    public byte[] toBytes() {
        // The body is 1 byte for the flag plus 2 for the short counter.
        ByteBuffer b = createBuffer(3);
        b.put(enabled ? (byte) 1 : 0);
        b.putShort(fixCounter);
        return b.array();
    }


    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_SET_AUTO_STACK_UPGRADING;
    }

    private short loadFixCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PacketSetAutoStackUpgradingOutput", Context.MODE_PRIVATE);
        short result = (short) prefs.getInt("fixCounter", 0);
        return result;
    }

    private static void saveFixCounter(Context context, short fixCounter) {
        // wrap the counter before it nears the short range limit
        if (fixCounter > (short) 19000) {
            fixCounter = 1;
        }
        SharedPreferences prefs = context.getSharedPreferences("PacketSetAutoStackUpgradingOutput", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("fixCounter", fixCounter);
        // commit writes synchronously, so this disk write happens on the thread that builds the
        // packet.
        ed.commit();
    }
}
