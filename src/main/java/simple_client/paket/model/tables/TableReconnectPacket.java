/*
 * Outgoing request to rejoin a table: the constructor stores the seat and table details and
 * rejects a null table type or password hash, and toBytes writes a fixed 12-byte header followed
 * by the encoded hash.
 */
package simple_client.paket.model.tables;

import java.nio.ByteBuffer;

import simple_client.models.TableType;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.profile.ProfileType;

public class TableReconnectPacket extends PacketOutput {
	private ProfileType profileType;
	private String passwordHash;
	private int tableId;
	private int seatPosition;
	private TableType tableType;
	private boolean isPrivate;
	
	public TableReconnectPacket(ProfileType profileType, String passwordHash,
			int tableId, int seatPosition, TableType tableType, boolean isPrivate) {
		this.profileType = profileType;
		this.passwordHash = passwordHash;
		this.tableId = tableId;
		this.seatPosition = seatPosition;
		this.tableType = tableType;
		this.isPrivate = isPrivate;
		// These checks run after the fields are assigned but still stop construction; profileType
		// is not checked, so a null there fails later in toBytes with a NullPointerException.
		if(tableType == null){
			throw new Error("tableType==null");
		}
		if(passwordHash == null){
			throw new Error("passwordHash==null");
		}
	}

	// wire: int8 isPrivate, int8 profileType, int32 userId, int32 tableId, int16 tableTypeId, string passwordHash
	@Override
	public byte[] toBytes() {
		byte[] bph =  encodeString(passwordHash);
		// 12 is the fixed part: 1 flag byte, 1 profile byte, two 4-byte ints and a 2-byte type id.
		ByteBuffer buffer = createBuffer(12 + bph.length);
		buffer.put(isPrivate?(byte)1:(byte)0);
		buffer.put(profileType.getId());
		buffer.putInt(tableId);	
		// The second int written is seatPosition, placed right after tableId.
		buffer.putInt(seatPosition);		
		buffer.putShort(tableType.getId());
		buffer.put(bph);
		return buffer.array();
	}

	@Override
	public PacketType getPacketType() {

		return PacketType.PACKET_TABLE_RECONNECT;
	}

	@Override
	public boolean isValid() {

		return true;
	}

}
