/*
 * Relays each row change H2 reports to the cache manager of the driver connection whose id begins
 * the trigger's name. init takes that id and the table name once; fire looks the connection up
 * anew on every change, so the trigger keeps no reference to it.
 */
package velvinex.jdbc.common.h2.sql;

import java.sql.Connection;
import java.sql.SQLException;

import h2.api.Trigger;
import velvinex.jdbc.common.h2.CommonConnection2;

/**
 * The H2 trigger of each cached table: it hands every row a statement inserts, updates or deletes
 * to the cache of the driver connection that owns the table, named by the trigger's name
 * ("connection id$table").
 */
public class DefaultH2Trigger implements Trigger {
    private String connectionId;
    private String tableName;

    public void init(Connection conn, String schemaName, String triggerName, String tableName, boolean before, int type) {
        // Everything before the first '$' is the id, so "c7$orders" gives "c7"; a name without '$'
        // makes substring throw.
        this.connectionId = triggerName.substring(0, triggerName.indexOf('$'));
        this.tableName = tableName;
    }

    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        CommonConnection2 owner = CommonConnection2.forId(connectionId);
        // When no connection is found for the id, the change is dropped without error.
        if (owner != null) {
            owner.getCacheTableManager().rowChanged(tableName, oldRow, newRow);
        }
    }

    public void close() {
        // nothing held
    }

    public void remove() {
        // nothing held
    }
}
