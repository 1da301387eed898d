package simple_client.paket.model.ratings;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * A rating table, for all players or only the user's friends, with the user's own place.
 */
public class PacketUserRatingInput extends PacketInput {
    private boolean friendsList;
    private int position;
    private ArrayList<RatingEntry> ratings = new ArrayList<RatingEntry>();

    // wire: int8 friendsList (1 = friends), int32 ownPosition, int16 n, n x {string name, int32 position, int64 value}
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        friendsList = dis.readByte() == 1;
        position = dis.readInt();
        int count = dis.readShort();
        for (int i = 0; i < count; i++) {
            String name = readString(dis);
            int place = dis.readInt();
            long value = dis.readLong();
            ratings.add(new RatingEntry(name, place, value));
        }
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_RATING;
    }

    public boolean isFriendsList() {
        return friendsList;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<RatingEntry> getRatings() {
        return ratings;
    }
}
