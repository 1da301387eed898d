/*
 * Describes a kind of table by id, buy-in range, small blind and game type, and keeps a static
 * registry that setTables replaces in full. Every lookup reads that registry. getTablesOfType
 * filters and sorts a fresh list, while findById and findFirstOfType return the first match or
 * null. Subclasses such as SitAndGoTableType can be stored there and recovered through the generic
 * cast.
 */
package simple_client.models;

import com.app.main.sLog;
import com.app.ui.TextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableType{
    private static final ArrayList<TableType> tables = new ArrayList<TableType>();
    private static final ArrayList<TableType> sortedTables = new ArrayList<TableType>();

    private final short id;
    private final long minBuyIn;
    private final long maxBuyIn;
    private final long smallBlind;
    private final GameType gameType;

    public static void setTables(ArrayList<TableType> newTables) {
        // Clearing first means entries from an earlier call do not survive. Copying the elements
        // means that later changes to the caller's list do not reach the registry.
        tables.clear();
        tables.addAll(newTables);
        sLog.log("TableType add=" + tables.size());
    }

    public TableType(short id, long minBuyIn, long maxBuyIn, long smallBlind, GameType gameType) {
        this.id = id;
        this.minBuyIn = minBuyIn;
        this.maxBuyIn = maxBuyIn;
        this.smallBlind = smallBlind;
        this.gameType = gameType;
    }

    public static int getTableCount() {
        return tables.size();
    }

    public static <T extends TableType> List<T> getTablesOfType(GameType type) {
        List<T> sortedTables = new ArrayList<T>();
        for (TableType t : TableType.tables) {
            if (t.gameType ==type) {
                // Because of erasure the cast is not checked here, so the caller's element type
                // must match the objects registered under that game type.
                sortedTables.add((T) t);
            }
        }
        Collections.sort(sortedTables,new TableTypeComparator());

        return sortedTables;
    }

    public static TableType findById(short tableTypeId) {
        for (final TableType table : tables) {
            if (tableTypeId == table.getId()) {
                return table;
            }
        }
        
        return null;
    }

    public static TableType findFirstOfType(final GameType type) {
        for (final TableType t : tables) {
            if (t.gameType == type) {
                return t;
            }
        }
        return null;
    }

    public long getMinBuyIn() {
        return minBuyIn;
    }

    public long getMaxBuyIn() {
        return maxBuyIn;
    }

    public long getSmallBlind() {
        return smallBlind;
    }

    public short getId() {
        return id;
    }

    public GameType getGameType() {
        return gameType;
    }

    public String getStakesLabel() {
        // The big blind is taken as twice the small blind, so a small blind of 5 gives $5/$10
        // before TextFormatter shortens the numbers.
        return "$" + TextFormatter.formatShort(getSmallBlind()) + "/" + TextFormatter.formatShort(getSmallBlind() * 2);
    }
}
