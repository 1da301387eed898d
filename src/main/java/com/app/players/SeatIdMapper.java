/*
 * Converts between zero-based seat indexes and BtnIdGameTable seat ids. Tables of up to five seats
 * use a fixed order: 0 bottom centre, 1 bottom left, 2 top left, 3 top right, 4 bottom right.
 * Larger tables use the enum named "player_x9_<index>". For small tables, values outside that
 * order map to -1 in both directions.
 */
package com.app.players;

import com.app.buttons.BtnIdGameTable;

import simple_client.models.TableSize;

public class SeatIdMapper {

        public static boolean enabled = false;

    public static int getSeatResourceId(int seatIndex, TableSize tableSize)
    {
        if(tableSize.getSize() <= TableSize.FIVE.getSize())
        {
            if(seatIndex == 0)
                return BtnIdGameTable.player_bottom_central_id.getId();
            else
            if(seatIndex == 1)
                return BtnIdGameTable.player_bottom_left_id.getId();
            else
            if(seatIndex == 2)
                return BtnIdGameTable.player_top_left_id.getId();
            else
            if(seatIndex == 3)
                return BtnIdGameTable.player_top_right_id.getId();
            else
            if(seatIndex == 4)
                return BtnIdGameTable.player_bottom_right_id.getId();
            return -1;
        }
        // For larger tables, index 7 becomes the id of the enum named "player_x9_7". Any failure
        // is left to BtnIdGameTable.getEnum.
        return BtnIdGameTable.getEnum("player_x9_"+String.valueOf(seatIndex)).getId();
    }

    public static int getSeatIndexFromId(int resourceId, TableSize tableSize)
    {
        if(tableSize.getSize() <= TableSize.FIVE.getSize())
        {
            if(resourceId == BtnIdGameTable.player_bottom_central_id.getId())
                return 0;
            else
            if(resourceId == BtnIdGameTable.player_bottom_left_id.getId())
                return 1;
            else
            if(resourceId == BtnIdGameTable.player_top_left_id.getId())
                return 2;
            else
            if(resourceId == BtnIdGameTable.player_top_right_id.getId())
                return 3;
            else
            if(resourceId == BtnIdGameTable.player_bottom_right_id.getId())
                return 4;
            return -1;
        }
        // Reads back the number after "player_x9_". Integer.parseInt throws if the enum name has
        // no numeric suffix.
        return Integer.parseInt(BtnIdGameTable.getEnumFromId(resourceId).name().replace("player_x9_",""));
    }

    public SeatIdMapper()
    {
    }
}
