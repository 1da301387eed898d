package simple_client.paket.model.action;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * A friend invites this user to a table. InvitedToTableClickListener passes the table on in
 * GameLauncher.startGameTableForReconnect's order (type, size, speed, table id, server id), and
 * the popup shows the inviter's avatar by user id.
 */
public class PacketYouWereInvitedToTableInput extends PacketInput {
    private int inviterId;
    private String inviterName;
    private TableType tableType;
    private TableSize tableSize;
    private TableSpeed tableSpeed;
    private int tableId;
    private short serverId;

    // wire: int32 inviterId, string inviterName, int16 tableTypeId, int8 tableSize, int8 tableSpeed, int32 tableId, int16 serverId
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        inviterId = dis.readInt();
        inviterName = readString(dis);
        tableType = TableType.findById(dis.readShort());
        tableSize = TableSize.get(dis.readByte());
        tableSpeed = TableSpeed.get(dis.readByte());
        tableId = dis.readInt();
        serverId = dis.readShort();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_YOU_WARE_INVITED_TO_TABLE;
    }

    /** The inviter's user id, for the avatar. */
    public int getInviterId() {
        return inviterId;
    }

    public String getInviterName() {
        return inviterName;
    }

    public TableType getTableType() {
        return tableType;
    }

    public TableSize getTableSize() {
        return tableSize;
    }

    public TableSpeed getTableSpeed() {
        return tableSpeed;
    }

    public int getTableId() {
        return tableId;
    }

    /** The id of the server holding the table. */
    public short getServerId() {
        return serverId;
    }
}
