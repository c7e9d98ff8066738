/*
 * Declares inserts as handled per record but updates and deletes not, and builds both trigger and
 * normal connections through connect.
 */
package velvinex.jdbc.standin;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import velvinex.jdbc.common.h2.CommonDriver2;

/**
 * STAND-IN: what the stand-in XML, DBF and MDB drivers in stubs/ share. They write inserted rows
 * into their files at once, and updates and deletes by writing a table's file anew, as the CSV
 * driver does.
 */
public abstract class StandInDriver extends CommonDriver2 {

    /** The connection to the data the properties name; openDatabase false for a trigger connection. */
    protected abstract Connection connect(Properties properties, boolean openDatabase) throws SQLException;

    @Override
    public boolean supportsInsertOnRecord() {
        return true;
    }

    @Override
    public boolean supportsUpdateOnRecord() {
        return false;
    }

    @Override
    public boolean supportsDeleteOnRecord() {
        return false;
    }

    @Override
    public String getH2TriggerClassName() {
        return "velvinex.jdbc.common.h2.sql.DefaultH2Trigger";
    }

    @Override
    protected Connection createTriggerConnection(Properties properties) throws SQLException {
        return connect(properties, false);
    }

    @Override
    protected Connection createConnection(Properties properties) throws SQLException {
        return connect(properties, true);
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }
}
