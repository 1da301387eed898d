package simple_client.models;

import java.util.Comparator;

/**
 * Orders table types by small blind, lowest stakes first. Equal blinds keep their setTables order.
 */
public class TableTypeComparator implements Comparator<TableType> {

    @Override
    public int compare(TableType t1, TableType t2) {
        return Long.compare(t1.getSmallBlind(), t2.getSmallBlind());
    }
}
