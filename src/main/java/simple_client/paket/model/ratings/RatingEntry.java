package simple_client.paket.model.ratings;

/**
 * One row of a rating table: the player's name, place and rated value (chips, or experience for
 * the level rating).
 */
public class RatingEntry {

    private final String name;
    private final int position;
    private final long value;

    public RatingEntry(String name, int position, long value) {
        this.name = name;
        this.position = position;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public long getValue() {
        return value;
    }
}
