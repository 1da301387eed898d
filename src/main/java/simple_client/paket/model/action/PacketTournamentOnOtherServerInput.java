package simple_client.paket.model.action;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.models.TableType;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The requested tournament runs on another server. GameTable reconnects there and asks again
 * with a PacketTableInfo2 for the returned table type.
 */
public class PacketTournamentOnOtherServerInput extends PacketInput {
    private short serverId;
    private TableType tournament;

    // wire: int16 serverId, int16 tableTypeId
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        serverId = dis.readShort();
        tournament = TableType.findById(dis.readShort());
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_TOURNAMENT_IS_ON_OTHER_SERVER;
    }

    public short getServerId() {
        return serverId;
    }

    public TableType getTournamentId() {
        return tournament;
    }
}
