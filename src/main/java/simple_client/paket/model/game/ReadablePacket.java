package simple_client.paket.model.game;

/**
 * A packet that belongs to one table. GameTable holds back those whose table id is not its own.
 */
public interface ReadablePacket {

	int getTableId();
}
